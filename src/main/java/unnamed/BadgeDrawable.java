/*
 * Draws a Material-style badge: a filled shape, optionally with centered text or a capped number,
 * placed against an anchor view. Its settings live in BadgeState.params, and the constructor
 * applies them. attachToAnchor keeps weak references to the anchor and an optional FrameLayout,
 * then calls updateBounds. updateBounds works out the half sizes and center from the anchor's
 * drawing rect, gravity, offsets and text measurement, and clamps them through adjustForParents.
 * It then writes badgeBounds and the shape's bounds. draw paints the shape and then getBadgeText
 * at the stored center, so what is drawn reflects only the last updateBounds call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dalronex.usmartgo.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public final class BadgeDrawable extends Drawable implements BadgeInvalidateListener 
{
    /**
     * Weak so the badge does not keep the context alive; each method that needs resources reads it
     * and skips work or returns empty when it has been cleared.
     */
    public final WeakReference contextRef;

    public final MaterialShapeDrawable shapeDrawable;

    public final BadgeTextHelper textHelper;

    /**
     * Last computed badge rectangle in the anchor's or parent layout's coordinates; it also serves
     * as the intrinsic width and height.
     */
    public final Rect badgeBounds;
    public final BadgeState state;

    /**
     * Largest number shown as is; a larger number renders as this value plus a "+" suffix, and -2
     * disables the cap.
     */
    public final int maxNumber;

    /**
     * Both are set together by attachToAnchor; updateBounds does nothing while the anchor
     * reference is null or cleared.
     */
    public WeakReference anchorRef;
    public WeakReference parentRef;

    /**
     * Corner radius taken from state, or -1 when the badge is sized from its width and height
     * values instead.
     */
    public float radius;
    public float halfWidth;
    public float halfHeight;

    /**
     * Badge center computed by updateBounds and shifted by adjustForParents; draw uses it as the
     * text anchor point.
     */
    public float centerX;

    public float centerY;

    public BadgeDrawable(Context context, BadgeParams badgeParams) 
    {
        this.contextRef = new WeakReference(context);
        ThemeChecks.checkTheme(context, ThemeChecks.THEME_ATTR, "Theme.MaterialComponents");

        this.badgeBounds = new Rect();
        this.textHelper = new BadgeTextHelper(this);

        // Text is drawn with x set to centerX, so the paint must center each string horizontally
        // on that point.
        Paint.Align align = Paint.Align.CENTER;

        Paint paint = this.textHelper.textPaint;
        paint.setTextAlign(align);

        this.state = new BadgeState(context, badgeParams);

        Object obj = MaterialShapeDrawable.DEFAULT_STATE;

        boolean hasContent = hasContent();
        BadgeParams params = this.state.params;

        // The with-text shape appearance is used when the badge shows text or a number; otherwise
        // the numberless shape applies.
        ShapeAppearanceModel build = ShapeAppearanceModel.builder(context, hasContent ? params.shapeAppearanceWithTextResId.intValue() : params.shapeAppearanceResId.intValue(), hasContent() ? params.shapeAppearanceOverlayWithTextResId.intValue() : params.shapeAppearanceOverlayResId.intValue()).build();

        this.shapeDrawable = new MaterialShapeDrawable(build);
        updateShape();

        Context context2 = (Context) this.contextRef.get();

        if (context2 != null) 
        {
            int i2 = params.textAppearanceResId;

            TextAppearance textAppearance = new TextAppearance(context2, i2);
            if (this.textHelper.textAppearance != textAppearance) 
            {
                this.textHelper.setTextAppearance(textAppearance, context2);
                this.textHelper.textPaint.setColor(params.badgeTextColor.intValue());

                invalidateSelf();
                updateBounds();
                invalidateSelf();
            }
        }

        // A character limit derives the cap: for a limit of 4, 10^3 - 1 = 999, so larger numbers
        // show as 999 plus "+", still four characters.
        int i3 = params.maxCharacterCount;
        if (i3 != -2) 
        {
            this.maxNumber = ((int) Math.pow(10.0d, ((double) i3) - 1.0d)) - 1;
        } 
        else 
        {
            this.maxNumber = params.maxNumber;
        }

        BadgeTextHelper helper = this.textHelper;
        // Forces updateBounds to re-measure the text height with the new text appearance before
        // reading it.
        helper.needsMeasure = true;

        updateBounds();
        invalidateSelf();

        helper.needsMeasure = true;
        updateShape();

        updateBounds();
        invalidateSelf();

        paint.setAlpha(getAlpha());
        invalidateSelf();

        // The fill is replaced only when the shape holds a different ColorStateList object, which
        // avoids a redundant redraw.
        ColorStateList valueOf = ColorStateList.valueOf(params.backgroundColor);

        if (this.shapeDrawable.drawableState.fillColor != valueOf) 
        {
            this.shapeDrawable.setFillColor(valueOf);
            invalidateSelf();
        }

        this.textHelper.textPaint.setColor(params.badgeTextColor.intValue());
        invalidateSelf();

        WeakReference weakReference = this.anchorRef;
        if (!(weakReference == null || weakReference.get() == null)) 
        {
            View view = (View) this.anchorRef.get();

            WeakReference weakReference2 = this.parentRef;
            FrameLayout frameLayout = weakReference2 != null ? (FrameLayout) weakReference2.get() : null;

            attachToAnchor(view, frameLayout);
        }

        updateBounds();
        // Applies the configured visibility without restarting any animation state.
        setVisible(params.visible, false);
    }

    /**
     * Shifts the center so the badge fits inside the nearest ancestor that would clip it, stopping
     * early at the second argument. Offsets accumulate each traversed view's X and Y so the badge
     * rectangle can be compared in that ancestor's coordinates.
     */
    public final void adjustForParents(View view, View view2) {
        ViewParent parentLayout = getParentLayout();
        float f;
        float f2;
        // Without a parent layout, the badge coordinates are relative to the anchor, so the
        // anchor's own position starts the offset and the walk begins at its parent.
        if (parentLayout == null) {
            f = view.getY();
            f2 = view.getX();
            parentLayout = view.getParent();
        } else {
            f = 0.0f;
            f2 = 0.0f;
        }
        while ((parentLayout instanceof View) && parentLayout != view2) {
            ViewParent parent = parentLayout.getParent();
            // The walk stops at a view whose parent clips its children, because content outside
            // that view would be cut off.
            if (!((parent instanceof ViewGroup) && !((ViewGroup) parent).getClipChildren())) {
                break;
            }
            View view3 = (View) parentLayout;
            f += view3.getY();
            f2 += view3.getX();
            parentLayout = parentLayout.getParent();
        }
        // Each edge is corrected separately, e.g. centerY 4 with halfHeight 8 gives a top of -4,
        // so centerY moves down to 8.
        if (parentLayout instanceof View) {
            float f3 = (this.centerY - this.halfHeight) + f;
            float f4 = (this.centerX - this.halfWidth) + f2;
            View view4 = (View) parentLayout;
            float height = ((this.centerY + this.halfHeight) - ((float) view4.getHeight())) + f;
            float width = ((this.centerX + this.halfWidth) - ((float) view4.getWidth())) + f2;
            if (f3 < 0.0f) {
                this.centerY += Math.abs(f3);
            }
            if (f4 < 0.0f) {
                this.centerX += Math.abs(f4);
            }
            if (height > 0.0f) {
                this.centerY -= Math.abs(height);
            }
            if (width > 0.0f) {
                this.centerX -= Math.abs(width);
            }
        }
    }

    /**
     * Text badges return the text, cut to maxCharacterCount - 1 characters plus an ellipsis
     * through a resource format when too long. Number badges return the number in the configured
     * locale, capped by maxNumber. Otherwise the result is null.
     */
    public final String getBadgeText() {
        BadgeState badgeState = this.state;
        BadgeParams params = badgeState.params;
        BadgeParams params2 = badgeState.params;
        String str = params.text;
        Context context = (Context) this.contextRef.get();
        if (str != null) {
            int i = params.maxCharacterCount;
            // -2 means no character limit, so the text is returned whole.
            if (i == -2 || str == null || str.length() <= i) {
                return str;
            }
            if (context == null) {
                return "";
            }
            return String.format(context.getString(R.string.m3_exceed_max_badge_text_suffix), new Object[]{str.substring(0, i - 1), "\u2026"});
        } else if (!isNumberBadge()) {
            return null;
        } else {
            int i2 = this.maxNumber;
            // NumberFormat applies the locale's digits and grouping, e.g. 1234 may become "1,234".
            if (i2 == -2 || getNumber() <= i2) {
                return NumberFormat.getInstance(params2.numberLocale).format((long) getNumber());
            }
            if (context == null) {
                return "";
            }
            // The cap itself, not the real number, goes into the suffix format together with "+".
            return String.format(params2.numberLocale, context.getString(R.string.mtrl_exceed_max_badge_number_suffix), new Object[]{Integer.valueOf(i2), "+"});
        }
    }

    /**
     * Mirrors getBadgeText for accessibility: custom or raw text, the numberless description, or a
     * plural string for the number. When the number exceeds maxNumber, a string built from the cap
     * is used. It returns null while hidden, when the context is gone, or when no quantity
     * resource is set.
     */
    public final CharSequence getBadgeContentDescription() {
        if (!isVisible()) {
            return null;
        }
        BadgeState badgeState = this.state;
        BadgeParams params = badgeState.params;
        if (params.text != null) {
            CharSequence charSequence = params.contentDescriptionForText;
            if (charSequence != null) {
                return charSequence;
            }
            return this.state.params.text;
        } else if (!isNumberBadge()) {
            return badgeState.params.contentDescriptionNumberless;
        } else {
            BadgeParams params3 = badgeState.params;
            if (params3.contentDescriptionQuantityStrings == 0) {
                return null;
            }
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return null;
            }
            int i = this.maxNumber;
            if (i == -2 || getNumber() <= i) {
                return context.getResources().getQuantityString(params3.contentDescriptionQuantityStrings, getNumber(), new Object[]{Integer.valueOf(getNumber())});
            }
            return context.getString(params3.contentDescriptionExceedsMaxRes, new Object[]{Integer.valueOf(i)});
        }
    }

    /**
     * Draws nothing when bounds are empty, alpha is zero or the badge is hidden, and draws text
     * only for text or number badges.
     */
    public final void draw(Canvas canvas) {
        if (!getBounds().isEmpty() && getAlpha() != 0 && isVisible()) {
            this.shapeDrawable.draw(canvas);
            if (hasContent()) {
                String badgeText = getBadgeText();
                if (badgeText != null) {
                    Rect rect = new Rect();
                    this.textHelper.textPaint.getTextBounds(badgeText, 0, badgeText.length(), rect);
                    // Subtracting the text bounds' vertical center puts the baseline so the glyphs
                    // center on centerY. For example, centerY 20 with bounds top -10 and bottom 2
                    // gives 24. The value is rounded when the glyphs drop below the baseline and
                    // truncated otherwise.
                    float exactCenterY = this.centerY - rect.exactCenterY();
                    canvas.drawText(badgeText, this.centerX, rect.bottom > 0 ? (float) Math.round(exactCenterY) : (float) ((int) exactCenterY), this.textHelper.textPaint);
                }
            }
        }
    }

    public final FrameLayout getParentLayout() {
        WeakReference weakReference = this.parentRef;
        if (weakReference != null) {
            return (FrameLayout) weakReference.get();
        }
        return null;
    }

    /**
     * -1 marks no number and is reported as 0.
     */
    public final int getNumber() {
        int i = this.state.params.number;
        return i != -1 ? i : 0;
    }

    public final boolean hasContent() {
        return this.state.params.text != null || isNumberBadge();
    }

    public final int getAlpha() {
        return this.state.params.alpha;
    }

    public final int getIntrinsicHeight() {
        return this.badgeBounds.height();
    }

    public final int getIntrinsicWidth() {
        return this.badgeBounds.width();
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, since the badge shape and text can be partly transparent.
     */
    public final int getOpacity() {
        return -3;
    }

    public final boolean isNumberBadge() {
        BadgeParams params = this.state.params;
        return params.text == null && params.number != -1;
    }

    public final boolean isStateful() {
        return false;
    }

    public final boolean onStateChange(int[] iArr) {
        return super.onStateChange(iArr);
    }

    @Override
    public final void onInvalidate() {
        invalidateSelf();
    }

    /**
     * Writes both the defaults and the current params so the alpha survives a state rebuild, then
     * syncs the text paint.
     */
    public final void setAlpha(int i) {
        BadgeState badgeState = this.state;
        badgeState.defaults.alpha = i;
        badgeState.params.alpha = i;
        this.textHelper.textPaint.setAlpha(getAlpha());
        invalidateSelf();
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Recomputes size and position from the anchor. The sequence is: half sizes from radius or
     * dimensions, widened for text plus padding, then vertical and horizontal offsets by gravity,
     * align mode and layout direction, then clamping. The old bounds are snapshotted first so the
     * shape's bounds change only when the result differs.
     */
    public final void updateBounds() {
        Context context = (Context) this.contextRef.get();
        WeakReference weakReference = this.anchorRef;
        View view = weakReference != null ? (View) weakReference.get() : null;
        if (context != null && view != null) {
            Rect rect = new Rect();
            Rect rect2 = this.badgeBounds;
            rect.set(rect2);
            Rect rect3 = new Rect();
            view.getDrawingRect(rect3);
            WeakReference weakReference2 = this.parentRef;
            ViewGroup viewGroup = null;
            if (weakReference2 != null) {
                viewGroup = (ViewGroup) weakReference2.get();
            }
            if (viewGroup != null) {
                // Converts the anchor's rect into the parent layout's coordinates when the badge
                // is drawn in a separate FrameLayout.
                viewGroup.offsetDescendantRectToMyCoords(view, rect3);
            }
            boolean hasContent = hasContent();
            BadgeState badgeState = this.state;
            float f = hasContent ? badgeState.radiusWithText : badgeState.radius;
            this.radius = f;
            // A set radius makes a circle; -1 falls back to halved and rounded width and height
            // values.
            if (f != -1.0f) {
                this.halfWidth = f;
                this.halfHeight = f;
            } else {
                this.halfWidth = (float) Math.round((hasContent() ? badgeState.widthWithText : badgeState.widthWithoutText) / 2.0f);
                this.halfHeight = (float) Math.round((hasContent() ? badgeState.heightWithText : badgeState.heightWithoutText) / 2.0f);
            }
            if (hasContent()) {
                String badgeText = getBadgeText();
                // For example, halfWidth 8, text width 30 and padding 4 give max(8, 15 + 4) = 19.
                this.halfWidth = Math.max(this.halfWidth, (this.textHelper.measureText(badgeText) / 2.0f) + ((float) badgeState.params.horizontalPadding.intValue()));
                // refresh the cached text height before it is read
                if (this.textHelper.needsMeasure) {
                    this.textHelper.updateTextDimensions(badgeText);
                }
                float max = Math.max(this.halfHeight, (this.textHelper.textHeight / 2.0f) + ((float) badgeState.params.verticalPadding.intValue()));
                this.halfHeight = max;
                // The width is never less than the height, so short text keeps a round end shape
                // instead of a narrow oval.
                this.halfWidth = Math.max(this.halfWidth, max);
            }
            BadgeParams params = badgeState.params;
            BadgeParams params2 = badgeState.params;
            int i = badgeState.offsetMode;
            int i2 = params.verticalOffsetWithoutText;
            if (hasContent()) {
                i2 = params.verticalOffsetWithText;
                Context context2 = (Context) this.contextRef.get();
                if (context2 != null) {
                    // With text, larger font scales move the vertical offset toward
                    // verticalOffsetWithText minus the large-font adjustment. A font scale of 1
                    // leaves the offset unchanged.
                    i2 = MathUtils.lerpInt(i2, MathUtils.interpolate(0.0f, 1.0f, 0.3f, 1.0f, context2.getResources().getConfiguration().fontScale - 1.0f), i2 - params.largeFontVerticalOffsetAdjustment.intValue());
                }
            }
            // In offset mode 0, half the badge height is subtracted.
            if (i == 0) {
                i2 -= Math.round(this.halfHeight);
            }
            int intValue = i2 + params.additionalVerticalOffset.intValue();
            int i3 = params2.badgeGravity;
            // 8388691 and 8388693 are Gravity BOTTOM|START and BOTTOM|END, so the offset is
            // measured up from the anchor's bottom; other gravities measure down from the top.
            if (i3 == 8388691 || i3 == 8388693) {
                this.centerY = (float) (rect3.bottom - intValue);
            } else {
                this.centerY = (float) (rect3.top + intValue);
            }
            int i4 = params.horizontalOffsetWithText;
            if (!hasContent()) {
                i4 = params2.horizontalOffsetWithoutText;
            }
            int i5 = i;
            if (i5 == 1) {
                i4 += hasContent() ? badgeState.extraOffsetWithText : badgeState.extraOffsetWithoutText;
            }
            int intValue2 = i4 + params.additionalHorizontalOffset.intValue();
            int i6 = params2.badgeGravity;
            // 8388659 and 8388691 are the START gravities; layout direction 0 is left-to-right, so
            // start and end swap sides in right-to-left layouts.
            if (i6 == 8388659 || i6 == 8388691) {
                if (badgeState.alignMode == 0) {
                    if (view.getLayoutDirection() != 0) {
                        this.centerX = (((float) rect3.right) - this.halfWidth) + ((this.halfHeight * 2.0f) - ((float) intValue2));
                    } else {
                        this.centerX = (((float) rect3.left) + this.halfWidth) - ((this.halfHeight * 2.0f) - ((float) intValue2));
                    }
                } else if (view.getLayoutDirection() == 0) {
                    this.centerX = (((float) rect3.left) - this.halfWidth) + ((float) intValue2);
                } else {
                    this.centerX = (((float) rect3.right) + this.halfWidth) - ((float) intValue2);
                }
            } else if (badgeState.alignMode == 0) {
                if (view.getLayoutDirection() != 0) {
                    this.centerX = (((float) rect3.left) - this.halfWidth) + ((float) intValue2);
                } else {
                    this.centerX = (((float) rect3.right) + this.halfWidth) - ((float) intValue2);
                }
            } else if (view.getLayoutDirection() == 0) {
                this.centerX = (((float) rect3.right) - this.halfWidth) + ((this.halfHeight * 2.0f) - ((float) intValue2));
            } else {
                this.centerX = (((float) rect3.left) + this.halfWidth) - ((this.halfHeight * 2.0f) - ((float) intValue2));
            }
            // Clamps against the grandparent of the parent layout, or of the anchor's parent; no
            // clamping happens when either is not a View.
            if (params.autoAdjustToGrandparentBounds) {
                ViewParent parentLayout = getParentLayout();
                if (parentLayout == null) {
                    parentLayout = view.getParent();
                }
                if ((parentLayout instanceof View) && (parentLayout.getParent() instanceof View)) {
                    adjustForParents(view, (View) parentLayout.getParent());
                }
            } else {
                adjustForParents(view, null);
            }
            float f2 = this.centerX;
            float f3 = this.centerY;
            float f4 = this.halfWidth;
            float f5 = this.halfHeight;
            // The float center and half sizes are truncated to ints for the pixel rectangle.
            rect2.set((int) (f2 - f4), (int) (f3 - f5), (int) (f2 + f4), (int) (f3 + f5));
            float f6 = this.radius;
            MaterialShapeDrawable shape = this.shapeDrawable;
            if (f6 != -1.0f) {
                // Only an explicit radius overrides the corner size of the resource-based shape.
                shape.setShapeAppearanceModel(shape.drawableState.shapeAppearanceModel.withCornerSize(f6));
            }
            if (!rect.equals(this.badgeBounds)) {
                shape.setBounds(this.badgeBounds);
            }
        }
    }

    /**
     * Reloads the shape appearance for the current content type; it does nothing without a
     * context.
     */
    public final void updateShape() {
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            boolean hasContent = hasContent();
            BadgeState badgeState = this.state;
            this.shapeDrawable.setShapeAppearanceModel(ShapeAppearanceModel.builder(context, hasContent ? badgeState.params.shapeAppearanceWithTextResId.intValue() : badgeState.params.shapeAppearanceResId.intValue(), hasContent() ? badgeState.params.shapeAppearanceOverlayWithTextResId.intValue() : badgeState.params.shapeAppearanceOverlayResId.intValue()).build());
            invalidateSelf();
        }
    }

    public final void attachToAnchor(View view, FrameLayout frameLayout) {
        this.anchorRef = new WeakReference(view);
        this.parentRef = new WeakReference(frameLayout);
        // The anchor's parent must be a ViewGroup; turning off child and padding clipping lets a
        // badge that overhangs the anchor's edges still be drawn.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        updateBounds();
        invalidateSelf();
    }
}
