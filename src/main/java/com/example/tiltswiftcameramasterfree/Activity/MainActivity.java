/*
 * MainActivity has no layout of its own. It starts the picker only on a fresh creation and
 * finishes in every outcome, so it never stays on the back stack.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Editor entry: opens the system picture picker and hands the picked picture's URI to
 * CropActivity as the intent's data. Cancelling the picker closes this screen.
 */
public class MainActivity extends AppCompatActivity {

    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the picker was open. The picker is
        // not started a second time, and its result still arrives.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
        // finish runs after a success, a cancel or any other result alike.
        finish();
    }
}
