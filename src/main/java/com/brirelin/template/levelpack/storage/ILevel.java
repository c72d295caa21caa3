package com.brirelin.template.levelpack.storage;

/**
 * One level of a pack; getBg names its picture file.
 */
public interface ILevel {

    /**
     * A path inside the pack folder for downloaded packs, or an asset name for bundled ones.
     */
    String getBg();
}
