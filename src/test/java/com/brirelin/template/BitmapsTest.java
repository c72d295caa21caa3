/*
 * Checks, under Robolectric with native graphics so real bitmaps are created and decoded, the size
 * arithmetic of BitmapScaler and the image-loader helpers, then the displayers and stream
 * wrappers. The tests share no state and can run in any order.
 */
package com.brirelin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.display.BitmapDisplayer;
import com.a.a.display.FadeInDisplayer;
import com.a.a.display.SimpleDisplayer;
import com.a.a.stream.HttpStreamWrapper;
import com.a.a.stream.NetworkBlockingLoader;
import com.a.a.util.ImageSizeUtils;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * BitmapScaler's sizes for FIT and CROP, and the image helpers on the image loader's types.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapsTest {

    @Test
    public void scalerSizesForFitAndCrop() {
        // The expected sample scales equal the larger of the width and height ratios for FIT and
        // the smaller for CROP: 2000/500 = 4 and 1000/500 = 2, in either orientation.
        assertEquals(4, BitmapScaler.computeSampleScale(2000, 1000, 500, 500, ScaleMode.FIT));
        assertEquals(2, BitmapScaler.computeSampleScale(2000, 1000, 500, 500, ScaleMode.CROP));
        assertEquals(2, BitmapScaler.computeSampleScale(1000, 2000, 500, 500, ScaleMode.CROP));
        // CROP expects a centered source square as wide as the shorter side: 1000 out of 2000
        // gives left (2000 - 1000) / 2 = 500, and the portrait case moves that offset to the top.
        assertEquals(new Rect(500, 0, 1500, 1000), BitmapScaler.cropSourceRect(2000, 1000, 500, 500, ScaleMode.CROP));
        assertEquals(new Rect(0, 500, 1000, 1500), BitmapScaler.cropSourceRect(1000, 2000, 500, 500, ScaleMode.CROP));
        // FIT keeps the whole source and shrinks the target instead: 2000x1000 into 500x500 scales
        // by 0.25 to 500x250, while CROP fills the whole target.
        assertEquals(new Rect(0, 0, 2000, 1000), BitmapScaler.cropSourceRect(2000, 1000, 500, 500, ScaleMode.FIT));
        assertEquals(new Rect(0, 0, 500, 250), BitmapScaler.targetRect(2000, 1000, 500, 500, ScaleMode.FIT));
        assertEquals(new Rect(0, 0, 250, 500), BitmapScaler.targetRect(1000, 2000, 500, 500, ScaleMode.FIT));
        assertEquals(new Rect(0, 0, 500, 500), BitmapScaler.targetRect(2000, 1000, 500, 500, ScaleMode.CROP));

        // A 200x100 bitmap follows the same rules in pixels: FIT gives 50x25, and for CROP only
        // the filled height is asserted.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap fit = BitmapScaler.scaleBitmap(source, 50, 50, ScaleMode.FIT);
        assertEquals(50, fit.getWidth());
        assertEquals(25, fit.getHeight());
        Bitmap crop = BitmapScaler.scaleBitmap(source, 50, 50, ScaleMode.CROP);
        assertEquals(50, crop.getHeight());
    }

    @Test
    public void scaledResourceIsDecodedDownsampled() {
        Bitmap b = BitmapScaler.decodeScaledResource(RuntimeEnvironment.getApplication().getResources(),
                Drawables.btn_blue_default, 16, 16, ScaleMode.FIT);
        assertEquals(16, b.getWidth());
    }

    @Test
    public void imageSizesFollowTheScaleType() {
        ImageSize src = new ImageSize(1000, 500);
        ImageSize target = new ImageSize(100, 100);
        // With source 1000x500 and target 100x100, FIT_INSIDE expects 1000/100 = 10 and CROP
        // 500/100 = 5; with the last flag true the expectations drop to the powers of two below
        // them, 8 and 4.
        assertEquals(10, ImageSizeUtils.computeInSampleSize(src, target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(5, ImageSizeUtils.computeInSampleSize(src, target, ViewScaleType.CROP, false));
        assertEquals(8, ImageSizeUtils.computeInSampleSize(src, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(4, ImageSizeUtils.computeInSampleSize(src, target, ViewScaleType.CROP, true));
        // The expected scales are the reciprocals of the unrounded sample sizes: 100/1000 = 0.1
        // and 100/500 = 0.2.
        assertEquals(0.1f, ImageSizeUtils.computeScale(src, target, ViewScaleType.FIT_INSIDE, false), 0.001f);
        assertEquals(0.2f, ImageSizeUtils.computeScale(src, target, ViewScaleType.CROP, false), 0.001f);

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        // The view is never attached or measured, so the expected 40x30 can only come from its
        // layout params.
        ImageSize defined = ImageSizeUtils.defineTargetSize(view, 0, 0);
        assertEquals(40, defined.getWidth());
        assertEquals(30, defined.getHeight());
    }

    @Test
    public void displayersAndStreamWrappers() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // SimpleDisplayer hands the bitmap back without touching the view, which is why the
        // drawable is still null until BitmapDisplayer sets it.
        assertSame(bitmap, new SimpleDisplayer().display(bitmap, view, LoadedFrom.NETWORK));
        assertNull(view.getDrawable());
        new BitmapDisplayer().display(bitmap, view, LoadedFrom.NETWORK);
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        new FadeInDisplayer(400).display(bitmap, view, LoadedFrom.NETWORK);
        assertNotNull(view.getAnimation());

        // The downloader returns a plain one-byte stream, so any other stream type seen below
        // comes from the wrapper.
        ImageDownloader plain = new ImageDownloader() {
            @Override
            public InputStream getStream(String imageUri, Object extra) {
                return new ByteArrayInputStream(new byte[1]);
            }
        };
        // Only the http URI is expected to come back wrapped; the assets URI keeps the
        // downloader's own stream.
        assertTrue(new HttpStreamWrapper(plain).getStream("http://localhost/a.png", null) instanceof FlushedInputStream);
        assertTrue(new HttpStreamWrapper(plain).getStream("assets://a.png", null) instanceof ByteArrayInputStream);
        assertNotNull(new NetworkBlockingLoader(plain).getStream("file:///a.png", null));
        try {
            // The AssertionError is not an IllegalStateException, so it escapes the catch and
            // fails the test if the https URI is not refused.
            new NetworkBlockingLoader(plain).getStream("https://localhost/a.png", null);
            throw new AssertionError("network stream allowed");
        } catch (IllegalStateException expected) {
            // network images are blocked
        }
    }
}
