package com.example.tiltswiftcameramasterfree.camera_blur;

import android.content.Context;

import java.util.Scanner;

public class ResourceReader {
    public static String readRawResource(Context context, int resId) {
        // "\\A" makes the scanner return the whole stream as one token
        Scanner scanner = new Scanner(context.getResources().openRawResource(resId)).useDelimiter("\\A");
        // An empty resource has no token, so "" is returned instead of next() throwing.
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
