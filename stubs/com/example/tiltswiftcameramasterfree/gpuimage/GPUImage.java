// Stands in for the GPUImage library's GPUImage class, which renders with OpenGL and a native
// library: the filter runs on the CPU when the filtered bitmap is asked for.
package com.example.tiltswiftcameramasterfree.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Nothing to render ahead here: getBitmapWithFilterApplied does the work.
     */
    public void requestRender() {
    }

    /**
     * Returns a new bitmap: the given one with the filter applied.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Throws if setFilter was never called; GPUImage starts with a pass-through filter.
        return filter.apply(bitmap);
    }
}
