// Stands in for the GPUImage library's GPUImageFilter (jp.co.cyberagent.android.gpuimage), which
// renders with OpenGL and a native library: here each filter does its work on the CPU.
package com.example.tiltswiftcameramasterfree.gpuimage;

import android.graphics.Bitmap;

/**
 * Base of the CPU filters: reads the pixels, lets the filter work on them and returns them as a
 * new bitmap.
 */
public abstract class GPUImageFilter {

    Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createBitmap(filter(pixels, w, h), w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns the filtered pixels of a w x h picture (may reuse the given array).
     */
    protected abstract int[] filter(int[] pixels, int w, int h);

    /**
     * Convolves the rows and then the columns with the symmetric kernel (odd length, summing
     * to 1), edges repeated.
     */
    protected static int[] convolve(int[] pixels, int w, int h, float[] kernel) {
        int[] tmp = new int[w * h];
        convolveRows(pixels, tmp, w, h, kernel);
        convolveRows(tmp, pixels, h, w, kernel);
        return pixels;
    }

    /**
     * Convolves each row of in (w x h) and writes the result transposed into out (h x w).
     */
    private static void convolveRows(int[] in, int[] out, int w, int h, float[] kernel) {
        int r = kernel.length / 2;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int i = -r; i <= r; i++) {
                    int p = in[row + Math.min(w - 1, Math.max(0, x + i))];
                    float k = kernel[i + r];
                    a += k * (p >>> 24);
                    red += k * ((p >> 16) & 0xff);
                    g += k * ((p >> 8) & 0xff);
                    b += k * (p & 0xff);
                }
                out[x * h + y] = (clamp(a) << 24) | (clamp(red) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
    }

    private static int clamp(float v) {
        return Math.min(255, Math.round(v));
    }
}
