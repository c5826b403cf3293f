/*
 * Camera_Activity runs the tilt-shift screen. onCreate binds the views to listener objects, and
 * every slider move, loaded picture or new layout ends in updateBlur. updateBlur turns slider
 * progress into TiltParams and cameraView.tiltOffset, then asks CameraView to render and
 * OverlayView to repaint. CameraView fills in the picture rectangle of tiltParams from layoutFrame
 * and calls updateBlur back. The camera is released in onPause and reopened in onResume only while
 * no picture is loaded; picking a picture releases the camera and shows the bitmap instead.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.View.CameraView;
import com.example.tiltswiftcameramasterfree.View.OverlayView;
import com.example.tiltswiftcameramasterfree.camera_blur.CameraTouchListener;
import com.example.tiltswiftcameramasterfree.camera_blur.CaptureClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.ControlsClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.DoubleTapListener;
import com.example.tiltswiftcameramasterfree.camera_blur.GestureTouchListener;
import com.example.tiltswiftcameramasterfree.camera_blur.HideAnimationListener;
import com.example.tiltswiftcameramasterfree.camera_blur.NoOpClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.PinchScaleListener;
import com.example.tiltswiftcameramasterfree.camera_blur.RateClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.RateNeverListener;
import com.example.tiltswiftcameramasterfree.camera_blur.ResetClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.RotateClickListener;
import com.example.tiltswiftcameramasterfree.camera_blur.SeekBarListener;
import com.example.tiltswiftcameramasterfree.camera_blur.SizeToggleListener;
import com.example.tiltswiftcameramasterfree.camera_blur.TiltScrollListener;
import com.example.tiltswiftcameramasterfree.util.Utils;
import com.myads.app_advertise.RateLib.AppRater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Tilt-shift camera: the live preview (or a loaded picture) in CameraView, the focus guides in
 * OverlayView, and the sliders and buttons that move the focus band, capture and load.
 */
public class Camera_Activity extends AppCompatActivity {

    /**
     * Where the picture lies on screen (written by CameraView) and the focus band in ratios of
     * its height, -1 at the top to 1 at the bottom (read by OverlayView and the renderer).
     */
    public static class TiltParams {
        /**
         * View pixels of the fitted, centred frame, set by CameraView.layoutFrame. They stay 0
         * until both the view and the frame have a size, and onDrawFrame draws nothing while
         * imageHeight is 0.
         */
        public int imageTop, imageLeft, imageWidth, imageHeight;
        /**
         * focusCenter mirrors cameraView.tiltOffset; updateBlur derives the other two from the
         * scale slider. The default 0.5 equals what updateBlur gives at scale 0, and the starting
         * progress of 500 makes it 0.25.
         */
        public float focusCenter, focusOffset, blurInterval = 0.5f;
    }

    /**
     * The only request code started here; onActivityResult ignores any other code.
     */
    static final int PICK_IMAGE = 1;
    /**
     * Both DoubleTapListener instances receive this value; in updateBlur a progress of 500 gives
     * tilt 0 and scale 1.
     */
    static final int START_PROGRESS = 500;

    public TiltParams tiltParams = new TiltParams();
    public CameraView cameraView;
    public SeekBar tiltSeekBar, scaleSeekBar;
    public View controls, bottomBar, rotate, camera, rate, range;
    public String title, defaultTitle, filePrefix;
    OverlayView overlayView;
    TextView titleText;
    View pictureButtons;
    /**
     * Created while the activity is constructed, so hideControls runs on that thread, the UI
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Fades the controls from opaque to clear over 500 ms; HideAnimationListener receives the
     * animation events.
     */
    Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            Animation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(500L);
            fade.setAnimationListener(new HideAnimationListener(Camera_Activity.this));
            controls.startAnimation(fade);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Display size in pixels; CameraView.blurPass sends half of each value as the uCenter
        // uniform.
        Utils.width = getResources().getDisplayMetrics().widthPixels;
        Utils.height = getResources().getDisplayMetrics().heightPixels;
        defaultTitle = getString(R.string.app_name);
        title = defaultTitle;

        cameraView = (CameraView) findViewById(R.id.cameraView);
        overlayView = (OverlayView) findViewById(R.id.overlayView);
        titleText = (TextView) findViewById(R.id.cameraTitle);
        controls = findViewById(R.id.cameraControls);
        bottomBar = findViewById(R.id.cameraBottomBar);
        pictureButtons = findViewById(R.id.cameraPictureButtons);
        tiltSeekBar = (SeekBar) findViewById(R.id.tiltSeekBar);
        scaleSeekBar = (SeekBar) findViewById(R.id.scaleSeekBar);
        rotate = findViewById(R.id.cameraRotate);
        camera = findViewById(R.id.cameraSwitch);
        rate = findViewById(R.id.cameraRate);
        range = findViewById(R.id.cameraRange);

        // Loading the shutter sound now means the capture click does not have to wait for it.
        MediaActionSound shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
        findViewById(R.id.cameraCapture).setOnClickListener(new CaptureClickListener(this, shutterSound, findViewById(R.id.cameraFlash), this));
        // The four control handlers are installed once now, so they work from the first tap.
        ControlsClickListener controlsClickListener = new ControlsClickListener(this);
        controls.setOnClickListener(controlsClickListener);
        controlsClickListener.onClick(controls);
        rotate.setOnClickListener(new RotateClickListener(this, this));
        findViewById(R.id.cameraReset).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.cameraSize).setOnClickListener(new SizeToggleListener(this));
        findViewById(R.id.cameraGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked image comes back in onActivityResult under PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        tiltSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Preview touches go to CameraTouchListener, which gets one detector for pinches and one
        // for scrolls.
        cameraView.setOnTouchListener(new CameraTouchListener(this, new ScaleGestureDetector(this, new PinchScaleListener(this)), new GestureDetector(this, new TiltScrollListener(this))));
        // One flag for both sliders: a double tap swallows the rest of its gesture.
        boolean[] doubleTapped = new boolean[1];
        tiltSeekBar.setOnTouchListener(new GestureTouchListener(this, doubleTapped, new GestureDetector(this, new DoubleTapListener(this, tiltSeekBar, START_PROGRESS, doubleTapped))));
        scaleSeekBar.setOnTouchListener(new GestureTouchListener(this, doubleTapped, new GestureDetector(this, new DoubleTapListener(this, scaleSeekBar, START_PROGRESS, doubleTapped))));
        // Applies the starting slider positions. With no picture loaded yet, the picture buttons
        // are hidden.
        updateBlur();

        // Every third start offers the rate dialog, until Never is chosen.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Counted once per onCreate call, so every recreation of the activity adds one.
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putInt("launches", launches).apply();
        // For example, counts 3, 6 and 9 show the dialog. Once "ratenever" is true, it is never
        // shown again.
        if (!preferences.getBoolean("ratenever", false) && launches % 3 == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.camera_rate_title)
                    .setMessage(R.string.camera_rate_message)
                    .setPositiveButton(R.string.camera_rate_now, new RateClickListener(this))
                    .setNegativeButton(R.string.camera_rate_never, new RateNeverListener(this, preferences))
                    .setNeutralButton(R.string.camera_rate_later, new NoOpClickListener(this))
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView has to resume with the activity, because openCamera queues its work on
        // that view's GL thread.
        cameraView.onResume();
        // A loaded picture is kept in a field across the pause, so the camera stays closed while
        // it is shown.
        if (cameraView.sourceBitmap == null) {
            cameraView.openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Queues the camera release on the GL thread before the view pauses.
        cameraView.updateCamera();
        cameraView.onPause();
        super.onPause();
    }

    /**
     * Loads the picked picture in place of the camera; its name becomes the title and file prefix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancel, another request code or a missing URI, nothing changes and the current
        // camera or picture stays.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The last path segment is used unless the DISPLAY_NAME query returns a row.
            String name = uri.getLastPathSegment();
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
            // The camera is released before the picture takes its place.
            cameraView.updateCamera();
            cameraView.setBitmap(bitmap);
            title = name;
            // For example, "beach.jpg" gives "beach". ".hidden" has its dot at index 0 and keeps
            // the whole name, and "photo" stays "photo".
            filePrefix = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
            updateBlur();
        } catch (Exception e) {
            // Any failure on this path is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Sliders -> tiltParams and cameraView.tiltOffset (both 0..1000, start 500): tilt -1..1 is
     * the band centre; scale 0..2 widens the band (offset 0.2 x scale) and its blur ramp.
     */
    public void updateBlur() {
        // Progress 0 gives -1 (top), 500 gives 0 and 1000 gives 1 (bottom).
        cameraView.tiltOffset = tiltSeekBar.getProgress() / 500.0f - 1.0f;
        // Progress 0..1000 becomes scale 0..2.
        float scale = scaleSeekBar.getProgress() / 500.0f;
        tiltParams.focusCenter = cameraView.tiltOffset;
        tiltParams.focusOffset = 0.2f * scale;
        // Scale 1 gives offset 0.2 and interval 0.25; scale 0 gives 0 and 0.5; scale 2 gives 0.4
        // and about 0.167.
        tiltParams.blurInterval = 0.5f / (1.0f + scale);
        titleText.setText(title);
        pictureButtons.setVisibility(cameraView.sourceBitmap != null ? View.VISIBLE : View.GONE);
        // CameraView draws only when dirty, so a changed parameter shows only after this request.
        cameraView.requestRender();
        overlayView.invalidate();
    }

    /**
     * Any touch shows the controls; they fade out 3 s after the last one.
     */
    public void handleTouch(MotionEvent motionEvent) {
        // Cancels a fade already running, so the controls stay visible while touched.
        controls.clearAnimation();
        controls.setVisibility(View.VISIBLE);
        cameraView.controlsShown = true;
        // Every touch restarts the 3 s timer instead of queuing another hide.
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, 3000L);
    }

    /**
     * Turns the loaded picture a quarter clockwise.
     */
    public void rotateImage() {
        if (cameraView.sourceBitmap == null) {
            return;
        }
        // A 90° turn swaps width and height. setBitmap lays the frame out again and applies
        // MAX_SIZE to the turned copy.
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        Bitmap source = cameraView.sourceBitmap;
        // The turned copy becomes the new sourceBitmap, so each call turns it further; four calls
        // bring it back to the start.
        cameraView.setBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
        updateBlur();
    }

    public void rateApp() {
        AppRater.rate(this);
    }

    /**
     * Writes Utils.bits as the JPEG Utils.fname into the "Tilt Shift Camera" folder, and tells
     * whether it was written.
     */
    public boolean save() {
        // If mkdirs fails, FileOutputStream throws and the method returns false.
        File folder = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        folder.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, Utils.fname));
            // Utils.bits and Utils.fname must already be set by the caller; 95 is the JPEG
            // quality.
            Utils.bits.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
