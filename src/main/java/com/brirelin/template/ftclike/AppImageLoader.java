/*
 * Subclass of the library's ImageLoader that adds no behaviour of its own.
 */
package com.brirelin.template.ftclike;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AppImageLoader extends ImageLoader {
}
