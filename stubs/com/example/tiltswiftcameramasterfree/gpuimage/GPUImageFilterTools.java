// Stands in for the GPUImage library's GPUImageFilterTools.FilterAdjuster: maps a percentage to
// the strength of each filter, with the library's ranges.
package com.example.tiltswiftcameramasterfree.gpuimage;

public class GPUImageFilterTools {

    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Blur size runs from 0 to 1 over 0..100, the pixel size from 1 to 100; values above
         * 100 go on in the same proportion (adjust(200) gives blur size 2).
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageBoxBlurFilter) {
                ((GPUImageBoxBlurFilter) filter).setBlurSize(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1f, 100f));
            }
        }

        private float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100f + start;
        }
    }
}
