/*
 * Wraps one offscreen render target, a texture attached as color attachment 0 of a framebuffer.
 * The constructor only creates the GL names. resize allocates storage when the size changes, then
 * leaves the framebuffer bound, with a matching viewport and a cleared image, ready to draw into.
 * clearDefaultFramebuffer switches back to the screen. Every call needs a current GL context.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.opengl.GLES20;

public class FramebufferTexture {
    int[] framebufferIds = new int[1];
    public int height = 0;
    int[] textureIds = new int[1];
    /**
     * width and height start at 0, so the first resize to a nonzero size always allocates; a 0x0
     * request on a new object matches them and allocates nothing.
     */
    public int width = 0;

    public FramebufferTexture() {
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
    }

    public static void clearDefaultFramebuffer(int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public int getTextureId() {
        return this.textureIds[0];
    }

    public void resize(int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
        // Reallocate the texture storage only when the size changed
        if (width != this.width || height != this.height) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
            // OpenGL ES 2.0 requires clamp wrapping and non-mipmap filters for textures whose
            // sides are not powers of two, such as 1080x1920.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureIds[0], 0);
            this.width = width;
            this.height = height;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
