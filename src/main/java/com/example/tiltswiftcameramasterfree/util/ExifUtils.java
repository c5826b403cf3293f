/*
 * Image helpers for the editor and saved-pictures screens. fastblur1 scales a bitmap and then
 * blurs it with boxRows; boxRows writes its output transposed, so the same row routine blurs the
 * rows first and then the columns. mergelogo stretches a logo strip across the bottom of a copy of
 * the image. saveBitmap writes a JPEG whose timestamp name is stepped forward until it is unused.
 * The methods share no state, and each returns a new bitmap or a path.
 */
package com.example.tiltswiftcameramasterfree.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Typeface, blur, logo merge and saving for the editor and the saved-pictures screen.
 */
public class ExifUtils {

    /**
     * The typeface of the screens' notice texts: the built-in sans-serif.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.SANS_SERIF;
    }

    /**
     * Returns a blurred copy of the bitmap scaled by scale. Two box passes of half the radius in
     * each direction give a tent-shaped kernel reaching radius pixels, as a stack blur does.
     */
    public static Bitmap fastblur1(Bitmap sentBitmap, float scale, int radius) {
        // Rounding can give 0 for a tiny bitmap or a small scale, so each side is held at 1 or
        // more; for example, a 1000x600 bitmap at scale 0.25 becomes 250x150.
        int w = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(sentBitmap, w, h, false);
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        scaled.getPixels(pix, 0, w, 0, 0, w, h);
        // Radius 0 or 1 still gives half 1, so some blur always happens; radius 8 gives half 4, a
        // 9-pixel box on each pass.
        int half = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            // The first call blurs the rows of the w x h grid into tmp, stored transposed as h x
            // w. The second call blurs tmp's rows, which are the original columns, and transposes
            // them back into pix. So pix is w x h again after each pass.
            boxRows(pix, tmp, w, h, half);
            boxRows(tmp, pix, h, w, half);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs each row of in (w x h) with a box of radius r, edges repeated, and writes the result
     * transposed into out (h x w), so a second call with w and h swapped blurs the columns.
     */
    private static void boxRows(int[] in, int[] out, int w, int h, int r) {
        // The window is r pixels on each side plus the centre pixel; the integer division by it
        // truncates each channel.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the window for x = 0. Indices below 0 clamp to the first pixel, so with r = 2
            // the first pixel is counted three times.
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                // The unsigned shift yields alpha as 0..255 without a mask; the signed shifts
                // below are masked to one byte instead.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writing at x * h + y transposes: input pixel (x, y) lands in row x, column y of
                // the h-wide output.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step: the pixel entering at x + r + 1 is added and the one
                // leaving at x - r is removed, both clamped to the row ends, so each pixel costs
                // the same work whatever r is.
                int add = in[row + Math.min(w - 1, x + r + 1)];
                int sub = in[row + Math.max(0, x - r)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    /**
     * Returns a copy of image with the logo strip drawn over its bottom, scaled to the image
     * width.
     */
    public static Bitmap mergelogo(Bitmap image, Bitmap logo) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Keeps the logo's aspect ratio at the image width; for example, a 400x50 logo on a
        // 1200-wide image is drawn 150 pixels high.
        int logoHeight = Math.round((float) logo.getHeight() * result.getWidth() / logo.getWidth());
        Rect dst = new Rect(0, result.getHeight() - logoHeight, result.getWidth(), result.getHeight());
        // A null source rectangle draws the whole logo stretched into dst; the filter flag smooths
        // the scaling.
        canvas.drawBitmap(logo, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Writes the bitmap as a JPEG with a new name into the "Tilt Shift Camera" folder on
     * external storage, creating the folder, and returns the file's absolute path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        // Creates the folder and any missing parents; an existing folder is left as it is.
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(dir, "Photo-Blur-" + time + ".jpg");
        // When a file with this millisecond's name already exists, the stamp is raised by one
        // until the name is free, so two saves in the same millisecond get different files.
        while (file.exists()) {
            time++;
            file = new File(dir, "Photo-Blur-" + time + ".jpg");
        }
        FileOutputStream out = new FileOutputStream(file);
        // JPEG has no alpha channel, so any transparency in the bitmap is lost at quality 95.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getAbsolutePath();
    }
}
