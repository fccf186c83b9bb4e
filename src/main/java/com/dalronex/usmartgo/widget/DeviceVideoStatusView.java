/*
 * Draws a centred status animation: a device drawable and a phone drawable on one horizontal line,
 * three dots between them while linking, a rotating arc, and a caption below. onDraw works only
 * from the public scale, alpha, offset, dotAlphas, spinAngle and spinning fields plus state and
 * the view size. So whatever updates those fields drives the picture, such as the animator
 * listeners that setState hands this view. setState picks the phase and starts ValueAnimators,
 * keeping them in fields so a later setState or onDetachedFromWindow can cancel them.
 */
package com.dalronex.usmartgo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.dalronex.usmartgo.R;

import unnamed.AndroidUtils;
import unnamed.DeviceStatusAnimatorListener;
import unnamed.DeviceVideoState;
import unnamed.ErrorUtils;
import unnamed.LinkUpdateListener;
import unnamed.StatusViewAnimatorListener;


/**
 * Status overlay showing the device and phone while the lock is woken, the link is
 * established and the video is loading.
 */
public final class DeviceVideoStatusView extends View {
    public static final int STABLE;

    public DeviceVideoStatusView(Context context) {
        this(context, null);
    }
    public final Paint ringPaint;
    public final float phoneAspect;
    /**
     * Only its sign matters here: onDraw draws the dots only while it is above zero and state is
     * LINKING.
     */
    public float dotProgress;
    /**
     * Opacity of each of the three dots, 0 to 1, scaled to 0..255 when drawn; index 0 is the dot
     * 40px left of centre.
     */
    public final float[] dotAlphas;
    public float phoneAlpha;
    public float phoneScale;
    /**
     * When true, onDraw draws the rotating arc whatever the state.
     */
    public boolean spinning;
    public final Drawable deviceDrawable;
    /**
     * Reused each frame for the arc's square, so onDraw allocates nothing for it.
     */
    public final RectF ringBounds;
    public float deviceScale;
    
    public final float textOffsetY;
    
    public final float phoneSize;
    /**
     * Horizontal shift in px of the phone's centre from the view's centre; deviceOffsetX does the
     * same for the device.
     */
    public float phoneOffsetX;
    
    public float spinAngle;
    
    public float deviceAlpha;
    
    public float deviceOffsetX;
    
    public final float deviceSize;
    public final Drawable phoneDrawable;
    /**
     * A null animator field means that animator was never created, which is why every cancel site
     * checks for null.
     */
    public ValueAnimator spinAnimator;
    public ValueAnimator loadingFadeAnimator;
    
    public ValueAnimator linkAnimator;
    public DeviceVideoState state;
    
    public ValueAnimator wakeAnimator;
    public final Paint dotPaint;
    
    public ValueAnimator idleAnimator;
    
    public final float deviceAspect;
    
    public final Paint textPaint;
    public DeviceVideoStatusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        Drawable drawable = context.getDrawable(R.drawable.u8_pro);
        // getClass() throws a NullPointerException here if the drawable lookup returned null,
        // rather than failing later in onDraw.
        drawable.getClass();
        this.deviceDrawable = drawable;
        Drawable drawable2 = context.getDrawable(R.drawable.phone);
        drawable2.getClass();
        this.phoneDrawable = drawable2;
        // Widths in px at scale 1; drawn heights are these widths times the aspect ratios below.
        this.deviceSize = AndroidUtils.dpToPx(24);
        this.phoneSize = AndroidUtils.dpToPx(50);
        // Aspect is height over width, so a 200x100 drawable gives 0.5 and is drawn half as tall
        // as wide.
        this.deviceAspect = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        this.phoneAspect = (float) drawable2.getIntrinsicHeight() / drawable2.getIntrinsicWidth();
        this.state = DeviceVideoState.INIT;
        Paint paint = new Paint(1);
        paint.setColor(-1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the caption is 12sp converted with the system
        // display metrics.
        paint.setTextSize((int) TypedValue.applyDimension(2, 12.0f, Resources.getSystem().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-7829368); // Color.GRAY
        paint2.setStyle(Paint.Style.FILL);
        this.dotPaint = paint2;
        this.dotAlphas = new float[3];
        for (int i = 0; i < 3; i++) {
            this.dotAlphas[i] = 0.0f;
        }
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(AndroidUtils.dpToPx(2));
        paint3.setColor(Color.parseColor("#FFB6CEFF"));
        paint3.setStrokeCap(Paint.Cap.ROUND);
        this.ringPaint = paint3;
        this.ringBounds = new RectF();
        // Half of 1.2 times the device's drawn height, plus 16dp; with 24dp = 48px and aspect 1,
        // that is 28.8 + 32 = 60.8px below centre.
        this.textOffsetY = ((deviceAspect * deviceSize) * 1.2f) / 2.0f + AndroidUtils.dpToPx(16);
    }
    /**
     * Draws a drawable centred at (centerX, centerY) at the given scale and opacity, where device
     * selects the device metrics over the phone metrics. Nothing is drawn for a non-positive scale
     * or alpha, which also skips allocating a layer.
     */
    public final void drawScaledDrawable(Canvas canvas, Drawable drawable, float centerX, float centerY, float scale, float alpha, boolean device) {
        if (scale <= 0.0f || alpha <= 0.0f) {
            return;
        }
        // Sizes come from the flag, not from the drawable passed in, so a mismatched flag draws
        // the drawable at the other one's size.
        float aspect = device ? this.deviceAspect : this.phoneAspect;
        float size = device ? this.deviceSize : this.phoneSize;
        // Half extents are truncated to int. For example, size 100px at scale 0.5 gives halfWidth
        // 25, and with aspect 1.5 halfHeight is 37.
        int halfWidth = (int) ((size * scale) / 2.0f);
        int halfHeight = (int) (((size * aspect) * scale) / 2.0f);
        // The layer is saved before translate, so its rectangle is in view coordinates; alpha 0..1
        // becomes 0..255, so 0.5 gives 127.
        canvas.saveLayerAlpha(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight, (int) (alpha * 255.0f));
        int save = canvas.save();
        // Translating to the centre lets the bounds sit symmetrically around the origin.
        canvas.translate(centerX, centerY);
        try {
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            drawable.draw(canvas);
        } finally {
            // restoreToCount undoes the translate even if draw throws; the following restore then
            // pops the alpha layer and composites it.
            canvas.restoreToCount(save);
        }
        canvas.restore();
    }
    public final void setState(DeviceVideoState newState) {
        // Setting the current state again returns at once, so running animations are not
        // restarted.
        if (newState == this.state) {
            return;
        }
        this.state = newState;
        int i = newState.ordinal();
        // Branches follow the enum ordinal, and each branch also assigns the matching constant to
        // state.
        if (i == 0) {
            // Hide the view and stop every animation.
            setVisibility(View.GONE);
            if (wakeAnimator != null) wakeAnimator.cancel();
            if (linkAnimator != null) linkAnimator.cancel();
            if (loadingFadeAnimator != null) loadingFadeAnimator.cancel();
            if (idleAnimator != null) idleAnimator.cancel();
            if (spinAnimator != null) spinAnimator.cancel();
        } else if (i == 1) {
            setVisibility(View.VISIBLE);
            if (wakeAnimator != null) wakeAnimator.cancel();
            state = DeviceVideoState.WAKE;
            // The device scale is reset to 0 before the pulse starts.
            deviceScale = 0.0f;
            ValueAnimator wake = ValueAnimator.ofFloat(0.0f, 1.0f);
            wake.setDuration(800L);
            // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the value swings 0 to 1 and
            // back every 800ms until it is cancelled.
            wake.setRepeatMode(2);
            wake.setRepeatCount(-1);
            wake.setInterpolator(new DecelerateInterpolator());
            wake.addUpdateListener(new DeviceStatusAnimatorListener(this, 0));
            wake.start();
            this.wakeAnimator = wake;
        } else if (i == 2) {
            setVisibility(View.VISIBLE);
            if (wakeAnimator != null) wakeAnimator.cancel();
            if (linkAnimator != null) linkAnimator.cancel();
            state = DeviceVideoState.LINKING;
            // Link offset is a sixth of the width read at call time: 120px for a 720px view, or 0
            // if the view is not laid out yet.
            float f = (float) getWidth() / 6.0f;
            ValueAnimator link = ValueAnimator.ofFloat(0.0f, 1.0f);
            link.setDuration(600L);
            link.setInterpolator(new DecelerateInterpolator());
            link.addUpdateListener(new LinkUpdateListener(this, f));
            link.addListener(new StatusViewAnimatorListener(this, 0));
            link.start();
            this.linkAnimator = link;
        } else if (i == 3) {
            setVisibility(View.VISIBLE);
            // Only the fade and idle animators are cancelled here; the wake and link animators are
            // left as they are.
            if (loadingFadeAnimator != null) loadingFadeAnimator.cancel();
            if (idleAnimator != null) idleAnimator.cancel();
            state = DeviceVideoState.VIDEO_LOADING;
            // One full turn per second with linear timing gives a constant arc speed; this method
            // stores the animator but does not start it.
            ValueAnimator rotation = ValueAnimator.ofFloat(0.0f, 360.0f);
            rotation.setDuration(1000L);
            rotation.setRepeatCount(-1);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.addUpdateListener(new DeviceStatusAnimatorListener(this, 1));
            this.spinAnimator = rotation;

            // The 600ms fade-in is the animator started here, and it gets a lifecycle listener
            // next to its update listener.
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
            fadeIn.setDuration(600L);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.addUpdateListener(new DeviceStatusAnimatorListener(this, 2));
            fadeIn.addListener(new StatusViewAnimatorListener(this, 1));
            fadeIn.start();
            this.loadingFadeAnimator = fadeIn;
        } else {
            // Any other ordinal goes to the no-match error helper.
            ErrorUtils.noWhenBranchMatched();
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // All five animators are cancelled so none keeps updating a view that is off screen; the
        // references themselves are kept.
        if (wakeAnimator != null) wakeAnimator.cancel();
        if (linkAnimator != null) linkAnimator.cancel();
        if (loadingFadeAnimator != null) loadingFadeAnimator.cancel();
        if (idleAnimator != null) idleAnimator.cancel();
        if (spinAnimator != null) spinAnimator.cancel();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        // Null check on the canvas argument.
        canvas.getClass();
        super.onDraw(canvas);
        // width and height hold the view's centre, not its size: 540 and 300 for a 1080x600 view.
        float width = ((float) getWidth()) / 2.0f;
        float height = ((float) getHeight()) / 2.0f;
        float deviceCenterX = width + deviceOffsetX;
        float deviceCenterY = height;
        float centerX = width;
        // The device is drawn first, so the phone paints over it where they overlap; both share
        // the vertical centre.
        drawScaledDrawable(canvas, deviceDrawable, deviceCenterX, deviceCenterY, deviceScale, deviceAlpha, true);
        float phoneCenterX = width + phoneOffsetX;
        float phoneCenterY = height;
        drawScaledDrawable(canvas, phoneDrawable, phoneCenterX, phoneCenterY, phoneScale, phoneAlpha, false);
        if (dotProgress > 0.0f && state == DeviceVideoState.LINKING) {
            for (int i = 0; i < 3; i++) {
                float alpha = dotAlphas[i];
                dotPaint.setAlpha((int) (alpha * 255.0f));
                // Dot centres are at centre-40, centre and centre+40 with a 6px radius, all in raw
                // pixels, not dp.
                canvas.drawCircle(((float) ((i - 1) * 40)) + centerX, height, 6.0f, dotPaint);
            }
        }
        if (spinning) {
            // The arc radius is a fifth of the phone's current half-width: with phoneSize 100px at
            // scale 1, halfPhone is 50 and the radius 10. At scale 0 it collapses to a point.
            float halfPhone = (phoneSize / 2.0f) * phoneScale;
            float ringRadius = 0.2f * halfPhone;
            ringBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);
            float angle = spinAngle;
            int save = canvas.save();
            canvas.rotate(angle, centerX, height);
            try {
                // A 270-degree sweep leaves a quarter gap, which makes the rotation by spinAngle
                // about the centre visible.
                canvas.drawArc(ringBounds, 0.0f, 270.0f, false, ringPaint);
            } finally {
                canvas.restoreToCount(save);
            }
        }
        int ordinal = state.ordinal();
        // Ordinals 1, 2 and 3 each get a fixed caption; any other state gets the empty string,
        // which is still drawn but shows nothing.
        String caption = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? "" : "\u89c6\u9891\u52a0\u8f7d\u4e2d..." : "\u6b63\u5728\u5efa\u7acb\u5b89\u5168\u94fe\u63a5..." : "\u6b63\u5728\u5524\u9192\u95e8\u9501...";
        canvas.drawText(caption, centerX, height + textOffsetY, textPaint);
    }
    
    static {
        STABLE = 0;
    }
}
