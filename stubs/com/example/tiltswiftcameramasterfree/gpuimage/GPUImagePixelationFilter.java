// Stands in for the GPUImage library's GPUImagePixelationFilter, which renders with OpenGL and a
// native library: pixelation on the CPU.
package com.example.tiltswiftcameramasterfree.gpuimage;

/**
 * Pixelation: the picture is cut into squares of pixel x pixel and each square takes the colour
 * of its centre.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    protected int[] filter(int[] pixels, int w, int h) {
        int size = Math.max(1, Math.round(pixel));
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Samples each square's centre; GPUImage's shader samples its top-left corner instead.
            int sy = Math.min(h - 1, y / size * size + size / 2);
            for (int x = 0; x < w; x++) {
                int sx = Math.min(w - 1, x / size * size + size / 2);
                out[y * w + x] = pixels[sy * w + sx];
            }
        }
        return out;
    }
}
