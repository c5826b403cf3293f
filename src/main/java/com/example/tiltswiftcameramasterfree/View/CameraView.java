/*
 * CameraView is a GLSurfaceView that is also its own renderer and draws only on request. Camera
 * frames reach an external OES texture through a SurfaceTexture whose frame callback asks for a
 * render. drawFrame copies the frame upright into copyTarget, blurs it horizontally into
 * blurTarget, then blurs vertically onto the screen or into a capture target. A loaded picture is
 * uploaded to bitmapTexture instead. Camera fields are written on the GL thread, while layoutFrame
 * runs on the UI thread and feeds the picture rectangle back into the activity's tiltParams.
 */
package com.example.tiltswiftcameramasterfree.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.camera_blur.BitmapCallback;
import com.example.tiltswiftcameramasterfree.camera_blur.CameraErrorDialog;
import com.example.tiltswiftcameramasterfree.camera_blur.FramebufferTexture;
import com.example.tiltswiftcameramasterfree.camera_blur.FullScreenQuad;
import com.example.tiltswiftcameramasterfree.camera_blur.ResourceReader;
import com.example.tiltswiftcameramasterfree.util.Utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live tilt-shift preview: the camera frame (or a loaded picture) fitted to the view, sharp inside
 * the focus band of the activity's tiltParams and blurred more with distance beyond it. The camera
 * is opened, released and captured on the GL thread; the picture rectangle is laid out on the UI
 * thread.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Largest side of the drawn picture while limitSize is on.
     */
    public static final int MAX_SIZE = 1024;
    /**
     * Texture matrix for the first blur pass, which reads the source texture as it is stored.
     */
    static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * Maps y to 1 - y: texture rows hold the picture's top at t = 0, the screen has it at the top.
     */
    static final float[] FLIP = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    /**
     * A counter, not an angle. openCamera opens camera id rotation % camera count, so with 2
     * cameras a value of 3 opens id 1.
     */
    public int rotation = 0;
    /**
     * Read only in setBitmap, so a change applies from the next picture set.
     */
    public boolean limitSize = true;
    /**
     * Written by updateBlur on the UI thread and read by blurPass on the GL thread as the first
     * uFocus component.
     */
    public float tiltOffset = 0.0f;
    public boolean controlsShown = true;
    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;

    Camera_Activity activity;
    Camera camera;
    /**
     * Preview size in sensor orientation. frameRotation is the turn in degrees (0, 90, 180 or 270)
     * that makes the frame upright.
     */
    int previewWidth, previewHeight, frameRotation;
    SurfaceTexture surfaceTexture;
    /**
     * The SurfaceTexture transform combined with the upright turn, rebuilt on each camera draw.
     */
    float[] cameraMatrix = new float[16];
    FullScreenQuad quad;
    /**
     * captureTarget is used only by captureFrame.
     */
    FramebufferTexture copyTarget, blurTarget, captureTarget;
    /**
     * The surface size from onSurfaceChanged; its height turns the top-down imageTop into GL's
     * bottom-up viewport y.
     */
    int copyProgram, blurProgram, cameraTexture, bitmapTexture, surfaceWidth, surfaceHeight;
    /**
     * The bitmap last uploaded to bitmapTexture. setupGl sets it to null because new textures are
     * empty, which forces a new upload.
     */
    Bitmap uploadedBitmap;

    /**
     * activity is set only when the context is a Camera_Activity; otherwise layoutFrame returns at
     * once.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Camera_Activity) {
            this.activity = (Camera_Activity) context;
        }
        setEGLContextClientVersion(2);
        setRenderer(this);
        // A frame is drawn only after requestRender, which comes from updateBlur and from each new
        // camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens camera rotation % count into the preview texture; a failure posts CameraErrorDialog.
     */
    public void openCamera() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Any open camera is released first, so calling openCamera again switches cameras.
                releaseCamera();
                try {
                    // With no cameras the modulo throws ArithmeticException, which ends in the
                    // catch and the error dialog.
                    int id = rotation % Camera.getNumberOfCameras();
                    camera = Camera.open(id);
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(id, info);
                    // getRotation returns 0..3 for the four display rotations, so multiplying by
                    // 90 gives degrees.
                    int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size size = parameters.getPreviewSize();
                    // Takes the largest preview area, so 1920x1080 beats 1280x720; the strict >
                    // keeps the first size of equal area.
                    for (Camera.Size supported : parameters.getSupportedPreviewSizes()) {
                        if (supported.width * supported.height > size.width * size.height) {
                            size = supported;
                        }
                    }
                    parameters.setPreviewSize(size.width, size.height);
                    camera.setParameters(parameters);
                    previewWidth = size.width;
                    previewHeight = size.height;
                    // Sensor 90 with display 0 gives 90; sensor 0 with display 270 gives
                    // (0-270+360)%360 = 90. Adding 360 keeps the result non-negative.
                    frameRotation = (info.orientation - degrees + 360) % 360;
                    startPreview();
                    // layoutFrame touches views and the activity, so it is posted to the UI
                    // thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            layoutFrame();
                        }
                    });
                } catch (Exception e) {
                    // Releases a camera that was opened before the failure.
                    releaseCamera();
                    post(new CameraErrorDialog(CameraView.this, e));
                }
            }
        });
    }

    /**
     * Releases the open camera.
     */
    public void updateCamera() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
            }
        });
    }

    /**
     * Called only inside runnables queued on the GL thread.
     */
    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void startPreview() throws Exception {
        // Before the GL surface exists there is no texture yet; onSurfaceCreated starts it then.
        if (camera != null && surfaceTexture != null) {
            // Runs both from openCamera and from onSurfaceCreated. Stopping first lets the running
            // preview move to the current surfaceTexture.
            camera.stopPreview();
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        }
    }

    /**
     * sourceBitmap is the loaded picture, currentBitmap the one drawn (at most MAX_SIZE a side
     * while limitSize); null returns to the camera.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        currentBitmap = bitmap;
        if (bitmap != null && limitSize && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIZE) {
            // For example, 4000x3000 gives scale 0.256 and a 1024x768 copy.
            float scale = MAX_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            currentBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        layoutFrame();
    }

    int frameWidth() {
        // For the camera, a turn of 90 or 270 swaps the sides: a 1920x1080 preview at 90 gives
        // 1080 wide by 1920 high. Before the camera opens, both sides are 0.
        return currentBitmap != null ? currentBitmap.getWidth() : (frameRotation % 180 == 0 ? previewWidth : previewHeight);
    }

    int frameHeight() {
        return currentBitmap != null ? currentBitmap.getHeight() : (frameRotation % 180 == 0 ? previewHeight : previewWidth);
    }

    /**
     * Fits the frame into the view and writes that rectangle into the activity's tiltParams.
     */
    void layoutFrame() {
        int width = frameWidth(), height = frameHeight();
        // Returns until the view is measured and the frame size is known; onSizeChanged and the
        // post in openCamera call it again.
        if (activity == null || width == 0 || height == 0 || getWidth() == 0) {
            return;
        }
        // Fits inside the view: a 1080x1920 view with a 1024x768 frame gives min(1.0547, 2.5).
        // That makes the picture 1080x810, with left 0 and top 555.
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        activity.tiltParams.imageWidth = Math.round(width * scale);
        activity.tiltParams.imageHeight = Math.round(height * scale);
        activity.tiltParams.imageLeft = (getWidth() - activity.tiltParams.imageWidth) / 2;
        activity.tiltParams.imageTop = (getHeight() - activity.tiltParams.imageHeight) / 2;
        activity.updateBlur();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    /**
     * On the GL thread: draws the frame at its full size, reads it back (rows flipped to top-down)
     * and hands the Bitmap to the callback.
     */
    public void captureFrame(final BitmapCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Captures at the frame's own size, not the on-screen size.
                int width = frameWidth(), height = frameHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                // quad is null until the first setupGl, when no surface has been created yet.
                if (quad == null) {
                    setupGl();
                }
                drawFrame(captureTarget, 0, 0, width, height);
                // Four RGBA bytes per pixel: 1024x768 needs 3,145,728 bytes.
                ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                android.graphics.Matrix flip = new android.graphics.Matrix();
                // glReadPixels returns the bottom row first, and the scale of -1 puts the top row
                // first.
                flip.preScale(1.0f, -1.0f);
                // The callback runs on the GL thread.
                callback.onBitmapReady(Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false));
            }
        });
    }

    void setupGl() {
        quad = new FullScreenQuad();
        quad.upload();
        // Attribute 0 is enabled once; both programs bind aPosition to location 0 before linking.
        GLES20.glEnableVertexAttribArray(0);
        copyProgram = buildProgram(R.raw.camera_oes_fragment);
        blurProgram = buildProgram(R.raw.camera_blur_fragment);
        copyTarget = new FramebufferTexture();
        blurTarget = new FramebufferTexture();
        captureTarget = new FramebufferTexture();
        // The first texture takes camera frames as external OES; the second holds loaded pictures
        // as 2D.
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        cameraTexture = textures[0];
        bitmapTexture = textures[1];
        uploadedBitmap = null;
        // A new GL context needs a SurfaceTexture on its new camera texture; onSurfaceCreated then
        // starts the preview on it.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(cameraTexture);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                // Each new camera frame asks for one render.
                requestRender();
            }
        });
    }

    int buildProgram(int fragmentResource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, R.raw.camera_vertex));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentResource));
        GLES20.glBindAttribLocation(program, 0, "aPosition");
        GLES20.glLinkProgram(program);
        return program;
    }

    int compileShader(int type, int resource) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, ResourceReader.readRawResource(getContext(), resource));
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A created surface means a fresh context, so every GL object is rebuilt.
        setupGl();
        try {
            startPreview();
        } catch (Exception e) {
            // The error dialog is posted to the UI thread.
            post(new CameraErrorDialog(this, e));
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (currentBitmap == null) {
            // Latches the newest camera frame into the OES texture; this is skipped while a
            // picture is shown.
            surfaceTexture.updateTexImage();
        }
        FramebufferTexture.clearDefaultFramebuffer(surfaceWidth, surfaceHeight);
        Camera_Activity.TiltParams params = activity.tiltParams;
        if (frameWidth() > 0 && params.imageHeight > 0) {
            // GL's viewport origin is at the bottom left: with surface height 1920, top 300 and
            // height 810, y = 1920 - 300 - 810 = 810.
            drawFrame(null, params.imageLeft, surfaceHeight - params.imageTop - params.imageHeight, params.imageWidth, params.imageHeight);
        }
    }

    /**
     * Source (picture texture, or the camera frame copied upright) -> horizontal blur -> vertical
     * blur into target, or into the screen rectangle x, y, width, height when target is null.
     */
    void drawFrame(FramebufferTexture target, int x, int y, int width, int height) {
        int frameWidth = frameWidth(), frameHeight = frameHeight();
        int source;
        if (currentBitmap != null) {
            source = bitmapTexture;
            // Uploads only when currentBitmap is a different object, such as after setBitmap or
            // setupGl.
            if (uploadedBitmap != currentBitmap) {
                bindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, currentBitmap, 0);
                uploadedBitmap = currentBitmap;
            }
        } else {
            // The texture matrix turns the sensor image upright, with its top row at t = 0.
            float[] turn = new float[16], upright = new float[16], st = new float[16];
            Matrix.setIdentityM(turn, 0);
            Matrix.translateM(turn, 0, 0.5f, 0.5f, 0.0f);
            Matrix.rotateM(turn, 0, frameRotation, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(turn, 0, -0.5f, -0.5f, 0.0f);
            // FLIP is applied first, then the turn about the texture centre (0.5, 0.5), and then
            // the SurfaceTexture's own transform.
            Matrix.multiplyMM(upright, 0, turn, 0, FLIP, 0);
            surfaceTexture.getTransformMatrix(st);
            Matrix.multiplyMM(cameraMatrix, 0, st, 0, upright, 0);
            copyTarget.resize(frameWidth, frameHeight);
            GLES20.glUseProgram(copyProgram);
            bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(copyProgram, "uTexMatrix"), 1, false, cameraMatrix, 0);
            quad.draw();
            source = copyTarget.getTextureId();
        }
        // One blur step is 1/400 of the frame's larger side, so preview and capture look alike.
        float step = Math.max(frameWidth, frameHeight) / 400.0f;
        blurTarget.resize(frameWidth, frameHeight);
        blurPass(source, IDENTITY, step / frameWidth, 0.0f);
        if (target != null) {
            target.resize(frameWidth, frameHeight);
        } else {
            // Framebuffer 0 is the window surface.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(x, y, width, height);
        }
        blurPass(blurTarget.getTextureId(), FLIP, 0.0f, step / frameHeight);
    }

    void bindTexture(int kind, int texture) {
        // Clamping to the edge is required for external OES textures, and in GLES 2.0 for
        // non-power-of-two 2D textures.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(kind, texture);
        GLES20.glTexParameteri(kind, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(kind, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(kind, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(kind, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    void blurPass(int texture, float[] texMatrix, float stepX, float stepY) {
        Camera_Activity.TiltParams params = activity.tiltParams;
        GLES20.glUseProgram(blurProgram);
        bindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(blurProgram, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(blurProgram, "uStep"), stepX, stepY);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(blurProgram, "uImageRect"), params.imageLeft, params.imageTop, params.imageWidth, params.imageHeight);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(blurProgram, "uCenter"), Utils.width / 2, Utils.height / 2);
        // Packs the band centre, its half-width and the blur ramp into one vec3.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(blurProgram, "uFocus"), tiltOffset, params.focusOffset, params.blurInterval);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(blurProgram, "uCircle"), Utils.circleMode ? 1.0f : 0.0f);
        quad.draw();
    }
}
