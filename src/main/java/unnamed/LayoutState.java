/*
 * A mutable holder of layout values such as available space, current position, item and layout
 * directions, and start and end lines, with a readable string form.
 */
package unnamed;

public final class LayoutState {
    public int mAvailable;
    public int mCurrentPosition;
    public boolean mEnabled;
    public int mEndLine;
    public boolean mHasMore;
    public int mItemDirection;
    public int mLayoutDirection;
    public int mStartLine;
    public boolean mVisible;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LayoutState{mAvailable=");
        stringBuilder.append(this.mAvailable);
        stringBuilder.append(", mCurrentPosition=");
        stringBuilder.append(this.mCurrentPosition);
        stringBuilder.append(", mItemDirection=");
        stringBuilder.append(this.mItemDirection);
        stringBuilder.append(", mLayoutDirection=");
        stringBuilder.append(this.mLayoutDirection);
        stringBuilder.append(", mStartLine=");
        stringBuilder.append(this.mStartLine);
        stringBuilder.append(", mEndLine=");
        return jp.p(stringBuilder, this.mEndLine, '}');
    }
}
