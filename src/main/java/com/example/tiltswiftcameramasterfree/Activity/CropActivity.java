/*
 * Shows the image from the launching intent's data URI in a crop view and, when done is pressed,
 * puts the cropped copy into the static cropBitmap before moving on to EffectsActivity. onCreate
 * sets up the ads first, then initialize finds the views and reads the screen size, and only after
 * that loads the bitmap into the crop view. The static cropBitmap passes the image between
 * screens, so whatever it holds after finish is what the next screen can read.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.ExifUtils;
import com.example.tiltswiftcameramasterfree.util.ImageUtils;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.Banner_11;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so it outlives this activity; it holds the loaded source after onCreate and the
     * cropped result after done, and a null here makes done skip cropping.
     */
    static Bitmap cropBitmap;
    Button backButton;
    CropImageView cropImageView;
    Button doneButton;
    ConnectionDetector connectionDetector;
    int screenHeight;
    int screenWidth;
    RelativeLayout.LayoutParams cropLayoutParams;
    RelativeLayout cropLayout;
    float screenHeightPx;
    float screenWidthPx;


    /**
     * Must run before cropImageView is used in onCreate, since this is where that field is looked
     * up; it also fills the four screen size fields. The centred layout params are built here but
     * applied to the crop view only in onCreate, after the bitmap is set.
     */
    private void initialize() {
        this.cropLayout = (RelativeLayout) findViewById(R.id.rel_crop);
        this.cropLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.cropLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        getScreenDimens();
        this.cropImageView = (CropImageView) findViewById(R.id.cropimage);
        this.doneButton = (Button) findViewById(R.id.done_crop);
        this.cropImageView.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.backButton = (Button) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
    }

    private void onDoneCropButtonSelected() {
        // The crop is asked for only when a source bitmap was loaded; a null source goes straight
        // to the toast path below.
        Bitmap bitmap = cropBitmap == null ? null : this.cropImageView.getCroppedImage();
        if (bitmap != null) {
            try {
                // Replaces the source image in the static field with a bitmap made from the crop,
                // so the next screen can pick up the result.
                cropBitmap = Bitmap.createBitmap(bitmap);
                // The shared interstitial counter is raised on every successful done, online or
                // not, and passed to the ad call together with EffectsActivity as the screen to
                // open.
                All_Banner_Data.ads_count_Inter++;
                if (connectionDetector.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0,CropActivity.this,CropActivity.this, EffectsActivity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else {
                    // Offline, EffectsActivity is started directly, and only if the package
                    // manager resolves the intent.
                    Intent intent = new Intent(this,EffectsActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                // Closes this screen on both branches; the return skips the toast that follows the
                // catch blocks.
                finish();
                return;
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
            catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        // Reached only when there is no crop or a caught error occurred, and the screen still
        // closes.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Stores the display size as float pixels and as their int casts, so screenWidth and
     * screenHeight hold the same values as whole numbers.
     */
    public void getScreenDimens() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenWidthPx = displaymetrics.widthPixels;
        this.screenHeightPx = displaymetrics.heightPixels;
        this.screenWidth = (int) this.screenWidthPx;
        this.screenHeight = (int) this.screenHeightPx;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Any other id, including a click on the crop view itself, falls through with no action.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.done_crop) {
            onDoneCropButtonSelected();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);

        // Ad setup points Intertial_44.newContext at this screen and raises the banner counter
        // before a banner is created in rl_b_ad.
        connectionDetector = new ConnectionDetector(this);
        Intertial_44.newContext = this;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_b_ad);
        All_Banner_Data.ads_count_BANNER++;
        new Banner_11(0,CropActivity.this,layout, All_Banner_Data.ads_count_BANNER);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        TextView tvtaptouch=(TextView)findViewById(R.id.tap_to_touch);
        tvtaptouch.setTypeface(ExifUtils.getTypeface(this));

        initialize();
        // The screen's pixel width and height are passed as the size arguments; the result
        // replaces whatever cropBitmap held before, including a crop left by an earlier visit.
        cropBitmap = ImageUtils.getBitmapFromUri(this, getIntent().getData(), widthPixels, heightPixels);
        this.cropImageView.setImageBitmap(cropBitmap);
        this.cropImageView.setLayoutParams(this.cropLayoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
