package com.brirelin.template;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 *  Loads bitmaps from resources in a required size and scale mode
 */
public class BitmapScaler {

    /**
     * Compute image downscale factor for decoding option
     *
     * @param imageWidth source image width in pixels
     * @param imageHeight source image height in pixels
     * @param boundingWidth bounding area width in pixels
     * @param boundingHeight bounding area height in pixels
     * @param scaleMode image scale mode
     * @return image downscale factor
     */
    public static int computeSampleScale(int imageWidth, int imageHeight, int boundingWidth, int boundingHeight, ScaleMode scaleMode) {
        // Returns an integer inSampleSize. The bounding sizes must be nonzero. Integer division
        // truncates, e.g. 1000/300 gives 3. A result of 0 or 1 decodes at full size.
        if (scaleMode == ScaleMode.FIT) {
            // Compare image aspect ratio with bounding area aspect ratio
            float imageRatio = (float) imageWidth / imageHeight;
            float boundingRatio = (float) boundingWidth / boundingHeight;

            // FIT divides by the tighter side so the whole image still covers the box. For
            // example, 2000x1000 into 500x500 gives 2000/500 = 4.
            if (imageRatio > boundingRatio) {
                // relatively wider than bounding area
                return imageWidth / boundingWidth;
            } else {
                // relatively taller than bounding area
                return imageHeight / boundingHeight;
            }
        } else if (scaleMode == ScaleMode.CROP) {
            // Compare image aspect ratio with bounding area aspect ratio
            float imageRatio = (float) imageWidth / imageHeight;
            float boundingRatio = (float) boundingWidth / boundingHeight;

            // CROP divides by the looser side, so the decoded image still covers the box after
            // cropping. For example, 2000x1000 into 500x500 gives 1000/500 = 2.
            if (imageRatio > boundingRatio) {
                // relatively wider than bounding area
                return imageHeight / boundingHeight;
            } else {
                // relatively taller than bounding area
                return imageWidth / boundingWidth;
            }
        } else {
            // Any other mode decodes at full size.
            return 1;
        }
    }

    /**
     * Decode image resource downsampled for the bounding box.
     *
     * @param resources resources to decode from
     * @param resId drawable resource id
     * @param boundingBoxWidth width of the bounding box in pixels
     * @param boundingBoxHeight height of the bounding box in pixels
     * @param scaleMode image scale mode ({@link ScaleMode})
     * @return decoded image
     */
    public static Bitmap decodeScaledResource(Resources resources, int resId, int boundingBoxWidth, int boundingBoxHeight, ScaleMode scaleMode) {
        // Getting source image dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, with no pixel allocation. Its result is needed
        // to pick the sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        // Decoding appropriately scaled image to current view bound box
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleScale(options.outWidth, options.outHeight, boundingBoxWidth, boundingBoxHeight, scaleMode);
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Scale bitmap to match the bound box dimensions
     *
     * @param source source bitmap to scale
     * @param boundingBoxWidth width to scale
     * @param boundingBoxHeight height to scale
     * @param scaleMode image scale mode ({@link ScaleMode})
     * @return scaled bitmap
     */
    public static Bitmap scaleBitmap(Bitmap source, int boundingBoxWidth, int boundingBoxHeight, ScaleMode scaleMode) {
        // The source rect only differs from the whole image in CROP mode, and the target rect only
        // differs from the box in FIT mode.
        Rect src = cropSourceRect(source.getWidth(), source.getHeight(), boundingBoxWidth, boundingBoxHeight, scaleMode);
        Rect dst = targetRect(source.getWidth(), source.getHeight(), boundingBoxWidth, boundingBoxHeight, scaleMode);
        Bitmap target = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // FILTER_BITMAP_FLAG smooths the image when it is scaled.
        Paint drawingPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, src, dst, drawingPaint);
        return target;
    }

    /**
     * Crop source bitmap rectangle according to the scale mode
     *
     * @param imageWidth - image width in pixels
     * @param imageHeight - image height in pixels
     * @param boundingBoxWidth - bounding box width in pixels
     * @param boundingBoxHeight - bounding box height in pixels
     * @param scaleMode - scale mode
     * @return rectangle which has to be cropped from source image
     */
    public static Rect cropSourceRect(int imageWidth, int imageHeight, int boundingBoxWidth, int boundingBoxHeight, ScaleMode scaleMode) {
        Rect source;
        if (scaleMode == ScaleMode.CROP) {
            float ratio = (float)boundingBoxWidth / boundingBoxHeight;
            float sourceRatio = (float)imageWidth / imageHeight;
            // Takes a centred slice with the box's aspect ratio. For example, 2000x1000 into
            // 500x500 gives ratio 1, width 1000 and offset 500, so the rect is (500,0,1500,1000).
            if (sourceRatio > ratio) {
                // reduce width to fit
                int width = (int)(imageHeight * ratio);
                int offset = (imageWidth - width) / 2;
                source = new Rect(offset, 0, width + offset, imageHeight);
            } else {
                // reduce height to fit
                int height = (int)(imageWidth / ratio);
                int offset = (imageHeight - height) / 2;
                source = new Rect(0, offset, imageWidth, height + offset);
            }
        } else {
            // other scale modes: whole image
            source = new Rect(0, 0, imageWidth, imageHeight);
        }
        return source;
    }

    /**
     * Calculate target image size for drawing
     *
     * @param imageWidth image width in pixels
     * @param imageHeight image height in pixels
     * @param boundingBoxWidth bounding box width in pixels
     * @param boundingBoxHeight bounding box height in pixels
     * @param scaleMode image scale mode (fit or crop)
     *
     * @return target rectangle for drawing
     */
    public static Rect targetRect(int imageWidth, int imageHeight, int boundingBoxWidth, int boundingBoxHeight, ScaleMode scaleMode) {
        Rect target;
        if (scaleMode == ScaleMode.FIT) {
            // reduce the size to fit
            float sourceRatio = (float) imageWidth / imageHeight;
            float ratio = (float) boundingBoxWidth / boundingBoxHeight;

            // FIT keeps the aspect ratio and fills one box side. For example, 2000x1000 into
            // 500x500 gives 500x250.
            if (sourceRatio > ratio) {
                target = new Rect(0, 0, boundingBoxWidth, (int)(boundingBoxWidth / sourceRatio));
            } else {
                target = new Rect(0, 0, (int)(boundingBoxHeight * sourceRatio), boundingBoxHeight);
            }
        } else {
            // other scale modes: fill the whole bounding box
            target = new Rect(0, 0, boundingBoxWidth, boundingBoxHeight);
        }
        return target;
    }
}
