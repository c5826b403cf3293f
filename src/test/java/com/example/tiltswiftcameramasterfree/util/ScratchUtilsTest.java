package com.example.tiltswiftcameramasterfree.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.example.tiltswiftcameramasterfree.gpuimage.*;
import com.example.tiltswiftcameramasterfree.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScratchUtilsTest {
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        for (int i = 0; i < 20; i++) {
            p.setColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            c.drawRect(i * w / 20, 0, i * w / 20 + w / 40, h, p);
            p.setColor(Color.GREEN);
            c.drawCircle(w / 2, h / 2, (i + 1) * Math.min(w, h) / 45f, p);
            p.setColor(i % 3 == 0 ? Color.BLACK : Color.YELLOW);
            c.drawCircle(w / 2, h / 2, (i + 1) * Math.min(w, h) / 45f - 4, p);
        }
        return b;
    }

    static double diff(Bitmap a, Bitmap b) {
        assertEquals(a.getWidth(), b.getWidth());
        assertEquals(a.getHeight(), b.getHeight());
        int w = a.getWidth(), h = a.getHeight();
        int[] pa = new int[w * h], pb = new int[w * h];
        a.getPixels(pa, 0, w, 0, 0, w, h);
        b.getPixels(pb, 0, w, 0, 0, w, h);
        long s = 0;
        for (int i = 0; i < pa.length; i++) {
            s += Math.abs(Color.red(pa[i]) - Color.red(pb[i])) + Math.abs(Color.green(pa[i]) - Color.green(pb[i])) + Math.abs(Color.blue(pa[i]) - Color.blue(pb[i]));
        }
        return s / (double) pa.length;
    }

    static void png(Bitmap b, String name) throws Exception {
        FileOutputStream o = new FileOutputStream("/tmp/utils-scratch/real-" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    @Test
    public void all() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // decode + sample
        Bitmap big = picture(4000, 3000);
        File f = new File(app.getCacheDir(), "in.jpg");
        FileOutputStream o = new FileOutputStream(f);
        big.compress(Bitmap.CompressFormat.JPEG, 90, o);
        o.close();
        Bitmap dec = ImageUtils.getBitmapFromUri(app, Uri.fromFile(f), 1080, 1920);
        System.out.println("decoded " + dec.getWidth() + "x" + dec.getHeight());
        assertEquals(2000, dec.getWidth());
        Bitmap dec2 = ImageUtils.getBitmapFromUri(app, Uri.fromFile(f), 300, 300);
        System.out.println("decoded2 " + dec2.getWidth() + "x" + dec2.getHeight());
        Bitmap r = ImageUtils.resizeBitmap(dec, 1080, 1587);
        System.out.println("resized " + r.getWidth() + "x" + r.getHeight());
        assertEquals(1080, r.getWidth());
        assertEquals(810, r.getHeight());
        Bitmap up = ImageUtils.resizeBitmap(picture(100, 200), 1080, 1587);
        System.out.println("up " + up.getWidth() + "x" + up.getHeight());

        Bitmap src = ImageUtils.resizeBitmap(picture(1200, 1600), 1080, 1587);
        System.out.println("src " + src.getWidth() + "x" + src.getHeight());
        Bitmap[] out = new Bitmap[5];
        long t = System.currentTimeMillis();
        out[0] = ExifUtils.fastblur1(src, 1f, 60);
        System.out.println("fast ms " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis();
        out[1] = RadialBlur.doRadialBlur(src, src.getWidth() / 2, src.getHeight() / 2, 0.02f);
        System.out.println("radial ms " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis();
        GPUImage g = new GPUImage(app);
        GPUImageGaussianBlurFilter gf = new GPUImageGaussianBlurFilter();
        g.setFilter(gf);
        new GPUImageFilterTools.FilterAdjuster(gf).adjust(100);
        g.requestRender();
        out[2] = g.getBitmapWithFilterApplied(src);
        System.out.println("gauss ms " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis();
        g = new GPUImage(app);
        GPUImageBoxBlurFilter bf = new GPUImageBoxBlurFilter();
        g.setFilter(bf);
        new GPUImageFilterTools.FilterAdjuster(bf).adjust(200);
        out[3] = g.getBitmapWithFilterApplied(src);
        System.out.println("box ms " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis();
        g = new GPUImage(app);
        GPUImagePixelationFilter pf = new GPUImagePixelationFilter();
        g.setFilter(pf);
        new GPUImageFilterTools.FilterAdjuster(pf).adjust(10);
        out[4] = g.getBitmapWithFilterApplied(src);
        System.out.println("pixel ms " + (System.currentTimeMillis() - t));
        png(src, "src");
        String[] names = {"fast", "radial", "gauss", "box", "pixel"};
        for (int i = 0; i < 5; i++) {
            png(out[i], names[i]);
            double d = diff(src, out[i]);
            System.out.println(names[i] + " vs src " + d);
            assertTrue(d > 5);
            for (int j = 0; j < i; j++) {
                double dd = diff(out[i], out[j]);
                System.out.println(names[i] + " vs " + names[j] + " " + dd);
                assertTrue(dd > 2);
            }
        }
        // fast blur with scale
        Bitmap half = ExifUtils.fastblur1(src, 0.5f, 10);
        System.out.println("half " + half.getWidth() + "x" + half.getHeight());

        // logo merge
        Bitmap logo = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.MAGENTA);
        Bitmap img = Bitmap.createBitmap(src);
        Bitmap merged = ExifUtils.mergelogo(img, logo);
        png(merged, "merged");
        assertEquals(src.getWidth(), merged.getWidth());
        assertEquals(Color.MAGENTA, merged.getPixel(5, merged.getHeight() - 3));
        assertEquals(Color.MAGENTA, merged.getPixel(merged.getWidth() - 5, merged.getHeight() - 100));
        assertNotEquals(Color.MAGENTA, merged.getPixel(5, merged.getHeight() - 120));
        assertNotEquals(Color.MAGENTA, img.getPixel(5, img.getHeight() - 3));

        // save
        String p1 = ExifUtils.saveBitmap(app, merged);
        String p2 = ExifUtils.saveBitmap(app, merged);
        System.out.println(p1 + " " + p2);
        assertNotEquals(p1, p2);
        File d = new File(Environment.getExternalStorageDirectory(), "Tilt Shift Camera");
        assertEquals(d.getAbsolutePath(), new File(p1).getParent());
        Bitmap back = BitmapFactory.decodeFile(p1);
        assertEquals(merged.getWidth(), back.getWidth());
        assertEquals(2, d.listFiles().length);
        Uri content = androidx.core.content.FileProvider.getUriForFile(app, "com.example.tiltswiftcameramasterfree.fileprovider", new File(p1));
        System.out.println(content);
        Bitmap fromContent = ImageUtils.getBitmapFromUri(app, content, 300, 300);
        System.out.println("content decoded " + fromContent.getWidth() + "x" + fromContent.getHeight());
        System.out.println("typeface " + ExifUtils.getTypeface(app));
    }
}
