/*
 * Stand-in for ViewfinderView (com.king.view.viewfinderview): the scanner's overlay. Draws the scan
 * frame and, once a code is found, its result points.
 */
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> resultPoints = new ArrayList<>();
    private int viewfinderStyle;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    public void setViewfinderStyle(int style) {
        viewfinderStyle = style;
        invalidate();
    }

    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        resultPoints.addAll(points);
        invalidate();
    }

    /**
     * Draws only a plain white square outline and dots; the real ViewfinderView also draws a laser
     * line, frame corners, a mask and label text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Style 0 draws the square frame; the other styles leave the whole view for scanning.
        if (viewfinderStyle == 0) {
            int side = Math.min(getWidth(), getHeight()) * 4 / 5;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Point p : resultPoints) {
            canvas.drawCircle(p.x, p.y, 12f, paint);
        }
    }
}
