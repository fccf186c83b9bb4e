/*
 * Line height span that rewrites each line's font ascent and descent so the line is lineHeight
 * pixels tall. The extra or missing space is split between top and bottom by topRatio, or in
 * proportion to the font's ascent when topRatio is -1. The top of the text's first line and the
 * bottom of its last line may keep the font's own values, as alignTop and alignBottom decide.
 * Those edge values are normally computed on the first call and reused for later lines.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class CustomLineHeightSpan implements LineHeightSpan {

    public final float lineHeight;
    public final int textLength;
    public final boolean alignTop;
    public final boolean alignBottom;
    public final float topRatio;
    public final int alignment;

    public int cachedTop;
    public int cachedBottom;
    public int computedTop;
    public int computedBottom;

    public int extraAscent;
    public int extraDescent;

    public CustomLineHeightSpan(float lineHeight, int textLength, boolean alignTop, boolean alignBottom, float topRatio, int alignment) {
        this.lineHeight = lineHeight;
        this.textLength = textLength;
        this.alignTop = alignTop;
        this.alignBottom = alignBottom;
        this.topRatio = topRatio;
        this.alignment = alignment;

        cachedTop = Integer.MIN_VALUE;
        computedTop = Integer.MIN_VALUE;
        computedBottom = Integer.MIN_VALUE;
        cachedBottom = Integer.MIN_VALUE;

        // Exactly -1 is accepted as the proportional marker; any other value outside [0, 1] is
        // rejected.
        if (!(0.0f <= topRatio && topRatio <= 1.0f) && topRatio != -1.0f) {
            Checks.illegalArgument("topRatio should be in [0..1] range or -1");
        }
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        int fontHeight = fm.descent - fm.ascent;
        // A zero or negative font height leaves the metrics untouched.
        if (fontHeight <= 0) {
            return;
        }
        boolean startsText = start == 0;
        boolean endsText = end == textLength;

        // When the line includes both start and end, the alignTop and alignBottom flags
        // decide whether the original ascent/descent are kept
        if (startsText && endsText && alignTop && alignBottom && alignment != 2) {
            return;
        }

        if (cachedTop == Integer.MIN_VALUE) {
            // Example: lineHeight 20.3 gives a target of 21; with ascent -16 and descent 4 the
            // font height is 20, so delta is 1.
            int targetLineHeight = (int) (float) Math.ceil(this.lineHeight);
            int delta = targetLineHeight - fontHeight;
            if (alignment == 1 && delta <= 0) {
                computedTop = fm.ascent;
                computedBottom = fm.descent;
                cachedTop = computedTop;
                cachedBottom = computedBottom;
                extraAscent = 0;
                extraDescent = 0;
            } else {
                // Default behavior when "topRatio == -1"
                var topRatio = this.topRatio;
                if (topRatio == -1.0f) {
                    topRatio = Math.abs((float) fm.ascent) / (fm.descent - fm.ascent);
                }

                // Continuing with topRatio 0.5: delta 1 uses ceil(1 * 0.5) = 1, so computedBottom
                // = 1 + 4 = 5 and computedTop = 1 - 21 + 4 = -16, which spans 21 pixels.
                int topExtra = (int) (float) (delta <= 0 ? Math.ceil(delta * topRatio) : Math.ceil(delta * (1 - topRatio)));
                computedBottom = topExtra + fm.descent;
                computedTop = topExtra - targetLineHeight + fm.descent;
                // extraAscent and extraDescent record how far the cached edges reach past the font
                // metrics; they are 0 on a side where the align flag keeps the original value.
                if (alignment == 0 || delta >= 0) {
                    cachedTop = alignTop ? fm.ascent : computedTop;
                    cachedBottom = alignBottom ? fm.descent : computedBottom;
                    extraAscent = fm.ascent - cachedTop;
                    extraDescent = cachedBottom - fm.descent;
                } else if (alignment == 2) {
                    // For alignment 2 when the line shrinks, each flag picks the tighter or looser
                    // of the font edge and the computed edge rather than one raw value.
                    cachedTop = alignTop ? Math.max(fm.ascent, computedTop) : Math.min(fm.ascent, computedTop);
                    cachedBottom = alignBottom ? Math.min(fm.descent, computedBottom) : Math.max(fm.descent, computedBottom);
                    extraAscent = 0;
                    extraDescent = 0;
                }
            }
        }
        // Only a line starting at 0 gets the cached top, and only a line ending at textLength gets
        // the cached bottom; inner lines get the computed edges.
        fm.ascent = startsText ? cachedTop : computedTop;
        fm.descent = endsText ? cachedBottom : computedBottom;
    }
}
