/*
 * Pairs parsed pack levels with the directory they came from; levels is null when info.json failed
 * to parse, and file is null for the asset pack.
 */
package com.brirelin.template.ftclike;

import com.brirelin.template.levelpack.storage.ILevel;
import com.brirelin.template.levelpack.storage.Levels;

import java.io.File;

class LevelsContainer<L extends ILevel> {
    final FTCGameLikeApplication application;
    Levels<L> levels;
    File file;

    public LevelsContainer(FTCGameLikeApplication application, Levels levels, File file) {
        this.application = application;
        this.levels = levels;
        this.file = file;
    }
}
