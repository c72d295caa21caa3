/*
 * Generic container that pairs a version number with a list of levels of type T. Both are filled
 * only through the setters and start as 0 and null.
 */
package com.brirelin.template.levelpack.storage;

import java.util.List;

public class Levels<T extends ILevel> {
    private int version;
    private List<T> levels;

    public List<T> getLevels() {
        return levels;
    }

    public int getVersion() {
        return version;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Levels{");
        sb.append("version=").append(version);
        sb.append(", levels=").append(levels);
        sb.append('}');
        return sb.toString();
    }
}
