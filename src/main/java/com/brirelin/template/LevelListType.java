/*
 * Holds the level list kinds, with LEVEL_PACKS_LIST as the only one.
 */
package com.brirelin.template;

public enum LevelListType {
    LEVEL_PACKS_LIST
}
