/*
 * ShareImageActivity reads the path from the shared field Utils.uri, which must be set before it
 * starts. It decodes that file once for display and builds the content URI again on each share
 * tap.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.Utils;

import java.io.File;

/**
 * Shows the saved picture whose absolute path is in Utils.uri. Share sends it as image/* through a
 * chooser, as a content:// URI of the app's FileProvider; back closes.
 */
public class ShareImageActivity extends AppCompatActivity {

    ImageView imageView;
    Button back, share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        imageView = (ImageView) findViewById(R.id.image);
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(Utils.uri));

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        share = (Button) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getUriForFile throws IllegalArgumentException when the file is outside the paths
                // configured for this authority.
                Uri contentUri = FileProvider.getUriForFile(ShareImageActivity.this,
                        getPackageName() + ".fileprovider", new File(Utils.uri));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Without this grant, the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.saved_share_with)));
            }
        });
    }
}
