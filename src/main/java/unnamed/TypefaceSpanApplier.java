/*
 * Function that resolves a typeface for a text-style request and applies it as a span over the
 * given range of the held Spannable. Before the cache's resolver is asked, a missing weight
 * becomes the default weight, a missing style becomes 0 and missing synthesis becomes 65535.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

public final class TypefaceSpanApplier implements ThreeArgFunction {
    public final Spannable spannable;
    public final FontCacheHolder cache;

    public TypefaceSpanApplier(Spannable spannable, FontCacheHolder cache) {
        this.spannable = spannable;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object fontRequestArg, Object startIndex, Object endIndex) {
        TextStyleSpec request = (TextStyleSpec) fontRequestArg;
        // The indices arrive boxed and are unboxed by the cast, so a null or non-Integer argument
        // throws.
        int start = (int) startIndex;
        int end = (int) endIndex;

        FontFamilyRef fontFamily = request.fontFamily;
        FontWeightValue weight = request.fontWeight != null ? request.fontWeight : FontWeightValue.DEFAULT;
        int style = request.fontStyle != null ? request.fontStyle.value : 0;
        int stretch = request.fontSynthesis != null ? request.fontSynthesis.value : 65535;

        FontCacheState cache_ = cache.state;
        TypefaceState platformResolved = ((FontFamilyResolver) cache_.fontFamilyResolver).resolve(fontFamily, weight, style, stretch);

        Typeface typeface;
        // When the resolved value is not a TypefaceState, it is pushed onto the cache's result
        // chain, and the typeface is read from the new holder's tertiary slot.
        if (!(platformResolved instanceof TypefaceState)) {
            Typeface loaded = (Typeface) (cache_.resultChain = new MultiTypeHolder(platformResolved, cache_.resultChain)).tertiary;
            typeface = loaded;
        } else {
            typeface = (Typeface) ((TypefaceState) platformResolved).typeface;
        }

        Object span = new CustomTypefaceSpan(typeface, 1);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range is
        // not covered by the span.
        spannable.setSpan(span, start, end, 33);
        return UnitResult.INSTANCE;
    }
}
