package com.example.tiltswiftcameramasterfree.camera_blur;

import android.opengl.GLES20;

/**
 * Offscreen target made of one RGBA texture attached to one framebuffer. It needs a current GL
 * context on the calling thread.
 */
public class FramebufferTexture {
    int[] framebufferIds = new int[1];
    public int height = 0;
    int[] textureIds = new int[1];
    public int width = 0;

    public FramebufferTexture() {
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
    }

    public static void clearDefaultFramebuffer(int width, int height) {
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(16384);
    }

    public int getTextureId() {
        return this.textureIds[0];
    }

    public void resize(int width, int height) {
        // Leaves this framebuffer bound, cleared and sized, so the next draws land in the texture.
        // A 0x0 first call allocates nothing.
        GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
        // Reallocate the texture storage only when the size changed
        if (width != this.width || height != this.height) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            // Clamp-to-edge wrapping and linear filtering without mipmaps keep a non-power-of-two
            // texture complete in GLES 2.0.
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glBindTexture(3553, 0);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureIds[0], 0);
            this.width = width;
            this.height = height;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(16384);
    }
}
