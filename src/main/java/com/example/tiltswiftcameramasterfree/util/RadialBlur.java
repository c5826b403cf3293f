/*
 * Zoom-blurs a whole bitmap. For each output pixel it averages sixteen samples, read from the
 * unchanged source along the line towards the given centre. The averages go into a separate array,
 * so no sample ever reads an already blurred pixel, and a new ARGB bitmap is built from that
 * array.
 */
package com.example.tiltswiftcameramasterfree.util;

import android.graphics.Bitmap;

/**
 * Zoom blur: every pixel becomes the mean of samples taken on the line from it towards the
 * centre, so the smear grows with the distance from the centre.
 */
public class RadialBlur {
    private static final int SAMPLES = 16;

    /**
     * Sample i lies at the fraction (1 - factor * i / 2) of the way from the centre to the
     * pixel. With factor 0.02 the last of the 16 samples is 15% of the distance closer to the
     * centre.
     */
    public static Bitmap doRadialBlur(Bitmap src, int centerX, int centerY, float factor) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx = x - centerX;
                int dy = y - centerY;
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = 0; i < SAMPLES; i++) {
                    // Sample i = 0 has s = 1, which is the pixel itself; with factor 0.02, i = 10
                    // gives s = 0.9.
                    float s = 1f - factor * i / 2;
                    // Positions are rounded to whole pixels, so near the centre several samples
                    // hit the same pixel and the smear there is small.
                    int sx = centerX + Math.round(dx * s);
                    int sy = centerY + Math.round(dy * s);
                    int p = in[sy * w + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Each channel sum is at most 16 x 255, so the int sums cannot overflow and each
                // average fits back into one byte.
                out[y * w + x] = ((a / SAMPLES) << 24) | ((r / SAMPLES) << 16) | ((g / SAMPLES) << 8) | (b / SAMPLES);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
