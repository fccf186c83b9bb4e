/*
 * Merges optional overrides into an existing ParamSet. A zero or null argument keeps the style's
 * value. When nothing given differs from the style, the same style object is returned instead of a
 * new one.
 */
package unnamed;

public abstract class ParamMerger {
   public static final int DEFAULT_FLAGS;
   public static final long DEFAULT_TIMESTAMP;

   static {
      DEFAULT_FLAGS = 0;
      DefaultEntry[] entries = DefaultValues.ENTRIES;
      DEFAULT_TIMESTAMP = DefaultValues.UNSPECIFIED;
   }

   public static final ParamSet merge(ParamSet style, int kind, int height, long timestamp, Range range, Format format, Extra extra, int countryCode, int city, Info info) {
      // The fast path applies only when kind is 0 or equals the style's kind.
      if (kind == 0 || kind == style.kind) {
         DefaultEntry[] entries = DefaultValues.ENTRIES;
         // A timestamp counts as unspecified when bits 32 to 39 are all zero, so 0 keeps the
         // style's timestamp; otherwise DefaultValues.matches decides whether it equals the
         // style's.
         if (((timestamp & 0xff00000000L) == 0L || DefaultValues.matches(timestamp, style.timestamp))
               && (range == null || range.equals(style.range)) && (height == 0 || height == style.height)
               && (format == null || format.equals(style.id)) && (extra == null || extra.equals(style.country))
               && (countryCode == 0 || countryCode == style.countryCode) && (city == 0 || city == style.city)
               && (info == null || info.equals(style.latitude))) {
            return style;
         }
      }

      DefaultEntry[] entries = DefaultValues.ENTRIES;
      long mergedTimestamp = (timestamp & 0xff00000000L) == 0L ? style.timestamp : timestamp;
      Range mergedRange = range == null ? style.range : range;
      int mergedKind = kind == 0 ? style.kind : kind;
      int mergedHeight = height == 0 ? style.height : height;
      Format current = style.id;
      // A null format keeps the current one; otherwise the given format wins.
      Format mergedFormat = current != null && format == null ? current : format;
      Extra mergedExtra = extra == null ? style.country : extra;
      int mergedCountryCode = countryCode == 0 ? style.countryCode : countryCode;
      int mergedCity = city == 0 ? style.city : city;
      Info mergedInfo = info == null ? style.latitude : info;
      return new ParamSet(mergedKind, mergedHeight, mergedTimestamp, mergedRange, mergedFormat, mergedExtra, mergedCountryCode, mergedCity, mergedInfo);
   }
}
