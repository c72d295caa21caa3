package com.brirelin.template.ftclike;

/**
 * Subclass of the image loader with no behaviour of its own.
 */
public class AppImageLoader extends com.a.a.b.f {
}
