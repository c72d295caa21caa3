package com.bravaren.template.app;

import com.brirelin.template.levelpack.storage.ILevel;

/**
 * A level as info.json gives it: its picture and, for the word screens, its answer.
 */
public class Level implements ILevel {
    /**
     * Filled by Gson from the pack's JSON. A level without latin stays false, so it is not a latin
     * level.
     */
    private String bg;
    private String answer;
    private boolean latin;

    @Override
    public String getBg() {
        return bg;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isLatin() {
        return latin;
    }
}
