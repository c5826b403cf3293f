package com.example.tiltswiftcameramasterfree.camera_blur;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A triangle strip of 9 rows with two vertices each, x = -1 and 1, and y from -1 to 1 in steps of
 * 0.25.
 */
public class FullScreenQuad {
    int vertexCount = 9;
    /**
     * 9 rows x 4 floats x 4 bytes = 144 bytes.
     */
    FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(9 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    int[] bufferId = new int[1];

    public FullScreenQuad() {
        for (int i = 0; i < this.vertexCount; i++) {
            float y = ((i - 4.0f) * 1.0f) / 4.0f;
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(1.0f);
            this.vertexBuffer.put(y);
        }
        ((Buffer) this.vertexBuffer).position(0);
    }

    public void draw() {
        GLES20.glDrawArrays(5, 0, this.vertexCount * 2);
    }

    public void upload() {
        GLES20.glGenBuffers(1, this.bufferId, 0);
        GLES20.glBindBuffer(34962, this.bufferId[0]);
        GLES20.glBufferData(34962, this.vertexBuffer.capacity() * 4, this.vertexBuffer, 35044);
        // Attribute 0 reads two floats per vertex from the bound buffer. draw() depends on this
        // upload and on attribute 0 being enabled.
        GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, 0);
    }
}
