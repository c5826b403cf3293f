/*
 * Draws tilt-shift guides over the camera preview from the focus values in Camera_Activity's
 * tiltParams. draw() places five guides: the focus center at full weight, center ± focusOffset at
 * half weight, and center ± (focusOffset + 0.05 / blurInterval) at quarter weight. Each guide is a
 * horizontal line across the image area or, when Utils.circleMode is set, a circle about the
 * screen middle. Without a Camera_Activity context, only the default view drawing happens.
 */
package com.example.tiltswiftcameramasterfree.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.tiltswiftcameramasterfree.Activity.Camera_Activity;
import com.example.tiltswiftcameramasterfree.util.Utils;

public class OverlayView extends View {
    Context context;

    Camera_Activity cameraActivity;

    Paint strokePaint = new Paint();

    float unitWidth ;

    int radius;

    public OverlayView(Context context, AttributeSet attrs)
    {

        super(context, attrs);

        this.context = context;

        // A negative value marks the 2 dp unit as not yet computed; the first guide drawn fills it
        // in.
        unitWidth = -1f;

        if(this.context instanceof Camera_Activity) {

            this.cameraActivity = (Camera_Activity) context;

        }
    }

    private void drawGuideLine(Canvas canvas, float ratio, float alpha)
    {
        // Line와 circle 그리기 위한 함수

        if(unitWidth < 0f)
        {
            unitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2f,getResources().getDisplayMetrics());
        }

        // 이미지 위쪽 끝
        int returnImageTop = cameraActivity.tiltParams.imageTop;

        // view height
        int returnImageHeight = cameraActivity.tiltParams.imageHeight;
        // 화면 왼쪽 끝
        int returnImageStartX = cameraActivity.tiltParams.imageLeft;
        // view width
        int returnImageWidth =  cameraActivity.tiltParams.imageWidth;

        float yStartBottom;

        // The ratio maps onto the image height with -1 at its top, 0 at the middle and 1 at the
        // bottom; for example, imageTop 100, imageHeight 1000 and ratio 0.2 give 100 + 1000 * 0.6
        // = 700.
        yStartBottom = returnImageTop + returnImageHeight * (0.5f + ratio * 0.5f);

        // In line mode a translucent black line three times as wide lies under the white one as an
        // outline, and alpha scales both widths.
        strokePaint.setStrokeWidth(unitWidth*3f*alpha);
        strokePaint.setARGB(120,0,0,0); // set color
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE); // 내부 채우지 않고 선만 그리기

        if(!Utils.circleMode)
        {
            // Line 이고 선의 좌측 영점이 이미지의 영점
            canvas.drawLine(returnImageStartX,yStartBottom,returnImageStartX+returnImageWidth,yStartBottom,strokePaint);
        }
        strokePaint.setStrokeWidth(unitWidth*alpha);
        strokePaint.setARGB(255,255,255,255);
        if(Utils.circleMode)
        {
            // The radius is the same yStartBottom value, measured from the screen middle.
            canvas.drawCircle(Utils.width/2,Utils.height/2,yStartBottom,strokePaint);
        }
        else
        {
            canvas.drawLine(returnImageStartX,yStartBottom,returnImageStartX+returnImageWidth,yStartBottom,strokePaint);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        canvas.drawARGB(0,0,0,0); // background 기본색 투명화

        if(cameraActivity != null) {
            // Camera_Activity에서 초점비율 가져오기
            float ratioCenter = cameraActivity.tiltParams.focusCenter; // center
            float ratioOffset = cameraActivity.tiltParams.focusOffset; // offset

            // 초점비율 까지 계산해서 blur 단계 선정
            float blurInterval = cameraActivity.tiltParams.blurInterval;

            // Center
            drawGuideLine(canvas, ratioCenter, 1f);

            drawGuideLine(canvas, ratioCenter - ratioOffset, 0.5f);
            drawGuideLine(canvas, ratioCenter + ratioOffset, 0.5f);

            drawGuideLine(canvas, ratioCenter - ratioOffset - 0.05f / blurInterval, 0.25f);
            drawGuideLine(canvas, ratioCenter + ratioOffset + 0.05f / blurInterval, 0.25f);
        }
    }
}
