package com.example.tiltswiftcameramasterfree.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.tiltswiftcameramasterfree.util.PhotoBlurConstant;

import java.util.ArrayList;

/**
 * Image view that erases soft-edged strokes from a mask copy of its bitmap and keeps a stroke
 * history for undo and redo.
 */
public class DrawerBlurEraserView extends AppCompatImageView {
    /**
     * The bitmap canvas.
     */
    Canvas maskCanvas;
    /**
     * The mask bitmap.
     */
    Bitmap maskBitmap;
    /**
     * The erase paint.
     */
    Paint erasePaint;
    private Bitmap orgBit;
    Context context;

    ImageView imageView;

    /**
     * The stroke list and this width list are parallel and indexed the same. curIndx is the last
     * applied stroke, and -1 means no strokes are applied.
     */
    private ArrayList<Integer> brushIndx = new ArrayList<>();//control of sizeOfErase in path
    private ArrayList<Path> changesIndx = new ArrayList<>();//traced path
    private int curIndx = -1;
    public int brushSize = 5;
    Path allPath = new Path();
    int startX = 0;
    int startY = 0;
    boolean firstPoint = true;
    boolean drawing = false;

    Path strokePath = new Path();

    Paint cursorPaint;
    int strokeLimit = 5;
    /**
     * Only the size of this list is used, to report how many redo steps are available.
     */
    private ArrayList<Integer> modeIndx = new ArrayList<>();

    int offsetX = 0;
    int offsetY = 0;
    /**
     * The source bitmap.
     */
    Bitmap sourceBitmap;
    float ratio;

    public DrawerBlurEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setColor(Color.GREEN);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), 1));

        erasePaint = new Paint();
        // CLEAR sets covered pixels to fully transparent, so this colour and alpha do not affect
        // the result. Only the stroke shape and width matter.
        erasePaint.setAlpha(0);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setAntiAlias(true);
        erasePaint.setAntiAlias(true);
        // The width is stored in dp and converted here, and again at each ACTION_DOWN and replay.
        erasePaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), brushSize));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Clean subsequent erase changes when user reverts the process.
     */
    private void clearNextChanges() {
        // Removes every entry after curIndx from all three lists. The loop re-reads the size
        // because each removal shifts later entries down.
        int change = changesIndx.size();
        int pos = curIndx + 1;
        while (change > pos) {
            changesIndx.remove(pos);
            brushIndx.remove(pos);
            modeIndx.remove(pos);
            change = changesIndx.size();
        }

        if (undoRedoListener != null) {
            // The undo count is the number of applied strokes, curIndx + 1.
            undoRedoListener.enableUndo(true, curIndx + 1);
            undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
        }
    }

    /**
     * Clear the entire erase process.
     */
    public void clearAllChanges() {
        // Resetting the index first makes clearNextChanges drop every recorded stroke. The mask
        // is then rebuilt from the unerased copy, and with no stroke left undo is off.
        curIndx = -1;
        clearNextChanges();
        setImageBitmap(orgBit);
        if (undoRedoListener != null) {
            undoRedoListener.enableUndo(false, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During a gesture the growing stroke is cleared into the mask on every frame. maskCanvas
        // exists only after setImageBitmap has received a non-null bitmap, so that call must come
        // before any touch.
        if (drawing) {
            maskCanvas.drawPath(strokePath, erasePaint);
            // Integer division: a brushSize of 5 gives a 2 dp cursor radius.
            canvas.drawCircle(startX, startY, PhotoBlurConstant.dpToPx(context, brushSize / 2), cursorPaint);
        } else {
            if (curIndx >= 0) {
                // Replays each applied stroke with its own recorded width. Clearing an already
                // cleared area changes nothing, so repeated replays are harmless.
                for (int i = 0; i <= curIndx; i++) {
                    strokePath = new Path(changesIndx.get(i));
                    erasePaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), brushIndx.get(i)));
                    maskCanvas.drawPath(strokePath, erasePaint);
                    strokePath.reset();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    int touchX = 0;
    int touchY = 0;


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchedPoint[] = {event.getX(), event.getY()};
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        int actionPoint = event.getAction();
        switch (actionPoint) {
            case MotionEvent.ACTION_MOVE:
                // firstPoint becomes false only on ACTION_UP, so the cursor follows the finger for
                // the whole drag.
                if (firstPoint) {
                    startX = (int) touchedPoint[0];
                    startY = (int) touchedPoint[1];
                }
                allPath.lineTo(touchX, touchY);
                strokePath.lineTo(touchX, touchY);
                invalidate();

                break;
            case MotionEvent.ACTION_DOWN:

                drawing = true;
                // The width is taken here, so a brushSize change applies from the next stroke,
                // never to the one in progress.
                erasePaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), brushSize));
                firstPoint = true;
                strokePath = new Path();
                strokePath.moveTo(touchX, touchY);
                allPath.moveTo(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                allPath.lineTo(touchX, touchY);
                strokePath.lineTo(touchX, touchY);
                if (firstPoint) {
                    startX = (int) touchedPoint[0];
                    startY = (int) touchedPoint[1];
                    firstPoint = false;
                }
                invalidate();
                // A copy is stored because strokePath is reset below. Inserting at curIndx + 1
                // places the stroke right after the last applied one.
                changesIndx.add(curIndx + 1, new Path(strokePath));
                brushIndx.add(curIndx + 1, brushSize);

                strokePath.reset();

                // clearNextChanges must run after curIndx moves. It then drops any old redo
                // entries beyond the new stroke.
                curIndx++;
                drawing = false;
                modeIndx.add(curIndx + 1);

                clearNextChanges();


                break;
        }
        return true;
    }

    /**
     * Performs the redo process, returning to the last step before undo.
     */
    public void redoChange() {
        if (curIndx + 1 < changesIndx.size())
        {
            // Rebuilds the mask from the unerased copy, then replays strokes 0 through curIndx + 1
            // with their own widths.
            setImageBitmap(orgBit);
            for (int e = 0; e <= curIndx + 1; e++) {
                strokePath = new Path(changesIndx.get(e));
                erasePaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), brushIndx.get(e)));
                maskCanvas.drawPath(strokePath, erasePaint);
                strokePath.reset();
            }

            curIndx++;

            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
            }

            // When the newly applied stroke is the last one recorded, redo is turned off again.
            if (curIndx + 1 >= changesIndx.size()) {
                if (undoRedoListener != null) {
                    undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
                }
            }
        }


    }

    /**
     * Performs the undo process, removes the last erase change.
     */
    public void undoChange() {

        // Rebuilds the mask from the unerased copy, then replays all applied strokes except the
        // last. With curIndx at 2, strokes 0 and 1 are replayed and curIndx becomes 1. With
        // curIndx at 0 or -1, nothing is replayed.
        setImageBitmap(orgBit);
        int count = curIndx;

        int index = 0;
        while (count > 0) {
            strokePath = new Path(changesIndx.get(index));
            erasePaint.setStrokeWidth(PhotoBlurConstant.dpToPx(getContext(), brushIndx.get(index)));
            maskCanvas.drawPath(strokePath, erasePaint);
            strokePath.reset();
            count--;
            index++;

        }

        if (curIndx >= 0)
        {
            curIndx--;

            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
            }

            // After the last stroke is undone, undo is disabled.
            if (curIndx < 0) {
                if (undoRedoListener != null) {
                    undoRedoListener.enableUndo(false, curIndx + 1);

                }
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored and the current mask is kept.
        if (bm != null) {
            // orgBit stays unerased, because the view displays maskBitmap rather than this copy.
            // Passing orgBit back in therefore restores the untouched image.
            orgBit = bm.copy(Bitmap.Config.ARGB_8888, true);

            maskBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);

            // The mask starts as a full copy of the image. Erase strokes then clear holes in it.
            maskCanvas = new Canvas(maskBitmap);
            maskCanvas.drawBitmap(orgBit, 0, 0, null);

            super.setImageBitmap(maskBitmap);
        }
    }


    /**
     * The undoredo listener of the view.
     */
    private DrawerBlurEraserView.UndoRedoListener undoRedoListener;

    /**
     * The listener interface for receiving undoredo events.
     * The class that is interested in processing a undoredo
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setUndoRedoListener method. When
     * the undoredo event occurs, that object's appropriate
     * method is invoked.
     */
    public interface UndoRedoListener {

        /**
         * Enable undo when the user can revert the erase process.
         *
         * @param enable the enable
         * @param index  the index
         */
        public void enableUndo(boolean enable, int index);

        /**
         * Enable redo when the user can apply the erase process again.
         *
         * @param enable the enable
         * @param index  the index
         */
        public void enableRedo(boolean enable, int index);
    }

    /**
     * Set the view UndoRedo Listener.
     *
     * @param undoRedoListener the new undo redo listener to set
     */
    public void setUndoRedoListener(DrawerBlurEraserView.UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }


    /**
     * Set the values on canvas.
     *
     * @param bitmap the source bitmap
     * @param imageView the image view
     * @param ratio the ratio
     * @param brushSize the current brush size
     * @param strokeLimit the stroke limit
     */
    public void setValuesOnCanvas(Bitmap bitmap, ImageView imageView, float ratio, int brushSize, int strokeLimit, boolean shouldErase) {
        sourceBitmap = bitmap;
        this.imageView = imageView;
        this.ratio = ratio;
        // brushSize is in dp.
        this.brushSize = brushSize;
        this.strokeLimit = strokeLimit;
        invalidate();
    }

}
