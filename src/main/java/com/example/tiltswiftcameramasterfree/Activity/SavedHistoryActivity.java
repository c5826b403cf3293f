/*
 * Shows the images in the "Tilt Shift Camera" folder on external storage as a grid of thumbnails,
 * and opens ShareImageActivity for a tapped image after storing its path in Utils.uri. onCreate
 * shows a wait dialog that cannot be cancelled and starts a worker thread, which scans the folder,
 * fills absolutePaths and bitmaps in matching order and builds the adapter. When that thread
 * dismisses the dialog, the dismiss listener attaches the adapter to the grid. The adapter reads
 * the outer fileCount, bitmaps and textLayout, so fileCount must match the number of thumbnails
 * before the grid asks for views.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.util.ExifUtils;
import com.example.tiltswiftcameramasterfree.util.Utils;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;
import com.myads.app_advertise.AddUtils_1.Native_banner_1;

import java.io.File;
import java.util.ArrayList;

public class SavedHistoryActivity extends AppCompatActivity {

    static final boolean isEnabled = true;

   Button back;
   RelativeLayout textLayout;
   GridView gridView;
    Context context;
    /**
     * Thumbnails in the same order as absolutePaths; index i in one matches index i in the other,
     * and getView relies on that.
     */
    ArrayList<Bitmap> bitmaps=new ArrayList<>();
    /**
     * Raw folder listing; it is walked backwards, so its last entry becomes grid position 0.
     */
    File[] savedFiles;
    int loadCount=0;
    /**
     * Number of grid cells the adapter reports; it is set from the listing length and then reset
     * to the thumbnail count.
     */
    int fileCount=0;
    int selectedIndex;
    static ArrayList<String> pathList=new ArrayList<>();
    TextView noImageText;
    SharedPreferences preferences;
    ArrayList<String> tempPaths=new ArrayList<>();
    ArrayList<String > absolutePaths=new ArrayList<>();
    Bitmap decodedBitmap;
    ConnectionDetector connectionDetector;
    /**
     * Keeps the cell's ImageView in the view's tag, so a recycled cell skips findViewById.
     */
    class ViewHolder {
        ImageView imageView;
    }

    public class ImageAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * Replaced in the constructor by the outer absolutePaths list that is passed in.
         */
        ArrayList<String> paths=new ArrayList<>();

        public ImageAdapter(Context context, ArrayList<String> absolutePaths) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.paths=absolutePaths;
        }

        @Override
        public int getCount() {
            // Returns the outer fileCount rather than paths.size(), so the two must agree; with 0
            // the grid shows no cells.
            return fileCount;
        }

        @Override
        public Object getItem(int i) {
            // The position serves as both item and id, since no other data is kept per cell.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            selectedIndex=i;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = this.inflater.inflate(R.layout.grid_item22, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.imageView.setId(i);
            if(fileCount==0)
                textLayout.setVisibility(View.VISIBLE);
            else
                textLayout.setVisibility(View.INVISIBLE);
            // The thumbnail comes from bitmaps by position; a file that BitmapFactory could not
            // decode gives null here and an empty cell.
            viewHolder.imageView.setImageBitmap(bitmaps.get(i));
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is handed over only through the static Utils.uri; the intents below
                    // carry no extras.
                    Utils.uri =paths.get(i);
                    All_Banner_Data.ads_count_Inter++;
                    if (connectionDetector.isConnectingToInternet()) {
                        Intertial_44.AdShowQue(0,SavedHistoryActivity.this,SavedHistoryActivity.this, ShareImageActivity.class,"", All_Banner_Data.ads_count_Inter);
                    }
                    else {
                        Intent intent = new Intent(SavedHistoryActivity.this,ShareImageActivity.class);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Called on the worker thread from onCreate. It does nothing unless the folder exists as a
     * directory, in which case fileCount stays 0 and both lists stay empty.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Tilt Shift Camera");
        if (file.isDirectory()) {
            try {
                // listFiles returns null when the folder can't be read; the length lookup then
                // throws NullPointerException, which is caught below, and fileCount ends at 0.
                savedFiles = file.listFiles();
                fileCount=savedFiles.length;
                // Walks backwards: with a listing of a, b, c, both lists become c, b, a.
                for(int i=savedFiles.length-1;i>=0;i--) {
                    absolutePaths.add(savedFiles[i].getAbsolutePath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // BitmapFactory rounds the sample size down to a power of two, so 5 acts as 4;
                    // for example a 4000x3000 photo decodes to 1000x750.
                    options.inSampleSize = 5;
                    // The path is added before decoding, so an OutOfMemoryError here leaves
                    // absolutePaths one longer than bitmaps; resetting fileCount to bitmaps.size
                    // keeps the grid within bitmaps.
                    decodedBitmap = BitmapFactory.decodeFile(savedFiles[i].getAbsolutePath(),options);
                    bitmaps.add(decodedBitmap);
                }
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
            // Should the loop stop early, only the thumbnails made so far are counted.
            fileCount = bitmaps.size();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_history);

        //=======================================================Advertise =====================================//
        connectionDetector = new ConnectionDetector(this);
        Intertial_44.newContext = this;
        RelativeLayout fl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        ImageView img_ad = (ImageView) findViewById(R.id.img_banner);
        All_Banner_Data.ads_count_native_banner++;
        new Native_banner_1(0,SavedHistoryActivity.this, img_ad,fl_ad, All_Banner_Data.ads_count_native_banner);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        noImageText=findViewById(R.id.no_image);
        textLayout=findViewById(R.id.rel_text);
         noImageText.setTypeface(ExifUtils.getTypeface(this));

        // Stays up until the worker thread dismisses it, and cannot be cancelled, so the user
        // can't close it before the adapter exists.
        final ProgressDialog progDailog = ProgressDialog.show(this,
                "",getString(R.string.plzwait), true);
        progDailog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Folder scanning and thumbnail decoding happen here, off the main thread.
                    getFromSdcard();
                    context=SavedHistoryActivity.this;
                    gridView = (GridView)findViewById(R.id.gridView);
                    imageAdapter=new ImageAdapter(context,absolutePaths);
                    // Keeps the dialog up for one more second after loading finishes.
                    Thread.sleep(1000);
                } catch (Exception e) {}
                // Sits outside the try, so the dialog is dismissed even after an exception, and
                // that fires the listener that binds the grid.
                progDailog.dismiss();
            }
        }).start();

        progDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The adapter is attached only here, after the dialog closes, so the grid is bound
                // only after loading ends.
                gridView.setAdapter(imageAdapter);
            }
        });
        this.back = (Button) findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onBackPressed();
            }
        });
    }
    ImageAdapter imageAdapter;
    @Override
    public void onResume() {
        super.onResume();

    }
}
