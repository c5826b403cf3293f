// Stands in for the GPUImage library's GPUImageGaussianBlurFilter, which renders with OpenGL and
// a native library: a gaussian blur on the CPU.
package com.example.tiltswiftcameramasterfree.gpuimage;

/**
 * Gaussian blur with a sigma of 5 * blurSize pixels, the kernel cut at three sigma.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected int[] filter(int[] pixels, int w, int h) {
        float sigma = Math.max(0.01f, 5 * blurSize);
        int r = (int) Math.ceil(3 * sigma);
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return convolve(pixels, w, h, kernel);
    }
}
