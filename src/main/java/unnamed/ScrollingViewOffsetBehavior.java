package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

/**
 * Base behavior for a view that is measured and laid out below an {@link AppBarLayout}.
 */
public abstract class ScrollingViewOffsetBehavior extends OffsetBehavior {

  /**
   * Container rect, used in {@link #layoutChild} to reduce allocations in layout.
   */
  public final Rect tempRect = new Rect();
  /**
   * Child rect, used in {@link #layoutChild} to reduce allocations in layout.
   */
  public final Rect outRect = new Rect();
  public int headerOffset;
  public int lastOffset = 0;

  public ScrollingViewOffsetBehavior() {}

  @Override
  public final boolean onMeasureChild(
      CoordinatorLayout parent,
      View child,
      int parentWidthMeasureSpec,
      int widthUsed,
      int parentHeightMeasureSpec) {
    // We depend on the AppBarLayout to exist so return early if there isn't one
    // or if our height is anything other than match_parent or wrap_content
    final int childLpHeight = child.getLayoutParams().height;
    // Fixed heights are left to the default measuring, which is what returning false signals.
    if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
      return false;
    }

    AppBarLayout appBar = AppBarLayout.ScrollingViewBehavior.z(parent.o(child));
    if (appBar == null) {
      return false;
    }

    int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
    // A zero spec size falls through to the parent's own height.
    if (availableHeight > 0) {
      if (appBar.getFitsSystemWindows()) {
        // Add the parent's vertical window insets back to the available height.
        final WindowInsetsInfo lastInsets = parent.getLastWindowInsets();
        if (lastInsets != null) {
          availableHeight += lastInsets.topInset() + lastInsets.bottomInset();
        }
      }
    } else {
      // Fall back to the CoordinatorLayout's own height
      availableHeight = parent.getHeight();
    }

    // Now measure the scrolling view with the correct height.
    final int scrollingHeight = availableHeight + appBar.getTotalScrollRange();
    // Example: available 1000, scroll range 200, app bar height 300 gives 1200 − 300 = 900. A
    // SearchBar behavior measures 1200 and shifts the child up by 300 instead.
    int appBarHeightCorrection = 0;
    int appBarHeight = appBar.getMeasuredHeight();

    if (this instanceof SearchBar.ScrollingViewBehavior) {
      // The search bar behavior shifts the child up by the app bar height
      child.setTranslationY(-appBarHeight);
    } else {
      child.setTranslationY(0);
      // Otherwise the app bar height is taken off the measured height
      appBarHeightCorrection = appBarHeight;
    }

    // MATCH_PARENT becomes EXACTLY and WRAP_CONTENT becomes AT_MOST.
    parent.v(
        parentWidthMeasureSpec,
        widthUsed,
        View.MeasureSpec.makeMeasureSpec(
            scrollingHeight - appBarHeightCorrection,
            childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
        child);
    // Returning true tells the CoordinatorLayout that the child was measured here.
    return true;
  }

  @Override
  public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    AppBarLayout header = AppBarLayout.ScrollingViewBehavior.z(parent.o(child));
    if (header != null) {
      ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();

      int left = parent.getPaddingLeft() + lp.leftMargin;
      // The rect starts at the header bottom and extends down by the same amount. Example: parent
      // 1000, header bottom 200, no padding or margins gives top 200 and bottom 1200.
      int top = header.getBottom() + lp.topMargin;
      int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
      int bottom = parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;

      tempRect.set(left, top, right, bottom);

      final WindowInsetsInfo parentInsets = parent.getLastWindowInsets();
      if (parentInsets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
        // If we're set to handle insets but this child isn't, then it has been measured as if there are no insets.
        // We need to lay it out to match horizontally.
        tempRect.left += parentInsets.leftInset();
        tempRect.right -= parentInsets.rightInset();
      }

      final int gravity = lp.gravity;

      int absGravity = gravity;
      if (absGravity == Gravity.NO_GRAVITY) {
        // We didn't find a gravity, so default to START|TOP
        absGravity = 8388659;
      }

      Gravity.apply(
          absGravity,
          child.getMeasuredWidth(),
          child.getMeasuredHeight(),
          tempRect,
          outRect,
          layoutDirection);

      final int vOffset = getOverlapOffset(header);

      // The child is shifted up by the overlap offset.
      child.layout(outRect.left, outRect.top - vOffset, outRect.right, outRect.bottom - vOffset);
      // Update the lastOffset
      lastOffset = outRect.top - header.getBottom();

    } else {
      // If we don't have an AppBarLayout, just layout as normal
      parent.u(child, layoutDirection);
      // Without a header there is no offset to record.
      lastOffset = 0;
    }
  }

  /**
   * Returns a value from 0 to headerOffset, scaled by how far the app bar has scrolled.
   */
  public final int getOverlapOffset(View view) {
    if (headerOffset == 0) {
      // If we don't have any set offset, just return 0
      return 0;
    }
    final float overlapPercent;
    if (view instanceof AppBarLayout) {
      final AppBarLayout header = (AppBarLayout) view;
      final int totalScrollRange = header.getTotalScrollRange();
      final int preScrollDown = header.getDownNestedPreScrollRange();
      ChildBehavior behavior = ((ChildLayoutParams) header.getLayoutParams()).behavior;
      int offset;
      if (behavior instanceof AppBarLayout.BaseBehavior) {
        offset = ((AppBarLayout.BaseBehavior) behavior).y();
      } else {
        offset = 0;
      }
      // During a down pre-scroll that the offset has not passed, there is no overlap.
      if (preScrollDown != 0 && (totalScrollRange + offset) <= preScrollDown) {
        // If we're in a pre-scroll down. Don't use the offset at all.
        overlapPercent = 0;
      } else {
        final int availScrollRange = totalScrollRange - preScrollDown;
        // Example: scroll range 200 and offset −50 give 1 + (−50 / 200) = 0.75. With headerOffset
        // 40 that gives 30.
        if (availScrollRange != 0) {
          // Else we'll use the offset as a percentage of the consumable offset
          overlapPercent = 1f + (offset / (float) availScrollRange);
        } else {
          overlapPercent = 0;
        }
      }
    } else {
      overlapPercent = 0;
    }
    // Clamping caps the result at headerOffset and floors it at 0.
    return NumberUtils.clamp(
        (int) (overlapPercent * headerOffset), 0, headerOffset);
  }

  public ScrollingViewOffsetBehavior(int ignored) {
    super(0);
  }
}
