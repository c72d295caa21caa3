/*
 * An image-loading listener that fades an ImageView in over 500 ms the first time a given uri
 * finishes loading, and records shown uris in a process-wide list.
 */
package com.brirelin.template.ftclike;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInDisplayListener extends SimpleImageLoadingListener {

    /**
     * Static, so every instance shares it and a uri faded in once shows without fading anywhere
     * later; nothing removes entries.
     */
    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    // Fades a loaded image in only the first time its uri is shown
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedBitmap) {
        if (loadedBitmap != null) {
            // Relies on the view being an ImageView, which is what PackListAdapter passes.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(uri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(uri);
            }
        }
    }
}
