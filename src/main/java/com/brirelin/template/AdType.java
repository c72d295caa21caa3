/*
 * Enumerates the three ad kinds: NONE, SELF_GAME and ADMOB.
 */
package com.brirelin.template;

public enum AdType {
    NONE,
    SELF_GAME,
    ADMOB
}
