/*
 * DrawerCutBlurView shows a mutable mask that starts as a full copy of the picture. Closed finger
 * paths are cleared from it with PorterDuff CLEAR. In mode 3, with touch clearing on, each gesture
 * records one path, and enableInsideCut commits it. Cuts sit in a list with a cursor: undo
 * rebuilds the mask from the untouched orgBit and replays the earlier cuts, redo applies the next
 * cut, and a new cut drops the redo tail. UndoRedoListener receives the undo and redo counts after
 * each change.
 */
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

import androidx.appcompat.widget.AppCompatImageView;

import com.example.tiltswiftcameramasterfree.util.PhotoBlurConstant;

import java.util.ArrayList;

/**
 * Free cut: an image view over the blurred overlay that shows a mask copy of the sharp picture.
 * In mode 3 the finger draws a free path; the picture inside or outside that path is then cleared
 * so the blur below shows there. Each cut is recorded for undo and redo.
 */
public class DrawerCutBlurView extends AppCompatImageView {
    Canvas maskCanvas;
    Bitmap maskBitmap;
    /**
     * The untouched copy that undo rebuilds the mask from.
     */
    private Bitmap orgBit;

    /**
     * The cut list and the inside list are parallel. curIndx is the last applied cut, and -1
     * means no cuts are applied.
     */
    private ArrayList<Path> changesIndx = new ArrayList<>();
    private ArrayList<Boolean> insideIndx = new ArrayList<>();
    private int curIndx = -1;

    Path cutPath = new Path();
    boolean pathIs = false;
    boolean drawing = false;
    boolean moved = false;
    boolean touchClear = false;
    int MODE = 0;
    /**
     * Radius in pixels of the drawn cursor circle only; it does not set the cut's width.
     */
    int radius = 20;
    /**
     * Pixels by which the path point sits above the finger, so the finger does not hide it.
     */
    int offset = 0;
    float cursorX = 0;
    float cursorY = 0;

    Paint clearPaint;
    Paint pathPaint;
    Paint cursorPaint;

    public DrawerCutBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(Color.GREEN);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(PhotoBlurConstant.dpToPx(context, 2));

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.GREEN);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(PhotoBlurConstant.dpToPx(context, 1));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored and the current mask is kept.
        if (bm != null) {
            // Copying means cuts never alter the caller's bitmap or orgBit, and undo can pass
            // orgBit back in.
            orgBit = bm.copy(Bitmap.Config.ARGB_8888, true);
            maskBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
            maskCanvas.drawBitmap(orgBit, 0, 0, null);
            super.setImageBitmap(maskBitmap);
        }
    }

    public void setMODE(int mode) {
        MODE = mode;
    }

    public int getMODE() {
        return MODE;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Touches draw a path only while this is true.
     */
    public void enableTouchClear(boolean enable) {
        touchClear = enable;
    }

    /**
     * True while a drawn path waits for a cut inside or outside.
     */
    public boolean getPathIs() {
        return pathIs;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MODE == 3) {
            if (drawing || pathIs) {
                canvas.drawPath(cutPath, pathPaint);
            }
            if (drawing) {
                canvas.drawCircle(cursorX, cursorY, radius, cursorPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchClear || MODE != 3) {
            // Returning false lets the touch reach the views below.
            return false;
        }
        // The path point is the cursor, offset px above the finger.
        cursorX = event.getX();
        cursorY = event.getY() - offset;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cutPath = new Path();
                cutPath.moveTo(cursorX, cursorY);
                drawing = true;
                moved = false;
                pathIs = false;
                break;
            case MotionEvent.ACTION_MOVE:
                cutPath.lineTo(cursorX, cursorY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                cutPath.lineTo(cursorX, cursorY);
                // Closing joins the end back to the start, so the path encloses an area to fill.
                cutPath.close();
                drawing = false;
                // A tap without movement leaves no path to cut.
                pathIs = moved;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Clears the picture inside (or outside) the waiting path, records the cut and ends the path.
     */
    public void enableInsideCut(boolean inside) {
        if (!pathIs) {
            return;
        }
        // Copies the path because cutPath is reset below. With 3 cuts and curIndx 0 after two
        // undos, the new cut goes in at 1 and the old cuts 1 and 2 are then dropped.
        changesIndx.add(curIndx + 1, new Path(cutPath));
        insideIndx.add(curIndx + 1, inside);
        curIndx++;
        applyCut(curIndx);
        pathIs = false;
        cutPath.reset();
        clearNextChanges();
        invalidate();
    }

    private void applyCut(int index) {
        Path path = new Path(changesIndx.get(index));
        // WINDING clears inside the path; INVERSE_WINDING clears everything outside it.
        path.setFillType(insideIndx.get(index) ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        maskCanvas.drawPath(path, clearPaint);
    }

    /**
     * Drops the cuts after curIndx, which can no longer be redone.
     */
    private void clearNextChanges() {
        int pos = curIndx + 1;
        while (changesIndx.size() > pos) {
            changesIndx.remove(pos);
            insideIndx.remove(pos);
        }
        if (undoRedoListener != null) {
            // Undo count is curIndx + 1; the redo count is always 0 here.
            undoRedoListener.enableUndo(true, curIndx + 1);
            undoRedoListener.enableRedo(false, changesIndx.size() - (curIndx + 1));
        }
    }

    public void clearAllChanges() {
        // A cursor of -1 makes clearNextChanges drop every recorded cut.
        curIndx = -1;
        pathIs = false;
        cutPath.reset();
        clearNextChanges();
    }

    public void undoChange() {
        if (curIndx >= 0) {
            // Rebuilds the mask from the uncut copy and replays every cut but the last.
            setImageBitmap(orgBit);
            curIndx--;
            // The replay costs one draw per remaining cut.
            for (int i = 0; i <= curIndx; i++) {
                applyCut(i);
            }
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(curIndx >= 0, curIndx + 1);
                undoRedoListener.enableRedo(true, changesIndx.size() - (curIndx + 1));
            }
            invalidate();
        }
    }

    public void redoChange() {
        // Redo is possible only while cuts are recorded after the cursor.
        if (curIndx + 1 < changesIndx.size()) {
            curIndx++;
            applyCut(curIndx);
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(curIndx + 1 < changesIndx.size(), changesIndx.size() - (curIndx + 1));
            }
            invalidate();
        }
    }

    private DrawerCutBlurView.UndoRedoListener undoRedoListener;

    /**
     * Told how many cuts can be undone and redone after each change.
     */
    public interface UndoRedoListener {
        public void enableUndo(boolean enable, int index);

        public void enableRedo(boolean enable, int index);
    }

    public void setUndoRedoListener(DrawerCutBlurView.UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }
}
