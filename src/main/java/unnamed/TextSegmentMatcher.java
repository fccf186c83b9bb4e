/*
 * Contract for matching a text range against a sink and then yielding a result.
 */
package unnamed;

public abstract interface TextSegmentMatcher {
   boolean matchSegment(CharSequence text, int start, int end, SegmentSink sink);

   Object getResult();
}
