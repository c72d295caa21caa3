package com.brirelin.template.levelpack.storage;

import com.brirelin.template.GameLevel;

import java.io.File;

/**
 * Playable round wrapping one level of type T and the folder of the pack it came from; it
 * overrides GameLevel's getLevel to return that level.
 */
public class Round<T extends ILevel> extends GameLevel {
    private T level;
    private File levelPackDir;


    public Round(T level, File levelPackDir) {
        this.level = level;
        this.levelPackDir = levelPackDir;
    }

    @Override
    public T getLevel() {
        return level;
    }

    public File getLevelPackDir() {
        return levelPackDir;
    }

    /**
     * True exactly when a non-null pack folder was passed to the constructor.
     */
    public boolean isExternal(){
        return levelPackDir != null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Round{");
        sb.append("level=").append(level);
        sb.append(", levelPackDir=").append(levelPackDir);
        sb.append('}');
        return sb.toString();
    }
}
