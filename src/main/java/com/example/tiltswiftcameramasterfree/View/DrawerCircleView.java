/*
 * Draws a draggable focus marker (a filled dot, a solid inner ring and a dashed outer ring) over
 * an image and, on every draw and most drags, renders the source bitmap into the linked ImageView
 * with a soft-edged transparent hole at the focus centre. Touch-down decides the gesture mode:
 * moving the centre, resizing the inner ring or resizing the outer ring. Move events then update
 * the centre or a radius inside fixed gap limits, and touch-up fades the marker out over two
 * seconds. setValuesOnCanvas must supply the bitmap and ImageView before the first draw, since
 * drawing dereferences both.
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
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.tiltswiftcameramasterfree.util.PhotoBlurConstant;

public class DrawerCircleView extends View {

    public Paint fillPaint, ringPaint, dashPaint;
    public ValueAnimator alphaAnimator;

    /**
     * Gesture mode flags, set together on ACTION_DOWN so that at most one is true, and all cleared
     * on ACTION_UP or ACTION_CANCEL.
     */
    boolean adjustingInner, moving = false;
    boolean adjustingOuter = false;

    /**
     * Focus centre in view pixels; it stays at the view's midpoint until a drag moves it.
     */
    float centerX = 0;
    float centerY = 0;
    /**
     * maxRadius is the larger half-dimension less 10dp; the outer ring may only grow to just below
     * it.
     */
    int innerRadius, outerRadius, maxRadius;

    //blur radius, the gap between the outer and inner circle
    float blurRadius;

    float focusValue;

    /**
     * Last touch position; zero on either axis means no touch yet, which onDraw and onTouchEvent
     * test for.
     */
    float touchX = 0;
    float touchY = 0;
    Path path;
    Bitmap buffer;
    Context context;
    Bitmap sourceBitmap;
    ImageView imageView;

    public DrawerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        path = new Path();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.GREEN);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(Color.GREEN);
        ringPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setColor(Color.GREEN);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
        dashPaint.setStyle(Paint.Style.STROKE);

        int ringWidth = PhotoBlurConstant.dpToPx(context, 3);
        ringPaint.setStrokeWidth(ringWidth);
        dashPaint.setStrokeWidth(ringWidth);

        // Before layout getWidth and getHeight are usually 0, so this gives a zero centre and a
        // negative maxRadius; onSizeChanged repeats the same steps with real sizes.
        centerX = getWidth()/2;
        centerY = getHeight()/2;

        if (getWidth()/2 > getHeight()/2){
            maxRadius = getWidth()/2 - PhotoBlurConstant.dpToPx(context, 10);
        } else {
            maxRadius = getHeight()/2 - PhotoBlurConstant.dpToPx(context, 10);
        }
    }

    /**
     * Builds a mask the size of the source by drawing a filled circle of outerRadius whose edge is
     * blurred by the gap between the rings. The source is then drawn with SRC_OUT, so it stays
     * only where the mask is empty. The result shows the image outside the circle, transparent
     * inside it, and fading across the blurred edge; for example inner 100 and outer 130 give a
     * 30px blur.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(float x, float y) {

        //Blur radius calculate
        blurRadius = outerRadius - innerRadius;

        //blur the bitmap
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        p.setAntiAlias(true);
        Bitmap maskBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(maskBitmap);

        Path focusPath = new Path();
        focusPath.addCircle(x, y, outerRadius, Path.Direction.CW);
        c.drawPath(focusPath, p);

        //blur effect
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        p.setMaskFilter(null);
        c.drawBitmap(sourceBitmap, 0, 0, p);

        imageView.setImageBitmap(maskBitmap);

        // The returned source is unchanged; the visible result is the bitmap pushed to the
        // ImageView above.
        return sourceBitmap;
    }

    //ValueAnimator
    private void startFadeOut() {
        // Fades the alpha of all three paints from 255 to 0 over 2000ms, redrawing on each step;
        // ACTION_DOWN cancels it and restores full alpha.
        alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(2000);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringPaint.setAlpha((int) animation.getAnimatedValue());
                dashPaint.setAlpha((int) animation.getAnimatedValue());
                fillPaint.setAlpha((int) animation.getAnimatedValue());
                invalidate();
            }
        });
        alphaAnimator.start();
        alphaAnimator.addListener(new Animator.AnimatorListener() {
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


    @Override
    public void onDraw(Canvas canvas) {
        // While dragging the centre, the marker follows the raw touch point, but the effect is
        // built at the stored centre, which trails the finger by one event.
        if (moving && !adjustingInner && !adjustingOuter && touchX != 0 && touchY != 0) {
            canvas.drawCircle(touchX, touchY, PhotoBlurConstant.dpToPx(context, 10), fillPaint);
            canvas.drawCircle(touchX, touchY, innerRadius, ringPaint);
            canvas.drawCircle(touchX, touchY, outerRadius, dashPaint);
            loadBitmapForFocusEffectForSeek(centerX, centerY);
        }else{
            canvas.drawCircle(centerX, centerY, PhotoBlurConstant.dpToPx(context, 10), fillPaint);
            canvas.drawCircle(centerX, centerY, innerRadius, ringPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, dashPaint);
            loadBitmapForFocusEffectForSeek(centerX, centerY);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        buffer = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888);

        centerX = getWidth()/2;
        centerY = getHeight()/2;

        if (getWidth()/2 > getHeight()/2){
            maxRadius = getWidth()/2 - PhotoBlurConstant.dpToPx(context, 10);
        } else {
            maxRadius = getHeight()/2 - PhotoBlurConstant.dpToPx(context, 10);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The centre takes the previous event's touch point before the new one is read, so during
        // a move the centre lags one event behind the finger.
        if (touchX != 0  && touchY != 0 && moving) {
            centerX = touchX;
            centerY = touchY;
        }
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (alphaAnimator != null) {
                    alphaAnimator.cancel();
                }

                ringPaint.setAlpha(255);
                dashPaint.setAlpha(255);
                fillPaint.setAlpha(255);

                double distanchCenterToTouch = Math.sqrt((touchX - centerX) * (touchX - centerX) +
                        (touchY - centerY) * (touchY - centerY));
                // The move test accepts distances strictly between 25 - 10dp and 25 + 10dp pixels:
                // at 10dp = 10px that is 15 to 35, and at 10dp = 30px it is -5 to 55, so any touch
                // within 55px starts a move and jumps the centre there.
                if (!(distanchCenterToTouch <= 25 - PhotoBlurConstant.dpToPx(context, 10)) && !(distanchCenterToTouch >= PhotoBlurConstant.dpToPx(context, 10) + 25)) {
                    centerX = touchX;
                    centerY = touchY;
                    moving = true;
                    adjustingInner = false;
                    adjustingOuter = false;
                } else {
                    // Inner-ring mode wins when the touch lies within 10dp of the inner ring or
                    // outside the 10dp band around the outer ring; only a touch inside that outer
                    // band and away from the inner ring selects outer-ring mode.
                    if ((distanchCenterToTouch > (innerRadius - PhotoBlurConstant.dpToPx(context, 10)) && distanchCenterToTouch < (innerRadius + PhotoBlurConstant.dpToPx(context, 10))) || (distanchCenterToTouch <= (outerRadius - PhotoBlurConstant.dpToPx(context, 10)) || distanchCenterToTouch >= (outerRadius + PhotoBlurConstant.dpToPx(context, 10)))) {
                        moving = false;
                        adjustingInner = true;
                        adjustingOuter = false;

                    } else {
                        moving = false;
                        adjustingOuter = true;
                        adjustingInner = false;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                ringPaint.setAlpha(255);
                dashPaint.setAlpha(255);
                fillPaint.setAlpha(255);

                double distanchCenterToTouch1 = Math.sqrt((touchX - centerX) * (touchX - centerX) +
                        (touchY - centerY) * (touchY - centerY));

                if (adjustingInner) {
                    // Keeps at least 30px between the rings: with outer 130, the inner radius
                    // follows the finger only while the truncated distance is 99 or less.
                    if((outerRadius - 30) > (int) distanchCenterToTouch1) {
                        innerRadius = (int) distanchCenterToTouch1;
                        loadBitmapForFocusEffectForSeek(centerX, centerY);
                        invalidate();
                    }
                } else if (adjustingOuter || !moving) {
                    int size = (int) distanchCenterToTouch1;
                    if ((maxRadius > size) && (size > (innerRadius + 30))) {

                        outerRadius = (int) distanchCenterToTouch1;
                        loadBitmapForFocusEffectForSeek(centerX, centerY);
                        invalidate();
                    }
                } else {
                    // Centre drag: the effect is rebuilt at the centre moved at the start of this
                    // event.
                    loadBitmapForFocusEffectForSeek(centerX, centerY);
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    moving = false;
                }
                if (adjustingInner) {
                    adjustingInner = false;
                }
                if (adjustingOuter) {
                    adjustingOuter = false;
                }
                startFadeOut();
                break;
        }
        return true;
    }


    /**
     * Starts with the outer ring at the minimum 30px gap the move rules allow, and stores the
     * bitmap and the ImageView that every later draw renders into.
     */
    public void setValuesOnCanvas(int currentInner, Bitmap bmBlurMax, ImageView imageView, float min, float max) {
        innerRadius = currentInner;
        outerRadius = innerRadius + 30;
        sourceBitmap = bmBlurMax;
        this.imageView = imageView;
        focusValue = max;
        invalidate();
    }

    /**
     * Replaces the bitmap the effect is built from; the invalidate makes onDraw rebuild the
     * ImageView content with it.
     */
    public void setSourceBitmap(Bitmap originalBitmap) {
        sourceBitmap = originalBitmap;
        invalidate();
    }
}
