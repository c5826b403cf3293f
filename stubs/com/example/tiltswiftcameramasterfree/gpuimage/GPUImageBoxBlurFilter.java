// Stands in for the GPUImage library's GPUImageBoxBlurFilter, which renders with OpenGL and a
// native library: a box blur on the CPU.
package com.example.tiltswiftcameramasterfree.gpuimage;

/**
 * Box blur: every pixel becomes the plain mean of a square around it, 5 * blurSize pixels in
 * radius.
 */
public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected int[] filter(int[] pixels, int w, int h) {
        int r = Math.round(5 * blurSize);
        float[] kernel = new float[2 * r + 1];
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = 1f / kernel.length;
        }
        return convolve(pixels, w, h, kernel);
    }
}
