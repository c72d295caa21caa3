package com.brirelin.template;

/**
 * How BitmapScaler fits an image into a box: whole image inside it, or cropped to fill it.
 */
public enum ScaleMode {
    /**
     * FIT can leave empty bands around the image; CROP cuts off the edges that overflow.
     */
    FIT,
    CROP
}
