/*
 * Adds a tick drawable to the shared helper for an AppCompatSeekBar. loadFromAttributes sets the
 * seek bar's own thumb from index 0, stores the index 1 drawable in the thumb field with the bar
 * as its callback, and reads the tint list and mode. applyTint copies any recorded tint onto a
 * mutated copy of that drawable. drawTicks stamps it once per step along the track.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarThumbHelper extends CompositeHelper {
    public final AppCompatSeekBar seekBar;
    /**
     * Drawn at every step by drawTicks; this is separate from the seek bar's own thumb, which
     * comes from index 0.
     */
    public Drawable thumb;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public SeekBarThumbHelper(AppCompatSeekBar seekBar) {
        super(seekBar, 1);
        this.seekBar = seekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        AppCompatSeekBar seekBar = this.seekBar;
        int[] styleable = StyleableAttrs.SEEK_BAR;
        Context context = seekBar.getContext();

        MultiTypeHolder holder = MultiTypeHolder.obtain(defStyleAttr, 0, context, attrs, styleable);
        TypedArray r = (TypedArray) holder.typedArray;
        ViewCompatUtils.saveAttributeData(seekBar, seekBar.getContext(), styleable, attrs, r, defStyleAttr);

        Drawable drawable = holder.getDrawableIfPresent(0);
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }

        drawable = holder.getDrawable(1);
        // The replaced drawable's callback is cleared so it stops invalidating the seek bar.
        Drawable previous = this.thumb;
        if (previous != null) {
            previous.setCallback((Drawable.Callback)null);
        }

        this.thumb = drawable;
        if (drawable != null) {
            // With the seek bar as callback, invalidations from the drawable redraw the bar; its
            // layout direction and state are copied so it matches the bar.
            drawable.setCallback(seekBar);
            drawable.setLayoutDirection(seekBar.getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(seekBar.getDrawableState());
            }

            this.applyTint();
        }

        seekBar.invalidate();
        if (r.hasValue(3)) {
            int mode = r.getInt(3, -1);
            // The current mode is the fallback given to parse, and the flag is set even when the
            // result is that fallback.
            this.tintMode = TintModes.parse(mode, this.tintMode);
            this.hasTintMode = true;
        }

        if (r.hasValue(2)) {
            this.tintList = holder.getColorStateList(2);
            this.hasTintList = true;
        }

        holder.recycle();
        // Runs again now that the tint from the attributes is recorded; the earlier call only had
        // the tint already stored.
        this.applyTint();
    }

    public final void applyTint() {
        Drawable current = this.thumb;
        if (current != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable mutated = current.mutate();
                // The mutated instance replaces thumb, so tinting it does not change other
                // drawables from the same resource.
                this.thumb = mutated;
                if (this.hasTintList) {
                    mutated.setTintList(this.tintList);
                }

                if (this.hasTintMode) {
                    this.thumb.setTintMode(this.tintMode);
                }

                if (this.thumb.isStateful()) {
                    this.thumb.setState(this.seekBar.getDrawableState());
                }
            }

        }
    }

    // Draws the drawable once per step, evenly spaced across the track
    public final void drawTicks(Canvas drawable) {
        if (this.thumb != null) {
            AppCompatSeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // With max 0 or 1, no ticks are drawn.
            if (max > 1) {
                int halfThumbWidth = this.thumb.getIntrinsicWidth();
                int halfThumbHeight = this.thumb.getIntrinsicHeight();
                // Half of the intrinsic size centres the bounds on the origin, e.g. width 8 gives
                // -4 to 4; an unknown negative size becomes 1.
                halfThumbWidth = halfThumbWidth >= 0 ? halfThumbWidth / 2 : 1;
                halfThumbHeight = halfThumbHeight >= 0 ? halfThumbHeight / 2 : 1;
                this.thumb.setBounds(-halfThumbWidth, -halfThumbHeight, halfThumbWidth, halfThumbHeight);
                int range = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                // Example: a 300 px track with max 3 gives spacing 100 and four ticks, at 0, 100,
                // 200 and 300 from the left padding, all at half the bar's height.
                float spacing = (float)range / (float)max;
                // Saving the canvas lets restoreToCount undo all the translations.
                int save = drawable.save();
                drawable.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= max; i++) {
                    this.thumb.draw(drawable);
                    drawable.translate(spacing, 0.0F);
                }
                drawable.restoreToCount(save);
            }
        }
    }
}
