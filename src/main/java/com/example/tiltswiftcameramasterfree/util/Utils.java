/*
 * Mutable static fields that pass values between screens. They outlive any single activity, so the
 * camera tests reset range, r1 and circleMode before each test.
 */
package com.example.tiltswiftcameramasterfree.util;

import android.graphics.Bitmap;

/**
 * Values the screens hand to each other through static fields.
 */
public class Utils {
    /**
     * Absolute path of the picture ShareImageActivity shows.
     */
    public static String uri;
    /**
     * Screen size in pixels; OverlayView centres its circle guides on it.
     */
    public static int width;
    public static int height;
    /**
     * File name and picture that Camera_Activity.save() writes.
     */
    public static String fname;
    /**
     * As a static reference, the picture stays in memory until the field is replaced.
     */
    public static Bitmap bits;
    /**
     * The camera's range button: band guides while range is true, circle guides while r1 is true;
     * circleMode (read by OverlayView and CameraView) follows r1.
     */
    public static Boolean range = true;
    public static boolean r1 = false;
    public static boolean circleMode = false;
}
