package com.brirelin.template;

import com.bravaren.template.Puzzle;
import com.brirelin.template.levelpack.storage.ILevel;

/**
 * A puzzle of the level-based games: it keeps whether it was completed and gives the level it
 * plays.
 */
public abstract class GameLevel extends Puzzle {

    /**
     * Starts false and is kept only in this object.
     */
    private boolean completed;

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean value) {
        completed = value;
    }

    public abstract ILevel getLevel();
}
