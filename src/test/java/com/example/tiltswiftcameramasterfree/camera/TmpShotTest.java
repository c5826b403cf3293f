package com.example.tiltswiftcameramasterfree.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TmpShotTest extends CameraTestBase {
    static void shot(Camera_Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    @Test
    public void shots() throws Exception {
        addCamera(0);
        Camera_Activity a = start(null);
        shot(a, "/tmp/cam_live.png");
        loadPicture(a, "beach.png", 1500, 1000);
        click(a, R.id.cameraRange);
        shot(a, "/tmp/cam_pic.png");
        System.out.println("RECT " + a.tiltParams.imageLeft + " " + a.tiltParams.imageTop + " " + a.tiltParams.imageWidth + " " + a.tiltParams.imageHeight + " util " + com.example.tiltswiftcameramasterfree.util.Utils.width + "x" + com.example.tiltswiftcameramasterfree.util.Utils.height + " view " + a.cameraView.getWidth() + "x" + a.cameraView.getHeight());
    }
}
