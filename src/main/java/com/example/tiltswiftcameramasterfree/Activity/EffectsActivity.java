/*
 * Runs the blur editor for the bitmap left in CropActivity.cropBitmap. onCreate resizes it to the
 * screen area below the toolbars, derives a focus radius from it and hands it to the drawing
 * views; intil() then restores the last blur type from preferences and starts LongOperation, which
 * builds five blurred copies off the UI thread and feeds the chosen one to those views. Clicks and
 * seek-bar changes are handled in onClick and onProgressChanged, which switch on the view id and
 * on the currentMode string that callOpacity, saveImage and the blur-type tab read. Blur-type and
 * tutorial choices persist as "yes"/"no" strings in the MY_PREFS_NAME preferences. Done captures
 * the composed layout, writes it on a worker thread and, once a path comes back, hands over to
 * ShareImageActivity and finishes.
 */
package com.example.tiltswiftcameramasterfree.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;
import com.example.tiltswiftcameramasterfree.View.DrawerBlurEraserView;
import com.example.tiltswiftcameramasterfree.View.DrawerCircleView;
import com.example.tiltswiftcameramasterfree.View.DrawerCutBlurView;
import com.example.tiltswiftcameramasterfree.View.DrawerRectView;
import com.example.tiltswiftcameramasterfree.gpuimage.GPUImage;
import com.example.tiltswiftcameramasterfree.gpuimage.GPUImageBoxBlurFilter;
import com.example.tiltswiftcameramasterfree.gpuimage.GPUImageFilterTools;
import com.example.tiltswiftcameramasterfree.gpuimage.GPUImageGaussianBlurFilter;
import com.example.tiltswiftcameramasterfree.gpuimage.GPUImagePixelationFilter;
import com.example.tiltswiftcameramasterfree.util.ExifUtils;
import com.example.tiltswiftcameramasterfree.util.ImageUtils;
import com.example.tiltswiftcameramasterfree.util.PhotoBlurConstant;
import com.example.tiltswiftcameramasterfree.util.RadialBlur;
import com.example.tiltswiftcameramasterfree.util.Utils;
import com.myads.app_advertise.AddUtils_1.All_Banner_Data;
import com.myads.app_advertise.AddUtils_1.Banner_11;
import com.myads.app_advertise.AddUtils_1.ConnectionDetector;
import com.myads.app_advertise.AddUtils_1.Intertial_44;

/**
 * onClick handles the ids of the tool tabs, the blur-type buttons, the undo/redo buttons, the cut
 * side buttons, back and done. onProgressChanged handles the five blur seek bars and the four
 * brush seek bars. Both callbacks dispatch on the view id.
 */
public class EffectsActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	RelativeLayout cuteLayout, blurTypeLayout;
	LinearLayout cutLayout;
	RelativeLayout eraseOptionsLayout, eraseOptionsLayout1;
	Button backButton;
	RelativeLayout completeImageLayout;
	DrawerCircleView circleView;
	SeekBar clearSeek, maskSeek, clearSeek1, maskSeek1;
	/**
	 * Guards the LongOperation start in intil(). It is cleared right after execute() and set back
	 * to true in onPostExecute.
	 */
	boolean firstRun = true;
	/**
	 * One bitmap per blur type, each built from originalBitmap in LongOperation. The blur-type
	 * buttons hand these same objects to showBlur(), so any of them is null until its filter has
	 * run.
	 */
	Bitmap fastBlurBitmap, radialBlurBitmap, gaussianBitmap, boxBlurBitmap, pixelBitmap;
	ImageView overlayImage;
	DrawerBlurEraserView eraserView;
	ImageView baseImageView;
	RelativeLayout mainLayout;
	/**
	 * Static, so the last capture stays reachable from other classes after this activity finishes.
	 * saveImage stores the layout capture here before any logo is merged in.
	 */
	public static Bitmap withoutwatermark;
	/**
	 * Added to each opacity seek-bar value in callOpacity. onCreate also uses it to derive
	 * focusDivisor as opacityBase + 1.
	 */
	int opacityBase = 1;
	/**
	 * originalBitmap is the cropped picture resized to the canvas area, and it is the input of
	 * each blur filter. currentBitmap is the blurred copy shown in the overlay and handed to the
	 * drawing views.
	 */
	Bitmap currentBitmap, originalBitmap;
	Button doneButton;
	/**
	 * Passed to the circle and rectangle views. onCreate replaces the initial 2 with 65 dp in
	 * pixels.
	 */
	int sizePx = 2;
	/**
	 * Set in onCreate to the screen width and to the screen height minus 111 dp. Each resizeBitmap
	 * call in this class is given these two values.
	 */
	float canvasWidth, canvasHeight;
	DrawerBlurEraserView blurEraserView;
	/**
	 * Becomes "yes" only when the blur-type tab is opened in cut mode, which switches the cut view
	 * to mode 0 itself. saveImage and its dismiss handler switch the mode to 0 and back to 3 only
	 * while this is "no". The circle, rectangle, erase, blur-erase and cut tabs reset it to "no".
	 */
	String cutPathFlag = "no";
	/**
	 * Holds one of "circle", "Ract", "Erase", "BlurErase" or "cutePasteErase". callOpacity,
	 * saveImage and the blur-type tab compare against these exact strings, so renaming a mode
	 * means renaming it in each of them.
	 */
	String currentMode = "circle";
	DrawerCutBlurView cutBlurView;
	TextView insideText, outsideText;
	Animation shakeAnimation;
	/**
	 * Parallel arrays filled in intil(). setSelected styles layArr[i] and layArrTxt[i] together,
	 * so both must list the tabs in the same order.
	 */
	private View[] layArr = new View[6];
	private TextView[] layArrTxt = new TextView[6];
	/**
	 * Divides the shorter side of the picture to give focusRadius. onCreate overwrites the initial
	 * 4 with opacityBase + 1 before getValueOfFocusRadius runs.
	 */
	int focusDivisor = 4;
	ImageView circleIcon, linearIcon, eraseIcon, blurIcon, blurOptionsIcon, freestyleIcon;
	LinearLayout logoLayout;
	ImageView fastBlurView, radialBlurView, gaussianBlurView, boxBlurView, pixelBlurView;
	Button undoButton, redoButton, undoButton1, redoButton1, undoButton2, redoButton2;

	TextView undoText, redoText, redoText1, undoText1, undoText2, redoText2;
	/**
	 * Stays true until LongOperation has built all four non-selected previews in one pass. If any
	 * of those builds throws a caught error, it remains true.
	 */
	boolean firstBlurPending = true;
	DrawerRectView rectView;
	ConnectionDetector connectionDetector;
	/**
	 * Starts at 60 and is replaced in onCreate by getValueOfFocusRadius(). The same value goes to
	 * the circle, rectangle and both eraser views.
	 */
	float focusRadius = 60;
	int imageWidth = 0;
	int imageHeight = 0;
	/**
	 * prefs reads and prefsEditor writes the same MY_PREFS_NAME file. The blur-type keys and the
	 * tutorial keys share it.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set by the worker thread in saveImage and read in the dismiss handler. A null there means
	 * the write did not return a path.
	 */
	String savedImagePath;
	/**
	 * Default preferences, read only for the isAdsDisabled flag. That flag decides whether the
	 * logo strip is merged into the saved image.
	 */
	SharedPreferences defaultPrefs;
	/**
	 * The image handed to ExifUtils.saveBitmap: either the plain capture or the capture merged
	 * with the logo strip.
	 */
	Bitmap outputBitmap;

	/**
	 * Parallel to each other: setSelectedImg highlights up_setArr[i] and shows seek_setArr[i] for
	 * the same i.
	 */
	private View[] up_setArr = new View[5];
	private View[] seek_setArr = new View[5];

	/**
	 * Any exception thrown while saving is printed and reported, and the activity stays open.
	 */
	public void PassIntent() {

		// saveImage returns as soon as the writer thread is started. This catch therefore covers
		// the capture and the logo merge on the UI thread, but not exceptions inside the thread,
		// which saveImage handles itself.
		try {
			saveImage();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getString(R.string.save_failed), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Runs on LongOperation's background thread. It builds a new GPUImage with a box blur filter,
	 * adjusted through FilterAdjuster with the fixed value 200, and returns the filtered result of
	 * originalBitmap. gaussinBlur and pxlrBlur follow the same steps with other filters and
	 * values.
	 */
	public Bitmap boxBlur() {
		GPUImage imageFilterView = new GPUImage(this);

		GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();
		imageFilterView.setFilter(filter);

		GPUImageFilterTools.FilterAdjuster newAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
		newAdjuster.adjust(200);

		imageFilterView.requestRender();
		// Works on originalBitmap, so the source must be resized in onCreate before LongOperation
		// starts. The returned bitmap becomes boxBlurBitmap.
		return imageFilterView.getBitmapWithFilterApplied(originalBitmap);
	}

	/**
	 * Makes bp the active blur. It resizes bp to the canvas, shows it in the overlay and
	 * reinitialises the circle, rectangle and both eraser views with it, taking brush and mask
	 * values from the current seek-bar positions.
	 */
	private void showBlur(Bitmap bp) {

		currentBitmap = bp;
		currentBitmap = ImageUtils.resizeBitmap(currentBitmap, (int) canvasWidth, (int) canvasHeight);
		overlayImage.setImageBitmap(currentBitmap);
		circleView.setSourceBitmap(currentBitmap);
		rectView.setSourceBitmap(currentBitmap);
		// eraserView also receives the bitmap as its own image. In Erase mode the overlay is
		// hidden and this view is the one shown.
		eraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek.getProgress(),
				maskSeek.getProgress(), true);
		eraserView.setImageBitmap(currentBitmap);
		blurEraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek1.getProgress(),
				maskSeek1.getProgress(), true);
	}

	/**
	 * Applies a blur seek-bar value as alpha. In Erase mode it goes to eraserView with the overlay
	 * hidden; in each of the other listed modes it goes to the overlay, which is made visible. A
	 * mode string not in the list changes nothing.
	 */
	private void callOpacity(int progress) {

		if (currentMode.equals("Erase")) {
			try {
				overlayImage.setVisibility(View.GONE);
				// The blur seek bars run from 0 to 254, so opacityBase + progress spans 1 to 255.
				// At the starting position of 254 the value passed is 255.
				eraserView.setAlpha(opacityBase + progress);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		} else if (currentMode.equals("BlurErase")) {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				// ImageView.setAlpha(int) takes 0 to 255. The overlay therefore ranges from alpha
				// 1 at progress 0, nearly transparent, to alpha 255 at progress 254, fully opaque;
				// zero cannot be reached.
				overlayImage.setAlpha(opacityBase + progress);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		} else if (currentMode.equals("circle")) {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				overlayImage.setAlpha(opacityBase + progress);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if (currentMode.equals("Ract")) {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				overlayImage.setAlpha(opacityBase + progress);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if (currentMode.equals("cutePasteErase")) {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				overlayImage.setAlpha(opacityBase + progress);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		}
		
	}

	/**
	 * Same steps as boxBlur, with a Gaussian blur filter and the fixed adjust value 100. The
	 * result becomes gaussianBitmap, the "glass" choice.
	 */
	public Bitmap gaussinBlur() {
		GPUImage imageFilterView = new GPUImage(this);

		GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
		imageFilterView.setFilter(filter);

		GPUImageFilterTools.FilterAdjuster newAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
		newAdjuster.adjust(100);

		imageFilterView.requestRender();
		return imageFilterView.getBitmapWithFilterApplied(originalBitmap);
	}

	/**
	 * Returns the shorter side of originalBitmap divided by focusDivisor, and also stores it in
	 * focusRadius and the image size fields. The division is on ints, so the remainder is dropped
	 * before the result is converted to float.
	 */
	private float getValueOfFocusRadius() {
		if (originalBitmap != null) {
			try {
				imageWidth = originalBitmap.getWidth();
				imageHeight = originalBitmap.getHeight();
				// Example with focusDivisor 2: a 1080 x 1440 bitmap has the smaller width, giving
				// 1080 / 2 = 540. A 1500 x 1000 bitmap gives 1000 / 2 = 500.
				if (imageWidth > imageHeight) {
					focusRadius = imageHeight / focusDivisor;
				} else if (imageHeight > imageWidth) {
					focusRadius = imageWidth / focusDivisor;
				} else if (imageHeight == imageWidth) {
					focusRadius = imageWidth / focusDivisor;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		} else {
			try {
				// With no bitmap, this divides the stored imageHeight, which is 0 until a bitmap
				// has been measured, so the radius is 0.
				focusRadius = imageHeight / focusDivisor;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}

		return focusRadius;
	}

	/**
	 * Wires the tabs and blur-type controls, sets up the blur seek bars, restores the saved blur
	 * type and, on the first call, starts LongOperation. LongOperation reads originalBitmap and
	 * the canvas size, so this has to run after onCreate has set them.
	 */
	private void intil() {
		
		cuteLayout = (RelativeLayout) findViewById(R.id.layCute);

		fastBlurView = (ImageView) findViewById(R.id.img11);
		radialBlurView = (ImageView) findViewById(R.id.img22);
		gaussianBlurView = (ImageView) findViewById(R.id.img33);
		boxBlurView = (ImageView) findViewById(R.id.img44);
		pixelBlurView = (ImageView) findViewById(R.id.img55);
		
		// The index order here is line, simple, glass, box, pixel. seek_setArr below uses the same
		// indices, so imag_blur_line is paired with seek_motion and imag_blur_simple with
		// seek_gausian.
		up_setArr[0] = findViewById(R.id.imag_blur_line);
		up_setArr[1] = findViewById(R.id.imag_blur_simple);
		up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
		up_setArr[3] = findViewById(R.id.imag_blur_box);
		up_setArr[4] = findViewById(R.id.imag_blur_pixl);

		
		seek_setArr[0] = findViewById(R.id.seek_motion);
		seek_setArr[1] = findViewById(R.id.seek_gausian);
		seek_setArr[2] = findViewById(R.id.seek_line);
		seek_setArr[3] = findViewById(R.id.seek_box);
		seek_setArr[4] = findViewById(R.id.seek_pixcel);
		
		((RelativeLayout) findViewById(R.id.layCircle)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.layRect)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.layErase)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.layBlurErase)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.layBlurType)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.layCute)).setOnClickListener(this);

		// Same order as layArrTxt below. The tab ids here are also the ids passed to setSelected.
		layArr[0] = (RelativeLayout) findViewById(R.id.layCircle);
		layArr[1] = (RelativeLayout) findViewById(R.id.layRect);
		layArr[2] = (RelativeLayout) findViewById(R.id.layErase);
		layArr[3] = (RelativeLayout) findViewById(R.id.layBlurErase);
		layArr[4] = (RelativeLayout) findViewById(R.id.layBlurType);
		layArr[5] = (RelativeLayout) findViewById(R.id.layCute);

		layArrTxt[0] = (TextView) findViewById(R.id.txtCir);
		layArrTxt[1] = (TextView) findViewById(R.id.txtLinr);
		layArrTxt[2] = (TextView) findViewById(R.id.txtErar);
		layArrTxt[3] = (TextView) findViewById(R.id.txtblr);
		layArrTxt[4] = (TextView) findViewById(R.id.txtOptn);
		layArrTxt[5] = (TextView) findViewById(R.id.txtCute);

		circleIcon = (ImageView) findViewById(R.id.img1);
		linearIcon = (ImageView) findViewById(R.id.img2);
		eraseIcon = (ImageView) findViewById(R.id.img3);
		blurIcon = (ImageView) findViewById(R.id.img4);
		blurOptionsIcon = (ImageView) findViewById(R.id.img5);
		freestyleIcon = (ImageView) findViewById(R.id.img6);

		undoButton = (Button) findViewById(R.id.undo);
		redoButton = (Button) findViewById(R.id.redo);
		undoButton1 = (Button) findViewById(R.id.undo1);
		redoButton1 = (Button) findViewById(R.id.redo1);
		undoButton2 = (Button) findViewById(R.id.undo2);
		redoButton2 = (Button) findViewById(R.id.redo2);
		undoText = (TextView) findViewById(R.id.txt_undo);
		redoText = (TextView) findViewById(R.id.txt_redo);
		undoText1 = (TextView) findViewById(R.id.txt_undo1);
		redoText1 = (TextView) findViewById(R.id.txt_redo1);
		undoText2 = (TextView) findViewById(R.id.txt_undo2);
		redoText2 = (TextView) findViewById(R.id.txt_redo2);

		SeekBar seek_motion = (SeekBar) findViewById(R.id.seek_motion);
		SeekBar seek_gausian = (SeekBar) findViewById(R.id.seek_gausian);
		SeekBar seek_line = (SeekBar) findViewById(R.id.seek_line);
		SeekBar seek_box = (SeekBar) findViewById(R.id.seek_box);
		SeekBar seek_pixcel = (SeekBar) findViewById(R.id.seek_pixcel);

		// Each blur bar spans 0 to 254 and starts at 254, which callOpacity turns into alpha 255.
		seek_motion.setMax(254);
		seek_motion.setProgress(254);
		seek_gausian.setMax(254);
		seek_gausian.setProgress(254);
		seek_line.setMax(254);
		seek_line.setProgress(254);
		seek_box.setMax(254);
		seek_box.setProgress(254);
		seek_pixcel.setMax(254);
		seek_pixcel.setProgress(254);

		// The listeners are attached after setProgress, so these starting values do not trigger
		// onProgressChanged and the overlay alpha is left unchanged.
		seek_motion.setOnSeekBarChangeListener(this);
		seek_gausian.setOnSeekBarChangeListener(this);
		seek_line.setOnSeekBarChangeListener(this);
		seek_box.setOnSeekBarChangeListener(this);
		seek_pixcel.setOnSeekBarChangeListener(this);

		
		// Editor and reader for the same file. The editor is reused for each later write in this
		// class.
		prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
		prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		// Restore the last chosen blur type, defaulting to glass
		String line = prefs.getString("line", "");
		// The checking order here is line, simple, glass, box, pixl, while LongOperation checks
		// simple, line, glass, box, else pixel. They agree because each blur-type button writes
		// "yes" to exactly one key and "no" to the rest.
		if (line.equals("yes")) {
			try {
				setSelectedImg(R.id.imag_blur_line);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		} else {

			String simple = prefs.getString("simple", "");
			if (simple.equals("yes")) {
				try {
					setSelectedImg(R.id.imag_blur_simple);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else {

				String glass = prefs.getString("glass", "");
				if (glass.equals("yes")) {
					try {
						setSelectedImg(R.id.imag_blur_glassrine);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				} else {

					String box = prefs.getString("box", "");
					if (box.equals("yes")) {
						try {
							setSelectedImg(R.id.imag_blur_box);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					} else if (prefs.getString("pixl", "").equals("yes")) {
						setSelectedImg(R.id.imag_blur_pixl);
					} else {
							try {
								// When no blur key holds "yes", glass is selected and stored. The
								// commit happens before LongOperation starts below, so
								// doInBackground reads "glass" and builds the Gaussian blur first.
								setSelectedImg(R.id.imag_blur_glassrine);
								prefsEditor.putString("glass", "yes");
								prefsEditor.commit();
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							} catch (ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							} catch (StackOverflowError e) {
								e.printStackTrace();
							}

					}

				}

			}

		}

		// Starts the blur build once. firstRun becomes false only if execute() did not throw one
		// of the caught errors.
		if (firstRun) {
			try {
				new LongOperation().execute("");
				firstRun = false;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same steps as boxBlur, with a pixelation filter and the fixed adjust value 10. The result
	 * becomes pixelBitmap.
	 */
	public Bitmap pxlrBlur() {
		GPUImage imageFilterView = new GPUImage(this);
		GPUImagePixelationFilter filter = new GPUImagePixelationFilter();

		imageFilterView.setFilter(filter);

		GPUImageFilterTools.FilterAdjuster newAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
		newAdjuster.adjust(10);

		imageFilterView.requestRender();
		return imageFilterView.getBitmapWithFilterApplied(originalBitmap);
	}

	/**
	 * Captures completeImageLayout as shown, merges the logo strip unless ads are disabled, and
	 * writes the result on a worker thread behind a non-cancelable wait dialog. Views hidden for
	 * the capture are shown again for the current mode before the write starts. The dismiss
	 * handler then either keeps the editor open (null path) or passes control toward
	 * ShareImageActivity.
	 */
	private void saveImage() {
		if (currentMode.equals("cutePasteErase")) {
			if (cutPathFlag.equals("no")) {
				try {
					// In cut mode with no blur-type switch pending, the cut view goes to mode 0
					// for the capture. The dismiss handler sets it back to 3, the mode used by
					// onCreate and the cut tab.
					cutBlurView.setMODE(0);
					cutBlurView.invalidate();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}

		// Hides the circle and rectangle views so that what they draw is not part of the capture.
		// They are shown again below according to currentMode.
		circleView.setVisibility(View.GONE);
		rectView.setVisibility(View.GONE);

		// Capture the edited image and the logo strip separately
		completeImageLayout.setDrawingCacheEnabled(true);
		// The drawing cache holds a render of the layout with its children. The bitmap is taken
		// from it before the cache is disabled again.
		Bitmap imageBitmap = Bitmap.createBitmap(completeImageLayout.getDrawingCache());
		completeImageLayout.setDrawingCacheEnabled(false);

		logoLayout.setVisibility(View.GONE);
		logoLayout.setDrawingCacheEnabled(true);
		// logoBitmap is only used by the merge below, when isAdsDisabled is false.
		Bitmap logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
		logoLayout.setDrawingCacheEnabled(false);
		logoLayout.setVisibility(View.GONE);

		withoutwatermark = imageBitmap;

		// The flag defaults to false, so when no value is stored the logo is merged.
		boolean isAdsDisabled = defaultPrefs.getBoolean("isAdsDisabled", false);
		if (isAdsDisabled) {
			outputBitmap = imageBitmap;
		} else {
			outputBitmap = ExifUtils.mergelogo(imageBitmap, logoBitmap);
		}

		// Restores the same visibility set the matching tool tab uses, since the capture above hid
		// both the circle and rectangle views.
		if(currentMode.equals("circle")) {
			try {
				circleView.setVisibility(View.VISIBLE);
				rectView.setVisibility(View.GONE);
				eraserView.setVisibility(View.GONE);
				blurEraserView.setVisibility(View.GONE);
				cutBlurView.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if(currentMode.equals("Ract")) {
			try {
				circleView.setVisibility(View.GONE);
				rectView.setVisibility(View.VISIBLE);
				eraserView.setVisibility(View.GONE);
				blurEraserView.setVisibility(View.GONE);
				cutBlurView.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if(currentMode.equals("Erase")) {
			try {
				circleView.setVisibility(View.GONE);
				rectView.setVisibility(View.GONE);
				eraserView.setVisibility(View.VISIBLE);
				blurEraserView.setVisibility(View.GONE);
				cutBlurView.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if(currentMode.equals("BlurErase")) {
			try {
				circleView.setVisibility(View.GONE);
				rectView.setVisibility(View.GONE);
				eraserView.setVisibility(View.GONE);
				blurEraserView.setVisibility(View.VISIBLE);
				cutBlurView.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else if(currentMode.equals("cutePasteErase")) {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				circleView.setVisibility(View.GONE);
				rectView.setVisibility(View.GONE);
				eraserView.setVisibility(View.GONE);
				blurEraserView.setVisibility(View.GONE);
				cutBlurView.setVisibility(View.VISIBLE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		} else {
			try {
				// Any other mode string leaves both shape views hidden.
				circleView.setVisibility(View.GONE);
				rectView.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

		}
		// Non-cancelable, so it only closes through the dismiss() call from the worker thread,
		// which in turn fires the listener below.
		final ProgressDialog show = ProgressDialog.show(this, "", getString(R.string.plzwait), true);
		show.setCancelable(false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The file is written off the UI thread. Any exception is swallowed, and
					// savedImagePath then stays null, which onDismiss reports.
					savedImagePath = ExifUtils.saveBitmap(EffectsActivity.this, outputBitmap);
					// Holds the wait dialog for at least a second after the write returns. It also
					// leaves a second between start() and dismiss(), during which the UI thread
					// attaches the dismiss listener below.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				// When Dialog.dismiss() is called off the UI thread it is posted to the dialog's
				// handler, so onDismiss runs on the UI thread.
				show.dismiss();
			}
		}).start();
		show.setOnDismissListener( new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				
				// Utils.uri takes the path even when it is null.
				Utils.uri=savedImagePath;
				// The counter rises on each dismiss, including a failed save, and its new value is
				// passed to AdShowQue below.
				All_Banner_Data.ads_count_Inter++;
				if (savedImagePath == null) {
					// Nothing was written: the editor says so and stays open.
					Toast.makeText(getApplicationContext(), getString(R.string.save_failed), Toast.LENGTH_LONG).show();
				} else if (connectionDetector.isConnectingToInternet()) {
					// With a connection, ShareImageActivity.class is handed to
					// Intertial_44.AdShowQue together with this activity and the counter. Without
					// one, the intent below is started directly.
					Intertial_44.AdShowQue(0, EffectsActivity.this, EffectsActivity.this, ShareImageActivity.class, "", All_Banner_Data.ads_count_Inter);
				} else {
					
					
					Intent shareIntent = new Intent(EffectsActivity.this, ShareImageActivity.class);
					
					// The share screen is started only if the intent resolves to an activity.
					if (shareIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(shareIntent);
					}
				}
				// Finishes once saved, so this editor is not on the back stack behind the share
				// screen.
				if (savedImagePath != null) {
					finish();
				}
				// Runs after finish() as well, since finish only schedules the close. It undoes
				// the switch to mode 0 made at the start of saveImage.
				if (cutBlurView.getMODE() == 0 && cutPathFlag.equals("no")) {
					try {
						cutBlurView.setMODE(3);
						cutBlurView.invalidate();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}
			
			}
		});
	}

	/**
	 * doInBackground builds the blurred bitmaps and onPostExecute applies the selected one to the
	 * views. A wait dialog is shown in onPreExecute and dismissed in onPostExecute.
	 */
	private class LongOperation extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog progressDialog;
		/**
		 * The selected blur returned by doInBackground. It stays null if the selected filter
		 * throws one of the caught errors.
		 */
		Bitmap res;

		// Builds the selected blur first, then the other previews once
		@Override
		public Bitmap doInBackground(String... params) {
			String simple = prefs.getString("simple", "");
			String line = prefs.getString("line", "");
			String box = prefs.getString("box", "");
			String glass = prefs.getString("glass", "");

			// Priority is simple, line, glass, box, and anything else means pixel. The "pixl" key
			// is not read here: pixel is picked when none of the other four keys holds "yes".
			if (simple.equals("yes")) {
				try {
					fastBlurBitmap = ExifUtils.fastblur1(originalBitmap, 1f, 60);
					res = fastBlurBitmap;
					// The other four previews are built in the same background run, so each
					// blur-type button has a bitmap to pass to showBlur.
					if (firstBlurPending) {
						try {
							// The radial blur is centred on the middle of the picture: for a 1080
							// x 1440 bitmap that is (540, 720).
							radialBlurBitmap = RadialBlur.doRadialBlur(originalBitmap, originalBitmap.getWidth() / 2,
									originalBitmap.getHeight() / 2, 0.02f);

							gaussianBitmap = gaussinBlur();

							boxBlurBitmap = boxBlur();
							pixelBitmap = pxlrBlur();
							// Cleared only after all four builds have returned. A caught error in
							// any of them leaves it true and leaves the later preview fields null.
							firstBlurPending = false;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (line.equals("yes")) {
				try {
					radialBlurBitmap = RadialBlur.doRadialBlur(originalBitmap, originalBitmap.getWidth() / 2,
							originalBitmap.getHeight() / 2, 0.02f);
					res = radialBlurBitmap;

					if (firstBlurPending) {
						try {
							fastBlurBitmap = ExifUtils.fastblur1(originalBitmap, 1f, 60);
							gaussianBitmap = gaussinBlur();
							boxBlurBitmap = boxBlur();
							pixelBitmap = pxlrBlur();
							firstBlurPending = false;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (glass.equals("yes")) {
				try {
					gaussianBitmap = gaussinBlur();
					res = gaussianBitmap;

					if (firstBlurPending) {
						try {
							fastBlurBitmap = ExifUtils.fastblur1(originalBitmap, 1f, 60);
							radialBlurBitmap = RadialBlur.doRadialBlur(originalBitmap, originalBitmap.getWidth() / 2,
									originalBitmap.getHeight() / 2, 0.02f);
							boxBlurBitmap = boxBlur();

							pixelBitmap = pxlrBlur();
							firstBlurPending = false;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}

			} else if (box.equals("yes")) {
				try {
					boxBlurBitmap = boxBlur();
					res = boxBlurBitmap;

					if (firstBlurPending) {
						try {
							fastBlurBitmap = ExifUtils.fastblur1(originalBitmap, 1f, 60);
							radialBlurBitmap = RadialBlur.doRadialBlur(originalBitmap, originalBitmap.getWidth() / 2,
									originalBitmap.getHeight() / 2, 0.02f);

							gaussianBitmap = gaussinBlur();
							pixelBitmap = pxlrBlur();
							firstBlurPending = false;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}

			} else {
				try {
					pixelBitmap = pxlrBlur();
					res = pixelBitmap;

					if (firstBlurPending) {
						try {
							fastBlurBitmap = ExifUtils.fastblur1(originalBitmap, 1f, 60);
							radialBlurBitmap = RadialBlur.doRadialBlur(originalBitmap, originalBitmap.getWidth() / 2,
									originalBitmap.getHeight() / 2, 0.02f);
							gaussianBitmap = gaussinBlur();
							boxBlurBitmap = boxBlur();

							firstBlurPending = false;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}

			}

			// The bitmap for the selected type, which onPostExecute receives on the UI thread.
			return res;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			// Closes the dialog from onPreExecute, then resizes the selected blur to the canvas
			// and sizes completeImageLayout to the resized bitmap.
			progressDialog.dismiss();
			currentBitmap = result;

			currentBitmap = ImageUtils.resizeBitmap(currentBitmap, (int) canvasWidth, (int) canvasHeight);
			completeImageLayout.getLayoutParams().width = currentBitmap.getWidth();
			completeImageLayout.getLayoutParams().height = currentBitmap.getHeight();
			completeImageLayout.requestLayout();
			completeImageLayout.postInvalidate();
			overlayImage.setImageBitmap(result);
			// Each blur-type button shows its own preview here. A preview whose build failed stays
			// null.
			fastBlurView.setImageBitmap(fastBlurBitmap);
			radialBlurView.setImageBitmap(radialBlurBitmap);
			gaussianBlurView.setImageBitmap(gaussianBitmap);
			boxBlurView.setImageBitmap(boxBlurBitmap);
			pixelBlurView.setImageBitmap(pixelBitmap);
			firstRun = true;
			// The blur eraser works over the unblurred originalBitmap, while the other views get
			// currentBitmap.
			blurEraserView.setImageBitmap(originalBitmap);
			// From here the views are set up as in onCreate, but with the blurred currentBitmap
			// instead of the resized original.
			circleView.setValuesOnCanvas(sizePx, currentBitmap, overlayImage, focusRadius, canvasWidth);
			rectView.setValuesOnCanvas(sizePx, currentBitmap, overlayImage, focusRadius, canvasWidth);
			eraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek.getProgress(),
					maskSeek.getProgress(), true);
			blurEraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek1.getProgress(),
					maskSeek1.getProgress(), false);
			// Resets the cut view to mode 3 with touch clearing off, radius 20 and offset 0, the
			// same start state onCreate gives it.
			cutBlurView.setImageBitmap(originalBitmap);
			cutBlurView.enableTouchClear(false);
			cutBlurView.setMODE(3);
			cutBlurView.setRadius(20);
			cutBlurView.setOffset(0);
			cutBlurView.invalidate();

			circleView.invalidate();
			blurEraserView.invalidate();
			rectView.invalidate();
			eraserView.invalidate();
			cutBlurView.invalidate();
		}

		@Override
		public void onPreExecute() {

			// Not cancelable, so the user waits for onPostExecute to dismiss it.
			progressDialog = new ProgressDialog(EffectsActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.plzwait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	/**
	 * Asks before leaving. The dialog's yes button finishes the activity and no cancels the
	 * dialog. The dialog is cancelable, so the back key closes it too.
	 */
	@Override
	public void onBackPressed() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.leave_dialog);
		dialog.setCancelable(true);

		final TextView textView_Dialog_close = (TextView) dialog.findViewById(R.id.txt_free);
		textView_Dialog_close.setText(getResources().getString(R.string.warng_msg));
		textView_Dialog_close.setTypeface(Typeface.DEFAULT);

		Button btn_closeNo = (Button) dialog.findViewById(R.id.btn_no);
		btn_closeNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();

			}
		});

		Button btn_closeYes = (Button) dialog.findViewById(R.id.btn_yes);
		btn_closeYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed after finish(), which only schedules the close.
				EffectsActivity.this.finish();
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Dispatches clicks by view id. The tool tabs switch currentMode and the visible drawing view,
	 * each undo/redo pair acts on one drawing view, and the blur-type buttons store the choice and
	 * apply the matching bitmap.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			onBackPressed();
			break;
		}
		case R.id.done: {
			// An unfinished cut path has to be resolved before saving
			if (cutBlurView.getPathIs() && currentMode.equals("cutePasteErase")) {
				try {
					insideText.startAnimation(shakeAnimation);
					outsideText.startAnimation(shakeAnimation);
					tutorialDialog("saveCheck");
					// This break skips saving. If one of the caught errors is thrown before it,
					// control leaves the if and PassIntent below still runs.
					break;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			PassIntent();
			break;
		}
		case R.id.layCircle: {
			// Circle mode: only circleView and the overlay stay visible, and all option panels are
			// hidden.
			currentMode = "circle";
			cutPathFlag = "no";
			eraseOptionsLayout.setVisibility(View.GONE);
			eraseOptionsLayout1.setVisibility(View.GONE);
			blurTypeLayout.setVisibility(View.GONE);
			cutLayout.setVisibility(View.GONE);
			overlayImage.setVisibility(View.VISIBLE);

			circleIcon.setBackgroundResource(R.drawable.circle_bl);
			linearIcon.setBackgroundResource(R.drawable.linear_wh);
			eraseIcon.setBackgroundResource(R.drawable.erase_wh);
			blurIcon.setBackgroundResource(R.drawable.blur_wh);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_wh);
			freestyleIcon.setBackgroundResource(R.drawable.freestyl_wh);

			setSelected(R.id.layCircle);

			rectView.setVisibility(View.GONE);
			eraserView.setVisibility(View.GONE);
			blurEraserView.setVisibility(View.GONE);
			cutBlurView.setVisibility(View.GONE);
			// Cancels any animator still running on either shape view before the paint alphas are
			// reset to 255 below.
			if (rectView.fadeAnimator != null) {
				rectView.fadeAnimator.cancel();
			}
			if (circleView.alphaAnimator != null) {
				circleView.alphaAnimator.cancel();
			}
			circleView.setVisibility(View.VISIBLE);
			// Sets the ring, fill and dash paints fully opaque, so the circle is drawn at full
			// strength.
			circleView.ringPaint.setAlpha(255);
			circleView.fillPaint.setAlpha(255);
			circleView.dashPaint.setAlpha(255);
			circleView.invalidate();
			break;
		}
		case R.id.layRect: {
			// Rectangle mode mirrors circle mode, with rectView shown and its paints reset.
			currentMode = "Ract";
			cutPathFlag = "no";
			eraseOptionsLayout.setVisibility(View.GONE);
			eraseOptionsLayout1.setVisibility(View.GONE);
			blurTypeLayout.setVisibility(View.GONE);
			cutLayout.setVisibility(View.GONE);

			circleIcon.setBackgroundResource(R.drawable.circle_wh);
			linearIcon.setBackgroundResource(R.drawable.linear_bl);
			eraseIcon.setBackgroundResource(R.drawable.erase_wh);
			blurIcon.setBackgroundResource(R.drawable.blur_wh);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_wh);
			freestyleIcon.setBackgroundResource(R.drawable.freestyl_wh);

			setSelected(R.id.layRect);
			if (rectView.fadeAnimator != null) {
				rectView.fadeAnimator.cancel();
			}
			if (circleView.alphaAnimator != null) {
				circleView.alphaAnimator.cancel();
			}
			overlayImage.setVisibility(View.VISIBLE);
			circleView.setVisibility(View.GONE);
			eraserView.setVisibility(View.GONE);
			blurEraserView.setVisibility(View.GONE);
			cutBlurView.setVisibility(View.GONE);
			rectView.setVisibility(View.VISIBLE);
			rectView.rectPaint.setAlpha(255);
			rectView.circlePaint.setAlpha(255);
			rectView.dashPaint.setAlpha(255);
			rectView.invalidate();
			break;
		}
		case R.id.layErase: {

			// Opening the tab discards earlier erase strokes and re-registers the listener that
			// updates the first undo/redo pair and its counts.
			eraserView.clearAllChanges();
			eraserView.invalidate();
			eraserView.setUndoRedoListener(new DrawerBlurEraserView.UndoRedoListener() {
				@Override
				public void enableUndo(boolean isEnabled, int count) {
					// When enabled, the first call is made inside the try and returns. If it
					// throws a caught error, or when disabled, the call below runs instead. In
					// both cases the button gets its drawable, its enabled state and the count.
					if (isEnabled) {
						try {
							setBGDrawable(undoText, count, undoButton, R.drawable.undo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(undoText, count, undoButton, R.drawable.undo, isEnabled);
				}

				@Override
				public void enableRedo(boolean isEnabled, int count) {
					if (isEnabled) {
						try {
							setBGDrawable(redoText, count, redoButton, R.drawable.redo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(redoText, count, redoButton, R.drawable.redo, isEnabled);
				}

			});

			circleIcon.setBackgroundResource(R.drawable.circle_wh);
			linearIcon.setBackgroundResource(R.drawable.linear_wh);
			eraseIcon.setBackgroundResource(R.drawable.erase_bl);
			blurIcon.setBackgroundResource(R.drawable.blur_wh);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_wh);
			freestyleIcon.setBackgroundResource(R.drawable.freestyl_wh);
			// In Erase mode the overlay is hidden and eraserView shows the blurred currentBitmap
			// itself.
			eraserView.setImageBitmap(currentBitmap);

			currentMode = "Erase";
			cutPathFlag = "no";
			overlayImage.setVisibility(View.GONE);
			eraseOptionsLayout.setVisibility(View.VISIBLE);
			eraseOptionsLayout1.setVisibility(View.GONE);
			blurTypeLayout.setVisibility(View.GONE);
			cutLayout.setVisibility(View.GONE);

			setSelected(R.id.layErase);
			circleView.setVisibility(View.GONE);
			rectView.setVisibility(View.GONE);
			blurEraserView.setVisibility(View.GONE);
			cutBlurView.setVisibility(View.GONE);
			eraserView.setVisibility(View.VISIBLE);
			
			// The tutorial appears as long as its key holds no value. tutorialDialog writes "yes"
			// only when its checkbox was ticked.
			if(prefs.getString("pfocus","").equals("")){
				try {
					tutorialDialog("pfocus");
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			
			break;
		}
		case R.id.layBlurErase: {

			// Also discards earlier strokes. This view is given the unblurred originalBitmap,
			// while the overlay keeps showing currentBitmap.
			blurEraserView.clearAllChanges();
			blurEraserView.setImageBitmap(originalBitmap);
			blurEraserView.invalidate();
			blurEraserView.setUndoRedoListener(new DrawerBlurEraserView.UndoRedoListener() {
				@Override
				public void enableUndo(boolean isEnabled, int count) {
					if (isEnabled) {
						try {
							setBGDrawable(undoText1, count, undoButton1, R.drawable.undo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(undoText1, count, undoButton1, R.drawable.undo, isEnabled);
				}

				@Override
				public void enableRedo(boolean isEnabled, int count) {
					if (isEnabled) {
						try {
							setBGDrawable(redoText1, count, redoButton1, R.drawable.redo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(redoText1, count, redoButton1, R.drawable.redo, isEnabled);
				}

			});

			circleIcon.setBackgroundResource(R.drawable.circle_wh);
			linearIcon.setBackgroundResource(R.drawable.linear_wh);
			eraseIcon.setBackgroundResource(R.drawable.erase_wh);
			blurIcon.setBackgroundResource(R.drawable.blur_bl);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_wh);
			freestyleIcon.setBackgroundResource(R.drawable.freestyl_wh);

			currentMode = "BlurErase";
			cutPathFlag = "no";
			overlayImage.setImageBitmap(currentBitmap);
			overlayImage.setVisibility(View.VISIBLE);
			eraseOptionsLayout.setVisibility(View.GONE);
			eraseOptionsLayout1.setVisibility(View.VISIBLE);
			blurTypeLayout.setVisibility(View.GONE);
			cutLayout.setVisibility(View.GONE);

			setSelected(R.id.layBlurErase);
			circleView.setVisibility(View.GONE);
			rectView.setVisibility(View.GONE);
			eraserView.setVisibility(View.GONE);
			blurEraserView.setVisibility(View.VISIBLE);
			cutBlurView.setVisibility(View.GONE);
			if(prefs.getString("pblur","").equals("")){
				try {
					tutorialDialog("pblur");
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Opens the blur-type panel without leaving the current mode. Each branch keeps that
		// mode's drawing view visible and hides the erase option panels.
		case R.id.layBlurType: {

			circleIcon.setBackgroundResource(R.drawable.circle_wh);
			linearIcon.setBackgroundResource(R.drawable.linear_wh);
			eraseIcon.setBackgroundResource(R.drawable.erase_wh);
			blurIcon.setBackgroundResource(R.drawable.blur_wh);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_bl);
			freestyleIcon.setBackgroundResource(R.drawable.freestyl_wh);

			cutLayout.setVisibility(View.GONE);
			if (currentMode.equals("Erase")) {
				try {
					overlayImage.setVisibility(View.GONE);
					eraseOptionsLayout.setVisibility(View.GONE);
					eraseOptionsLayout1.setVisibility(View.GONE);
					eraserView.setImageBitmap(currentBitmap);
					eraserView.setVisibility(View.VISIBLE);
					circleView.setVisibility(View.GONE);
					rectView.setVisibility(View.GONE);
					blurEraserView.setVisibility(View.GONE);
					cutBlurView.setVisibility(View.GONE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (currentMode.equals("BlurErase")) {
				try {
					overlayImage.setVisibility(View.VISIBLE);
					eraseOptionsLayout.setVisibility(View.GONE);
					eraseOptionsLayout1.setVisibility(View.GONE);
					eraserView.setVisibility(View.GONE);
					circleView.setVisibility(View.GONE);
					rectView.setVisibility(View.GONE);
					blurEraserView.setVisibility(View.VISIBLE);
					cutBlurView.setVisibility(View.GONE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (currentMode.equals("circle")) {
				// Same reset as the circle tab: animators cancelled and paints at 255.
				try {
					if (rectView.fadeAnimator != null) {
						try {
							rectView.fadeAnimator.cancel();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if (circleView.alphaAnimator != null) {
						try {
							circleView.alphaAnimator.cancel();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					circleView.setVisibility(View.VISIBLE);
					circleView.ringPaint.setAlpha(255);
					circleView.fillPaint.setAlpha(255);
					circleView.dashPaint.setAlpha(255);
					circleView.invalidate();

					overlayImage.setVisibility(View.VISIBLE);
					eraseOptionsLayout.setVisibility(View.GONE);
					eraseOptionsLayout1.setVisibility(View.GONE);
					circleView.setVisibility(View.VISIBLE);
					eraserView.setVisibility(View.GONE);
					blurEraserView.setVisibility(View.GONE);
					cutBlurView.setVisibility(View.GONE);
					rectView.setVisibility(View.GONE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}

			} else if (currentMode.equals("Ract")) {
				// Same reset as the rectangle tab.
				try {
					if (rectView.fadeAnimator != null) {
						try {
							rectView.fadeAnimator.cancel();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if (circleView.alphaAnimator != null) {
						try {
							circleView.alphaAnimator.cancel();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					rectView.rectPaint.setAlpha(255);
					rectView.circlePaint.setAlpha(255);
					rectView.dashPaint.setAlpha(255);
					rectView.invalidate();

					overlayImage.setVisibility(View.VISIBLE);
					eraseOptionsLayout.setVisibility(View.GONE);
					eraseOptionsLayout1.setVisibility(View.GONE);
					rectView.setVisibility(View.VISIBLE);
					circleView.setVisibility(View.GONE);
					eraserView.setVisibility(View.GONE);
					blurEraserView.setVisibility(View.GONE);
					cutBlurView.setVisibility(View.GONE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else if (currentMode.equals("cutePasteErase")) {
				try {
					// Records that the cut view was switched to mode 0 here. saveImage then does
					// not switch it again, and its dismiss handler does not switch it back to 3.
					cutPathFlag = "yes";
					cutBlurView.setMODE(0);
					cutBlurView.invalidate();

					overlayImage.setVisibility(View.VISIBLE);
					eraseOptionsLayout.setVisibility(View.GONE);
					eraseOptionsLayout1.setVisibility(View.GONE);
					eraserView.setVisibility(View.GONE);

					circleView.setVisibility(View.GONE);
					rectView.setVisibility(View.GONE);
					blurEraserView.setVisibility(View.GONE);
					cutBlurView.setVisibility(View.VISIBLE);

				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}

			}
			// The panel is shown after the mode branches, so it appears whatever currentMode
			// holds.
			blurTypeLayout.setVisibility(View.VISIBLE);
			setSelected(R.id.layBlurType);
			if(prefs.getString("blurtype","").equals("")){
				try {
					tutorialDialog("blurtype");
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case R.id.layCute: {
			// Discards earlier cut strokes and resets the cut view to mode 3 over the unblurred
			// originalBitmap before cut mode becomes current.
			cutBlurView.clearAllChanges();
			cutBlurView.setMODE(3);
			cutBlurView.setImageBitmap(originalBitmap);
			cutBlurView.invalidate();
			cutBlurView.setUndoRedoListener(new DrawerCutBlurView.UndoRedoListener() {
				@Override
				public void enableUndo(boolean isEnabled, int count) {
					if (isEnabled) {
						try {
							setBGDrawable(undoText2, count, undoButton2, R.drawable.undo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(undoText2, count, undoButton2, R.drawable.undo, isEnabled);
				}

				@Override
				public void enableRedo(boolean isEnabled, int count) {
					if (isEnabled) {
						try {
							setBGDrawable(redoText2, count, redoButton2, R.drawable.redo, isEnabled);
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					setBGDrawable(redoText2, count, redoButton2, R.drawable.redo, isEnabled);
				}

			});
			overlayImage.setImageBitmap(currentBitmap);
			overlayImage.setVisibility(View.VISIBLE);
			currentMode = "cutePasteErase";
			cutPathFlag = "no";
			circleIcon.setBackgroundResource(R.drawable.circle_wh);
			linearIcon.setBackgroundResource(R.drawable.linear_wh);
			eraseIcon.setBackgroundResource(R.drawable.erase_wh);
			blurIcon.setBackgroundResource(R.drawable.blur_wh);
			blurOptionsIcon.setBackgroundResource(R.drawable.blur_options_wh);
			freestyleIcon.setBackgroundResource(R.drawable.freestyle_bl);
			eraseOptionsLayout.setVisibility(View.GONE);
			eraseOptionsLayout1.setVisibility(View.GONE);
			blurTypeLayout.setVisibility(View.GONE);
			cutLayout.setVisibility(View.VISIBLE);

			setSelected(R.id.layCute);
			circleView.setVisibility(View.GONE);
			rectView.setVisibility(View.GONE);
			eraserView.setVisibility(View.GONE);
			blurEraserView.setVisibility(View.GONE);
			cutBlurView.setVisibility(View.VISIBLE);
			// Touch clearing is enabled only in cut mode; onCreate and onPostExecute turn it off.
			cutBlurView.enableTouchClear(true);
			if(prefs.getString("cut","").equals("")){
				try {
					tutorialDialog("cut");
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// The inside and outside buttons differ only in the flag passed to enableInsideCut. Both
		// keep the overlay visible.
		case R.id.lay_cutInside: {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				cutBlurView.enableInsideCut(true);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.lay_cutOutside: {
			try {
				overlayImage.setVisibility(View.VISIBLE);
				cutBlurView.enableInsideCut(false);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// The undo and redo cases share one pattern: a non-cancelable dialog, then a worker thread
		// that posts the change to the UI thread, waits 500 ms and dismisses the dialog. undo and
		// redo act on eraserView, undo1 and redo1 on blurEraserView, and undo2 and redo2 on
		// cutBlurView.
		case R.id.undo: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.undoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// undoChange touches a view, so it is posted to the UI thread. The worker
						// only waits and dismisses.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								eraserView.undoChange();
							}
						});
						// Keeps the dialog up for at least half a second. The change is queued on
						// the UI thread before this wait starts.
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		case R.id.redo: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.redoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								eraserView.redoChange();
							}
						});
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		case R.id.undo1: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.undoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								blurEraserView.undoChange();
							}
						});
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		case R.id.redo1: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.redoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								blurEraserView.redoChange();
							}
						});
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		case R.id.undo2: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.undoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								cutBlurView.undoChange();
							}
						});
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		case R.id.redo2: {
			final ProgressDialog progDia = ProgressDialog.show(this, "",
					getString(R.string.redoing) + "...", true);
			progDia.setCancelable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								cutBlurView.redoChange();
							}
						});
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progDia.dismiss();

				}
			}).start();
			break;
		}
		// Each blur-type button sets its own key to "yes" and the other four to "no", keeping
		// exactly one key set for intil() and LongOperation. It then shows the matching prebuilt
		// bitmap.
		case R.id.imag_blur_line:{

			setSelectedImg(R.id.imag_blur_line);
			prefsEditor.putString("simple", "no");
			prefsEditor.putString("line", "yes");
			prefsEditor.putString("glass", "no");
			prefsEditor.putString("box", "no");
			prefsEditor.putString("pixl", "no");
			prefsEditor.commit();
			// "line" maps to the radial blur. simple, glassrine, box and pixl map to the fast,
			// Gaussian, box and pixel bitmaps.
			showBlur(radialBlurBitmap);
			break;
		}
			

		case R.id.imag_blur_simple: {

						setSelectedImg(R.id.imag_blur_simple);
						prefsEditor.putString("simple", "yes");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();
						showBlur(fastBlurBitmap);

			break;
		}
		case R.id.imag_blur_glassrine: {

						setSelectedImg(R.id.imag_blur_glassrine);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "yes");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();
						showBlur(gaussianBitmap);

			break;
		}
		case R.id.imag_blur_box: {

		
						setSelectedImg(R.id.imag_blur_box);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "yes");
						prefsEditor.putString("pixl", "no");
						prefsEditor.commit();
						showBlur(boxBlurBitmap);

			
			break;
		}

		case R.id.imag_blur_pixl: {
			
						setSelectedImg(R.id.imag_blur_pixl);
						prefsEditor.putString("simple", "no");
						prefsEditor.putString("line", "no");
						prefsEditor.putString("glass", "no");
						prefsEditor.putString("box", "no");
						prefsEditor.putString("pixl", "yes");
						prefsEditor.commit();
						showBlur(pixelBitmap);

			break;
		}
		}

	}

	/**
	 * Sets up the banner and measures the canvas area, then takes the cropped bitmap and sizes it
	 * and the focus radius. It initialises the drawing views with that bitmap and calls intil() to
	 * restore the blur type and start LongOperation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_overlays);

		Intertial_44.newContext=EffectsActivity.this;
		connectionDetector = new ConnectionDetector(EffectsActivity.this);
		Intertial_44.newContext=EffectsActivity.this;
		
		RelativeLayout rl_b_ad = (RelativeLayout) findViewById(R.id.rl_b_ad);
		// The banner counter rises on each creation, and its new value goes to the Banner_11
		// constructor.
		All_Banner_Data.ads_count_BANNER++;
		new Banner_11(0, EffectsActivity.this, rl_b_ad, All_Banner_Data.ads_count_BANNER);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// 65 dp in pixels, given to the circle and rectangle views.
		sizePx = PhotoBlurConstant.dpToPx(this, 65);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		// Example: a 1080 x 2340 screen, at a density where 111 dp is 333 px, gives a canvas of
		// 1080 x 2007.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		canvasWidth = metrics.widthPixels;
		canvasHeight = metrics.heightPixels - PhotoBlurConstant.dpToPx(this, 111);
		
		overlayImage = (ImageView) findViewById(R.id.overlay_image);
		completeImageLayout = (RelativeLayout) findViewById(R.id.complete_image);
		((TextView) findViewById(R.id.tap_to_touch)).setTypeface(ExifUtils.getTypeface(EffectsActivity.this));
		// CropActivity leaves the cropped picture in a static field. A null there means there is
		// no picture to work on.
		originalBitmap = CropActivity.cropBitmap;
		// Without a picture the activity reports it and finishes. The return stops the rest of
		// onCreate, which relies on originalBitmap being set.
		if(originalBitmap == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// With opacityBase 1 this makes focusDivisor 2, so the radius is half the shorter side
		// of the picture as resized below.
		focusDivisor = opacityBase + 1;

		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(this);
		// Later sizes, the radius and all filters work on this resized bitmap, not on the cropped
		// original.
		originalBitmap = ImageUtils.resizeBitmap(originalBitmap, (int) canvasWidth, (int) canvasHeight);
		// Must come after the focusDivisor assignment above and after the resize, since the radius
		// divides the resized shorter side by focusDivisor.
		focusRadius = getValueOfFocusRadius();
		// Posted, so it runs after onCreate returns. By then baseImageView, which is assigned
		// further down, is set.
		completeImageLayout.post(new Runnable() {
			@Override
			public void run() {
				completeImageLayout.getLayoutParams().width = originalBitmap.getWidth();
				completeImageLayout.getLayoutParams().height = originalBitmap.getHeight();
				completeImageLayout.requestLayout();
				completeImageLayout.postInvalidate();
				baseImageView.setVisibility(View.VISIBLE);
				overlayImage.setVisibility(View.VISIBLE);
			}
		});
		circleView = (DrawerCircleView) findViewById(R.id.drawView);
		rectView = (DrawerRectView) findViewById(R.id.drawRectView);
		eraserView = (DrawerBlurEraserView) findViewById(R.id.drawEraserView);
		blurEraserView = (DrawerBlurEraserView) findViewById(R.id.myBlurEraserView);
		cutBlurView = (DrawerCutBlurView) findViewById(R.id.myCutBlurView);
		cutBlurView.setOffset(0);
		mainLayout = (RelativeLayout) findViewById(R.id.main_Lay);
		baseImageView = (ImageView) findViewById(R.id.imageView);
		logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
		eraseOptionsLayout = (RelativeLayout) findViewById(R.id.lay_erase);
		eraseOptionsLayout1 = (RelativeLayout) findViewById(R.id.lay_erase1);
		blurTypeLayout = (RelativeLayout) findViewById(R.id.lay_blrType);
		cutLayout = (LinearLayout) findViewById(R.id.lay_cut);

		clearSeek = (SeekBar) findViewById(R.id.clear_seek);
		clearSeek1 = (SeekBar) findViewById(R.id.clear_seek1);
		maskSeek = (SeekBar) findViewById(R.id.mask_seek);
		maskSeek1 = (SeekBar) findViewById(R.id.mask_seek1);

		// The listeners are attached before the ranges are set, so setProgress(15) below fires
		// onProgressChanged for clear_seek and clear_seek1 and sets brushSize 15 on both erasers.
		// The mask bars have no case there.
		clearSeek.setOnSeekBarChangeListener(this);
		clearSeek1.setOnSeekBarChangeListener(this);
		maskSeek.setOnSeekBarChangeListener(this);
		maskSeek1.setOnSeekBarChangeListener(this);

		// Brush size spans 0 to 50 and starts at 15. Mask spans 0 to 15 and starts at its maximum.
		clearSeek.setMax(50);
		clearSeek.setProgress(15);
		clearSeek1.setMax(50);
		clearSeek1.setProgress(15);
		maskSeek.setMax(15);
		maskSeek.setProgress(15);
		maskSeek1.setMax(15);
		maskSeek1.setProgress(15);

		// Until LongOperation finishes, the current bitmap is the unblurred picture, so the views
		// start with the original.
		currentBitmap = originalBitmap;
		currentBitmap = ImageUtils.resizeBitmap(currentBitmap, (int) canvasWidth, (int) canvasHeight);
		overlayImage.setImageBitmap(currentBitmap);
		baseImageView.setImageBitmap(originalBitmap);
		// Initial setup with the unblurred picture. onPostExecute repeats it with the selected
		// blur.
		circleView.setValuesOnCanvas(sizePx, currentBitmap, overlayImage, focusRadius, canvasWidth);
		rectView.setValuesOnCanvas(sizePx, currentBitmap, overlayImage, focusRadius, canvasWidth);
		eraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek.getProgress(),
				maskSeek.getProgress(), true);
		blurEraserView.setValuesOnCanvas(currentBitmap, overlayImage, focusRadius, clearSeek.getProgress(),
				maskSeek1.getProgress(), false);
		// The cut view starts in mode 3 with touch clearing off; the cut tab turns clearing on.
		cutBlurView.setImageBitmap(originalBitmap);
		cutBlurView.enableTouchClear(false);
		cutBlurView.setMODE(3);
		cutBlurView.setRadius(20);
		cutBlurView.setOffset(0);
		cutBlurView.invalidate();
		// Played on the inside and outside labels when Done is tapped while a cut path is still
		// open.
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake1);
		insideText = (TextView) findViewById(R.id.txtInside);
		outsideText = (TextView) findViewById(R.id.txtOutside);

		// setSelected loops over layArr, which intil() fills, so it has to be called after
		// intil().
		intil();
		setSelected(R.id.layCircle);
		
		// These two listeners are set here rather than in intil(). Both ids are handled in
		// onClick.
		RelativeLayout lay_cutInside = (RelativeLayout) findViewById(R.id.lay_cutInside);
		lay_cutInside.setOnClickListener(this);
		RelativeLayout lay_cutOutside = (RelativeLayout) findViewById(R.id.lay_cutOutside);
		lay_cutOutside.setOnClickListener(this);

	}

	/**
	 * All five blur bars route to callOpacity. clear_seek and clear_seek1 set the brush size of
	 * eraserView and blurEraserView. The mask bars have no case, so their values reach the erasers
	 * only through the setValuesOnCanvas calls.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int seekID = seekBar.getId();
		switch (seekID) {
		case R.id.seek_line:
			callOpacity(progress);
			break;
			
		case R.id.seek_motion:
			callOpacity(progress);
			break;
		case R.id.seek_gausian:
			callOpacity(progress);
			break;
		case R.id.seek_box:
			callOpacity(progress);
			break;
		case R.id.seek_pixcel:
			callOpacity(progress);
			break;
				
		
		case R.id.clear_seek:
			// A progress of 0 is skipped, so the brush keeps its last nonzero size.
			if (progress != 0) {
				try {
					eraserView.brushSize = progress;
					eraserView.invalidate();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.clear_seek1:
			if (progress != 0) {
				try {
					blurEraserView.brushSize = progress;
					blurEraserView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The switch has no cases, so releasing a bar does nothing.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int seekID = seekBar.getId();
		switch (seekID) {
		}
	}

	/**
	 * Updates one undo or redo button and its count label. Posting through runOnUiThread lets the
	 * drawing views' listeners call it from any thread.
	 */
	public void setBGDrawable(final TextView txtNo, final int no, final Button bt, final int res,
			final boolean isEnabled) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bt.setBackgroundResource(res);
				bt.setEnabled(isEnabled);
				txtNo.setText(String.valueOf(no));
			}
		});
	}

	/**
	 * Gives the tab whose id matches the bg drawable and black text, and resets all other tabs to
	 * bgcolor and white text. An id not in layArr leaves no tab highlighted.
	 */
	public void setSelected(int id) {
		for (int i = 0; i < layArr.length; i++) {
			if (layArr[i].getId() == id) {
				try {
					layArr[i].setBackgroundResource(R.drawable.bg);
					layArrTxt[i].setTextColor(Color.BLACK);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else {
				try {
					layArr[i].setBackgroundResource(R.color.bgcolor);
					layArrTxt[i].setTextColor(Color.WHITE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Highlights the matching blur-type button and shows the seek bar at the same index, hiding
	 * the other four bars. An unknown id hides all five.
	 */
	public void setSelectedImg(int id) {
		for (int i = 0; i < up_setArr.length; i++) {
			if (up_setArr[i].getId() == id) {
				try {
					up_setArr[i].setBackgroundResource(R.color.bgcolor);
					seek_setArr[i].setVisibility(View.VISIBLE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else {
				try {
					up_setArr[i].setBackgroundResource(R.drawable.trans);
					seek_setArr[i].setVisibility(View.GONE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Shows a hint chosen by key, with the checkbox for that key visible. OK stores "yes" under
	 * the key of each ticked box, and the tool tabs check that key before calling this again.
	 */
	public void tutorialDialog(final String key){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tutorial_dialog);
		// Not cancelable, so OK is the only way to close it.
		dialog.setCancelable(false);

		final TextView textView_Dialog_close = (TextView) dialog.findViewById(R.id.txt_free);
		textView_Dialog_close.setTypeface(Typeface.DEFAULT);
		
		final CheckBox check1 = (CheckBox) dialog.findViewById(R.id.ckBox_free);
		final CheckBox check2 = (CheckBox) dialog.findViewById(R.id.ckBox_circlr);
		final CheckBox check3 = (CheckBox) dialog.findViewById(R.id.ckBox_linear);
		final CheckBox check4 = (CheckBox) dialog.findViewById(R.id.ckBox_pfocus);
		final CheckBox check5 = (CheckBox) dialog.findViewById(R.id.ckBox_pblur);
		final CheckBox check6 = (CheckBox) dialog.findViewById(R.id.ckBox_blurtype);
		final Button btnOk = (Button) dialog.findViewById(R.id.ok);
		
		check1.setTypeface(Typeface.DEFAULT);
		check2.setTypeface(Typeface.DEFAULT);
		check3.setTypeface(Typeface.DEFAULT);
		check4.setTypeface(Typeface.DEFAULT);
		check5.setTypeface(Typeface.DEFAULT);
		check6.setTypeface(Typeface.DEFAULT);
		
		btnOk.setTypeface(Typeface.DEFAULT);
		
		// Keys map to checkboxes: "cut" to check1, "circle" to check2, "ract" to check3, "pfocus"
		// to check4, "pblur" to check5 and "blurtype" to check6. "saveCheck" shows its text with
		// no checkbox.
		if(key.equals("circle")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog2));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.VISIBLE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}else if(key.equals("ract")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog2));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.VISIBLE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		else if(key.equals("pfocus")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog4));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.VISIBLE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		else if(key.equals("pblur")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog5));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.VISIBLE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		else if(key.equals("cut")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog1));
				check1.setVisibility(View.VISIBLE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		else if(key.equals("blurtype")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog6));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.VISIBLE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		else if(key.equals("saveCheck")){
			try {
				textView_Dialog_close.setText(getResources().getString(R.string.txt_txtDialog7));
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				check4.setVisibility(View.GONE);
				check5.setVisibility(View.GONE);
				check6.setVisibility(View.GONE);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// For the save hint, OK only cancels the shake animation on the labels. Nothing is
				// stored, so the hint comes back on the next blocked save.
				if(key.equals("saveCheck")) {
					try {
						shakeAnimation.cancel();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (StackOverflowError e) {
						e.printStackTrace();
					}
				}else{
				
				// Remember which tutorials should not be shown again
				try {
					// Each ticked box writes "yes" under its key and commits at once. Unticked
					// boxes write nothing, so that hint stays enabled.
					if(check1.isChecked()){
						try {
							prefsEditor.putString("cut", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if(check2.isChecked()){
						try {
							prefsEditor.putString("circle", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if(check3.isChecked()){
						try {
							prefsEditor.putString("ract", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if(check4.isChecked()){
						try {
							prefsEditor.putString("pfocus", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if(check5.isChecked()){
						try {
							prefsEditor.putString("pblur", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
					if(check6.isChecked()){
						try {
							prefsEditor.putString("blurtype", "yes");
							prefsEditor.commit();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
				}
				
				// Closes the dialog on every path, including the save hint.
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
	}
}
