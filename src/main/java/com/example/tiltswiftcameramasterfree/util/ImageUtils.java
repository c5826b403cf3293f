/*
 * Loads pictures at a bounded size. getBitmapFromUri reads only the picture's dimensions, picks a
 * power-of-two sample size from them, then opens the stream again for the real decode, because the
 * first read consumes it. resizeBitmap then fits a bitmap exactly into a box.
 */
package com.example.tiltswiftcameramasterfree.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and scaling of pictures for the crop and editor screens.
 */
public class ImageUtils {
    /**
     * Decodes the picture behind uri (content:// or file://), sampled down by powers of two until
     * neither side is twice the given bounds or more. Returns null if it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled in; no pixels are decoded.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sampleSize = 1;
            // Example with a 4000x3000 picture and bounds 1024x1024: 4000 / 2 = 2000 is at least
            // 1024, so the sample size becomes 2. Then 4000 / 4 = 1000 and 3000 / 4 = 750 are both
            // below the bounds, so the loop stops and the decode gives about 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    || options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap, up or down, to the largest size that fits inside width x height with
     * the same aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so both sides fit: 1500x600 into 1024x1024 gives a scale of about
        // 0.6827, hence 1024x410 (600 x 0.6827 = 409.6, rounded up).
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
