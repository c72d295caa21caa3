/*
 * A mutable holder with a getter and setter per field, so a mapper or caller can fill it; any
 * field not set stays 0. toString prints all three, for example GameVersion{serverVersion=1,
 * gameVersion=2, levelPacksVersion=3}.
 */
package com.brirelin.common;

/**
 * Versions of the server protocol, the game and the level-pack list, as the server's hello
 * answer gives them.
 */
public class GameVersion {
    private int serverVersion;
    private int gameVersion;
    private int levelPacksVersion;

    public int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public int getLevelPacksVersion() {
        return levelPacksVersion;
    }

    public void setLevelPacksVersion(int levelPacksVersion) {
        this.levelPacksVersion = levelPacksVersion;
    }

    @Override
    public String toString() {
        return "GameVersion{serverVersion=" + serverVersion + ", gameVersion=" + gameVersion
                + ", levelPacksVersion=" + levelPacksVersion + '}';
    }
}
