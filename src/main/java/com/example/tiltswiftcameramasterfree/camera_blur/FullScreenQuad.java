/*
 * Builds a quad covering clip space from -1 to 1 as eight horizontal strips, uploads it into a GL
 * buffer fed to attribute 0, and draws it as one triangle strip.
 */
package com.example.tiltswiftcameramasterfree.camera_blur;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FullScreenQuad {
    int vertexCount = 9;
    FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(9 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    int[] bufferId = new int[1];

    public FullScreenQuad() {
        for (int i = 0; i < this.vertexCount; i++) {
            // i runs 0..8, giving y = -1, -0.75, ... 1; each row adds a left and a right vertex,
            // 36 floats in all, exactly filling the 144-byte buffer.
            float y = ((i - 4.0f) * 1.0f) / 4.0f;
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(1.0f);
            this.vertexBuffer.put(y);
        }
        ((Buffer) this.vertexBuffer).position(0);
    }

    public void draw() {
        // 18 vertices, two per row, make 16 triangles; the buffer and attribute pointer set in
        // upload must still be current.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount * 2);
    }

    public void upload() {
        GLES20.glGenBuffers(1, this.bufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
    }
}
