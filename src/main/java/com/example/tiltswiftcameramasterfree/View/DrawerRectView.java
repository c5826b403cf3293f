/*
 * Overlays a draggable, rotatable tilt-shift band on an image and keeps an ImageView showing the
 * source bitmap with a soft transparent cut where the outer band lies. Each ACTION_DOWN picks one
 * mode through rotated hit-test regions: move the center, rotate, or drag one of the four band
 * edges. ACTION_MOVE then changes centerX/centerY, angle, smallSize or bigSize. onDraw rebuilds
 * the masked bitmap from those shared fields on every frame and draws the guides, which are a
 * center dot, a solid inner rectangle and a dashed outer one, all turned by -angle around the
 * center. setValuesOnCanvas must supply the bitmap and ImageView before the first draw,
 * onSizeChanged supplies the center, diagonal and maxRadius, and each release fades the guides
 * out.
 */
package com.example.tiltswiftcameramasterfree.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.tiltswiftcameramasterfree.util.PhotoBlurConstant;

public class DrawerRectView extends View {
    public Paint rectPaint;
    public Paint dashPaint;
    public Paint circlePaint;
    Path drawPath;
      Context context;

    /**
     * Edge-drag modes: each edge branch of ACTION_DOWN sets one of these and clears the other
     * three, and ACTION_UP or ACTION_CANCEL clears them all.
     */
    boolean bigBottomDrag = false;
    boolean bigUpDrag = false;
    boolean smallBottomDrag = false;
    boolean smallUpDrag = false;


    /**
     * Band angle saved at ACTION_DOWN; it is only used to form angleOffset.
     */
    double lastAngle = 0;


    public ValueAnimator fadeAnimator;

    float touchX = 0, touchY = 0;
    /**
     * Half-heights in px of the solid inner band and the dashed outer band, measured from centerY
     * before rotation; edge drags clamp smallSize to no less than 15 and bigSize to no less than
     * smallSize + 30.
     */
    int smallSize, bigSize;
    float blurRadius, focusStrength;
    Bitmap sourceBitmap;
   ImageView imageView;
    int maxRadius;
    boolean showCircle = true;
   /**
    * Band rotation in degrees, counterclockwise on screen because drawing turns the canvas by
    * -angle; it is never wrapped, so it can pass ±180.
    */
   double angle=0;
    boolean rotating = false;
    /**
     * Gap between the band angle and the finger's angle at ACTION_DOWN, so the band turns by the
     * angle the finger sweeps instead of jumping to point at the finger.
     */
    double angleOffset=0;
boolean firstDraw=true;
    Bitmap scratchBitmap;
    boolean moving=false;
boolean rotateLocked=false;
    /**
     * Band center in view pixels, reset to the view middle by onSizeChanged.
     */
    float centerX=0, centerY=0;
    boolean rotationDone = false;
    /**
     * Length of the view diagonal; for a 1080x1920 view it is about 2202.9, so every band runs
     * from x = -1122 to x = 3324, far past both edges, and its ends stay off-screen when turned.
     */
    double diagonal;
    boolean showRotateRect = false;
    double startAngle=0;

  public DrawerRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
this.context = context;
        drawPath = new Path();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.GREEN);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeJoin(Paint.Join.MITER);


        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);
        rectPaint.setColor(Color.GREEN);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeJoin(Paint.Join.MITER);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setColor(Color.GREEN);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.MITER);
        // 5 px on, 5 px off, with the pattern started 1 px in.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f},1));

        int strokeWidth = PhotoBlurConstant.dpToPx(context,3);
        rectPaint.setStrokeWidth(strokeWidth);
        circlePaint.setStrokeWidth(strokeWidth);
        dashPaint.setStrokeWidth(strokeWidth);

        dashPaint.setAlpha(255);



        // Before layout getWidth() and getHeight() return 0, so these values are replaced in
        // onSizeChanged.
        centerX = (getWidth()/2);
        centerY = (getHeight()/2);
        if((getWidth()/2) > (getHeight()/2)){
            maxRadius = (getWidth() / 2) - PhotoBlurConstant.dpToPx(context,10) ;
        }else{
            maxRadius = (getHeight() / 2) - PhotoBlurConstant.dpToPx(context,10);
        }

    }


    /**
     * Hit-tests a touch against the rotated outer band. "CheckBigRact" selects the whole band
     * centerY ± bigSize, "CheckBigUpRact" selects a 20 dp strip centered on its upper edge, and
     * any other string selects the strip on its lower edge. The rectangle is built unrotated and
     * then turned by -angle about the center. It then becomes a Region so contains() can test the
     * integer touch pixel.
     */
    private boolean checkBigRectTouchContain(float mTouchX, float mTouchY, String bigRect) {
        Path path = new Path();
if (bigRect.equals("CheckBigRact")) {
    path.addRect(-((int) diagonal - getWidth()), centerY - bigSize,  (int) diagonal + ((int) diagonal - getWidth()), centerY + bigSize, Path.Direction.CW);
}
        else if (bigRect.equals("CheckBigUpRact")) {
    path.addRect(-((int) diagonal - getWidth()), centerY - bigSize - PhotoBlurConstant.dpToPx(context,10),  (int) diagonal + ((int) diagonal - getWidth()), centerY - bigSize + PhotoBlurConstant.dpToPx(context,10), Path.Direction.CW);
        }else{
    path.addRect(-((int) diagonal - getWidth()), centerY + bigSize - PhotoBlurConstant.dpToPx(context,10),  (int) diagonal + ((int) diagonal - getWidth()), centerY + bigSize + PhotoBlurConstant.dpToPx(context,10), Path.Direction.CW);
}
        Matrix transformMatrix = new Matrix();

        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds,true);
        // rotate the hit area like the drawn band
        transformMatrix.postRotate(-(int)angle, centerX, centerY);
        path.transform(transformMatrix);

        pathBounds = new RectF();
        path.computeBounds(pathBounds,true);
        Region r = new Region();
        // Region.setPath needs a clip region; the path's own bounds keep every pixel of the turned
        // shape.
        r.setPath(path, new Region((int)pathBounds.left, (int)pathBounds.top, (int)pathBounds.right, (int)pathBounds.bottom));
        return r.contains((int) mTouchX, (int) mTouchY);
    }



    /**
     * Same hit test for the inner band: "CheckSmallUpRact" gives the 20 dp strip around centerY -
     * smallSize, and any other string gives the strip around centerY + smallSize.
     */
    private boolean checkRectTouchContain(float mTouchX, float mTouchY, String smallRect) {
        Path path = new Path();
        if (smallRect.equals("CheckSmallUpRact")) {
            path.addRect(-((int) diagonal - getWidth()), centerY - smallSize - PhotoBlurConstant.dpToPx(context,10),  (int) diagonal + ((int) diagonal - getWidth()), centerY - smallSize + PhotoBlurConstant.dpToPx(context,10), Path.Direction.CW);
        }else {
            path.addRect(-((int) diagonal - getWidth()), centerY + smallSize - PhotoBlurConstant.dpToPx(context,10),  (int) diagonal + ((int) diagonal - getWidth()), centerY + smallSize + PhotoBlurConstant.dpToPx(context,10), Path.Direction.CW);
        }
        Matrix transformMatrix = new Matrix();

        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds,true);
        // rotate the hit area like the drawn band
        transformMatrix.postRotate(-(int)angle, centerX, centerY);
        path.transform(transformMatrix);

        pathBounds = new RectF();
        path.computeBounds(pathBounds,true);
        Region r = new Region();
        r.setPath(path, new Region((int)pathBounds.left, (int)pathBounds.top, (int)pathBounds.right, (int)pathBounds.bottom));
        return r.contains((int) mTouchX, (int) mTouchY);
    }


    /**
     * Rebuilds the ImageView's bitmap. The outer band is painted with a blurred opaque fill into a
     * transparent bitmap of the source's size. The source is then drawn with SRC_OUT, which keeps
     * source pixels only where that fill is absent, scaled by how transparent it is there. The
     * result is the source with the band cut out behind a soft edge. The new bitmap goes only to
     * imageView; the value returned is sourceBitmap.
     */
    private Bitmap loadBitmapForFocusEffectForSeek( int angle) {
        int h = bigSize - smallSize;  //difference between the big and the small rectangle
        // Example: bigSize 160 and smallSize 100 give a radius of 60; when the two are equal the
        // radius falls back to focusStrength / 10.
        if (h == 0) this.blurRadius = focusStrength / (10);
        else this.blurRadius = h; //gets the blurr radius


        // create a Paint for drawing operations
        Paint drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        drawPaint.setMaskFilter(null);

        // create a Paint for blurring operations
        Paint blurPaint = new Paint();
        blurPaint.setStyle(Paint.Style.FILL);
        // NORMAL blur softens the band's edge on both its inner and outer side.
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        blurPaint.setAntiAlias(true);


        // create the bitmap that is shown in the image view
        Bitmap bm1 = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // create the Canvas that draws into it
        Canvas canvas = new Canvas(bm1);



        Path drawPath = new Path();
        canvas.save();

        // The turn about the center mirrors the guides in onDraw and is undone by restore() before
        // the source is drawn, so only the band is rotated; an angle of 0 skips it.
        if(angle!=0) {
            canvas.rotate(-angle, centerX, centerY);
        }
        drawPath.addRect(-((int) diagonal - getWidth()), centerY - bigSize,  (int) diagonal + ((int) diagonal - getWidth()), centerY + bigSize, Path.Direction.CW);
        canvas.drawPath(drawPath, blurPaint); //draw path in canvas


        //The canvas.restore() function will then restore the previous state.
        canvas.restore();
        // draw the source bitmap only outside the blurred band
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Clearing the mask filter stops the source image itself from being blurred.
        blurPaint.setMaskFilter(null);
        canvas.drawBitmap(sourceBitmap, 0, 0, blurPaint);

        imageView.setImageBitmap(bm1);
        return this.sourceBitmap;
    }




    /**
     * Fades all three guide paints from 255 to 0 over 2000 ms. ACTION_UP or ACTION_CANCEL starts it and ACTION_DOWN
     * cancels the latest one, so the guides reappear on each touch.
     */
    private void startFadeOut() {
        fadeAnimator = ValueAnimator.ofInt(255, 0);
        fadeAnimator.setDuration(2000);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rectPaint.setAlpha((Integer) animator.getAnimatedValue());
                circlePaint.setAlpha((Integer) animator.getAnimatedValue());
                dashPaint.setAlpha((Integer) animator.getAnimatedValue());

                invalidate();

            }
        });

        fadeAnimator.start();
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Tests whether point1 lies on the infinite line through (x5, y5) and (x6, y6) by finding the
     * line's y at point1.x and comparing within 0.001 px. Example: line (0,0)-(10,10) and point
     * (5,5) give slope 1 and Y = 5, so the result is true. When x5 equals x6 the slope is infinite
     * or NaN, the comparison fails and the result is false.
     */
    public boolean isPointOnLine(float x5, float y5, float x6, float y6, PointF point1) {

        // slope of the line through (x5, y5) and (x6, y6)
        float takeTheDiffAdd = (y6 - y5) / (x6 - x5);

        float Y = y5 - (takeTheDiffAdd * x5) + (takeTheDiffAdd * point1.x);
        float error = 0.001f;

        if (Math.abs((point1.y - Y)) < error) {

            return true;
        } else {

            return false;
        }
    }




    @Override
    public void onDraw(Canvas canvas) {

        // All three branches rebuild the masked bitmap and call invalidate(), so every frame
        // schedules another draw; firstDraw only changes from true to false.
        if (moving) {
            loadBitmapForFocusEffectForSeek( (int)angle );
            invalidate();
        } else if (firstDraw) {
            loadBitmapForFocusEffectForSeek((int) angle);
            invalidate();
            firstDraw = false;
        } else {
            loadBitmapForFocusEffectForSeek((int) angle);
            invalidate();
        }

        // While rotating or dragging any edge, the solid inner rectangle is drawn turned and the
        // bitmap is rebuilt once more.
        if (showRotateRect) {
            canvas.save();
            canvas.rotate(-(int)angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallSize), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallSize)), rectPaint); //draw rectangle with path by rotate
            canvas.restore();
            loadBitmapForFocusEffectForSeek((int) angle);

        }
        if (smallUpDrag ||smallBottomDrag) {
            canvas.save();
            canvas.rotate(-(int)angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallSize), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallSize)), rectPaint); //draw rectangle with path by rotate
            canvas.restore();
            loadBitmapForFocusEffectForSeek((int) angle);

        }
        // Outer-edge drags also draw the inner rectangle here; the dashed outer one is drawn only
        // in the showCircle block.
        if (bigUpDrag || bigBottomDrag) {
            canvas.save();
            canvas.rotate(-(int)angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallSize), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallSize)), rectPaint); //draw rectangle with path by rotate
            canvas.restore();
            loadBitmapForFocusEffectForSeek((int) angle);

        }
                // Nothing in this class sets showCircle to false, so the center dot and both
                // rectangles are drawn on every frame, fading with the paints' alpha.
                if (showCircle) {
                    canvas.drawCircle(centerX, centerY, PhotoBlurConstant.dpToPx(context,10), circlePaint);
                    canvas.save();
                    canvas.rotate(-(int) angle, centerX, centerY);
                    canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallSize), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallSize)), rectPaint); //draw rectangle with path by rotate
                    canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - bigSize), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + bigSize)), dashPaint);
                    canvas.restore();

        }
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // Every size change recenters the band, dropping any position the user set.
        centerX =  (getWidth()/2);
        centerY = (getHeight()/2);
        diagonal = Math.sqrt((Math.pow(getWidth(), 2)) + (Math.pow(getHeight(), 2)));
        // maxRadius is half the larger side less 10dp. At density 3 that is 960 - 30 = 930 for
        // 1920 px, and it caps bigSize on edge drags.
        if((getWidth()/2) > (getHeight()/2)){
            maxRadius = (getWidth() / 2) - PhotoBlurConstant.dpToPx(context,10);
        }else{
            maxRadius = (getHeight() / 2) - PhotoBlurConstant.dpToPx(context,10);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN: {


                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }


                rectPaint.setAlpha(255);
                circlePaint.setAlpha(255);
                dashPaint.setAlpha(255);


                float xdd = touchX - centerX;
                float ydd = touchY - centerY;
                double dist = Math.sqrt((xdd * xdd) + (ydd * ydd));


                // A touch within 25 px + 10 dp of the center starts a move; if 10 dp is 30 px,
                // that means any distance below 55 px, since the lower bound of -5 is always met.
                if (dist > 25-PhotoBlurConstant.dpToPx(context,10) && dist < 25+PhotoBlurConstant.dpToPx(context,10)){
                    // When the band is within 25 degrees of horizontal, only centerY jumps to the
                    // finger; otherwise only centerX does. The angle is folded into -180..180 first.
                    double bandAngle = Math.IEEEremainder(angle, 360);
                    if (((bandAngle <= -155.0) || (bandAngle >= -25.0)) && ((bandAngle <= 25.0) || (bandAngle >= 155.0))) {
                        centerY=touchY;
                    } else {
                        centerX=touchX;
                    }

                    moving = true;
                    smallUpDrag = false;
                    smallBottomDrag = false;
                    bigUpDrag = false;
                    bigBottomDrag = false;

                }else if(checkBigRectTouchContain(touchX, touchY, "CheckBigRact")) {
                    rotating = true;
                    moving = false;
                    showRotateRect = true;
                    smallUpDrag = false;
                    invalidate();

                }

                // The four edge checks below run whatever matched above, so a touch in an edge
                // strip replaces the move or rotate mode; where strips overlap, the last match
                // wins and the lower outer edge is checked last.
                if(checkRectTouchContain(touchX, touchY,"CheckSmallUpRact")){
                    rotating = false;
                    moving = false;
                    showRotateRect = false;
                    smallUpDrag = true;
                    smallBottomDrag = false;
                    bigUpDrag = false;
                    bigBottomDrag = false;
                    invalidate();

                }

                if(checkRectTouchContain(touchX, touchY,"CheckSmallBottomRact")){
                    rotating = false;
                    moving = false;
                    showRotateRect = false;
                    smallUpDrag = false;
                    smallBottomDrag = true;
                    bigUpDrag = false;
                    bigBottomDrag = false;
                    invalidate();

                }

                if(checkBigRectTouchContain(touchX, touchY,"CheckBigUpRact")) {
                    bigUpDrag = true;
                    smallUpDrag = false;
                    smallBottomDrag = false;
                    bigBottomDrag = false;
                    rotating = false;
                    moving = false;
                    showRotateRect = false;
                    invalidate();

                }
                if(checkBigRectTouchContain(touchX, touchY,"CheckBigBottomRact")) {
                    bigBottomDrag = true;
                    smallUpDrag = false;
                    smallBottomDrag = false;
                    bigUpDrag = false;
                    rotating = false;
                    moving = false;
                    showRotateRect = false;
                    invalidate();

                }

                // angle of the touch around the center, in degrees
                lastAngle=angle;
                startAngle = Math.atan2(centerY - touchY, touchX - centerX) * 180 / Math.PI;
                // Example: with the band at 10 degrees, a touch straight right of the center gives
                // startAngle 0 and an offset of 10; moving the finger straight above the center
                // then gives an angle of 90 + 10 = 100.
                angleOffset = lastAngle - startAngle;

                break;
            }
            case MotionEvent.ACTION_MOVE:
                rectPaint.setAlpha(255);
                circlePaint.setAlpha(255);
                dashPaint.setAlpha(255);


                if (moving) {
                    // The center follows the finger only inside a margin of 25 px at the top, 20
                    // px at the bottom, 5 px on the left and 20 px on the right; beyond it the
                    // center stays put.
                    if (touchY > 25 && touchY < getHeight() - 20 && touchX > 5 && touchX < getWidth() - 20) {
                        centerX = touchX;
                        centerY = touchY;
                        loadBitmapForFocusEffectForSeek( (int)angle );
                        invalidate();
                    }
                }

                if(rotating) {

                        angle = Math.atan2(centerY - touchY, touchX - centerX) * 180 / Math.PI + angleOffset;
                        showRotateRect = true;
                        invalidate();

                }

                if (smallUpDrag){
                    float xdd = (touchX - (centerX));
                    float ydd = (touchY - (centerY));
                    double dist = Math.sqrt((xdd * xdd) + (ydd * ydd));
                    // Signed distance of the touch from the band's center line toward its upper
                    // edge, found as dist times the sine of the touch's angle from that line.
                    // Example: angle 0 and a touch 100 px straight above the center give
                    // atan2(-100, 0) = -90 degrees, sin(90 degrees) = 1 and targetDist 100; a
                    // touch below gives a negative value.
                    int targetDist = (int) ((dist) * Math.sin(-(angle / (180 / Math.PI) + Math.atan2(touchY-centerY, touchX-centerX))));
                    // Values from 15 up to bigSize - 31 are taken, anything below 15 clamps to 15,
                    // and values at or above bigSize - 30 leave smallSize unchanged.
                    if (targetDist >= 15 && targetDist < bigSize - 30) { //difference between rectangle
                        smallSize = (int) (targetDist);
                        invalidate();
                    } else if(targetDist < 15) {
                        smallSize = 15; //min size
                        invalidate();
                    }
                }

                if (smallBottomDrag){
                    float xdd = (touchX - (centerX));
                    float ydd = (touchY - (centerY));
                    double dist = Math.sqrt((xdd * xdd) + (ydd * ydd));

                    // Same measure with the sign reversed, so a touch below the center line is
                    // positive: angle 0 and a touch 100 px below give 100.
                    int targetDist = (int) ((dist) * Math.sin(angle / (180 / Math.PI) + Math.atan2(touchY-centerY, touchX-centerX)));
                    if (targetDist >= 15 && targetDist < bigSize - 30){
                        smallSize = targetDist;
                        invalidate();
                    }else if(targetDist < 15){
                        smallSize = 15; //min size
                        invalidate();
                    }
                }

                if (bigUpDrag){
                    float xdd = (touchX - (centerX));
                    float ydd = (touchY - (centerY));
                    double dist = Math.sqrt((xdd * xdd) + (ydd * ydd));

                    // bigSize takes values from smallSize + 30 up to maxRadius; closer touches
                    // clamp to smallSize + 30 and touches past maxRadius leave it unchanged.
                    // Example: smallSize 100 and targetDist 110 give bigSize 130.
                    int targetDist = (int) ((dist) * Math.sin(-(angle / (180 / Math.PI) + Math.atan2(touchY-centerY, touchX-centerX))));

                    if (targetDist >= smallSize + 30 && targetDist <= maxRadius) {
                        bigSize = targetDist;
                        invalidate();
                    } else if(targetDist < smallSize + 30)  {
                        bigSize = smallSize + 30;
                        invalidate();
                    }
                }
                if (bigBottomDrag){
                    float xdd = (touchX - (centerX));
                    float ydd = (touchY - (centerY));
                    double dist = Math.sqrt((xdd * xdd) + (ydd * ydd));

                    // Lower-edge counterpart with the same limits.
                    int targetDist = (int) ((dist) * Math.sin(angle / (180 / Math.PI) + Math.atan2(touchY-centerY, touchX-centerX)));
                    if (targetDist >= smallSize + 30 && targetDist <= maxRadius) {
                        bigSize = targetDist;
                        invalidate();
                    } else if(targetDist < smallSize + 30) {
                        bigSize = smallSize + 30;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release inside the same margin used in ACTION_MOVE commits the final touch
                // point as the center.
                if (moving) {

                    moving = false;
                    if (touchY > 25 && touchY < getHeight() - 20 && touchX > 5 && touchX < getWidth() - 20) {
                        moving = false;
                        centerX = touchX;
                        centerY = touchY;
                    }
                }

                if(rotating){
                    rotating= false;
                    // Clearing showRotateRect drops the extra inner rectangle drawn while
                    // rotating.
                    showRotateRect = false;
                    rotateLocked = false;
                    rotationDone = false;
                }
                if (smallUpDrag){
                    smallUpDrag = false;
                }
                if (smallBottomDrag){
                    smallBottomDrag = false;
                }
                if (bigUpDrag){
                    bigUpDrag = false;
                }
                if (bigBottomDrag){
                    bigBottomDrag = false;
                }
                // Every release starts a new two-second fade, even when no mode was active.
                startFadeOut();


                break;


        }
        // Returning true consumes every event, so the view keeps getting the MOVE and UP events of
        // each gesture.
        return true;
    }

    /**
     * Sets the inner band and makes the outer one 20 dp wider; for example, smallSize 100 with 20
     * dp = 60 px gives bigSize 160. onDraw reads sourceBitmap and imageView on every frame, so
     * this has to run before the view first draws. The blurRadius passed here is replaced by
     * bigSize - smallSize at the next rebuild.
     */
    public void setValuesOnCanvas(int smallSize, Bitmap bitmap,ImageView imageView, float blurRadius, float focusStrength){

            this.smallSize = smallSize;
            bigSize = PhotoBlurConstant.dpToPx(context, 20) + smallSize;
            sourceBitmap = bitmap;
            this.imageView = imageView;
            this.blurRadius = blurRadius;
            this.focusStrength = focusStrength;

            invalidate();
    }
    /**
     * Swaps only the image; the band geometry and imageView stay as they are, and the next draw
     * rebuilds the masked bitmap from it.
     */
    public void setSourceBitmap(Bitmap bitmap){

            sourceBitmap = bitmap;
            invalidate();
    }

}
