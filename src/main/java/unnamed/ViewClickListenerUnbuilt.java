/*
 * A click listener that, for action 6, treats target as a MaterialButtonGroup and shows the
 * group's popup menu helper at zero offsets. Any other action does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButtonGroup;

/**
 * ViewClickListener case 6, moved here verbatim and left out of the build: MaterialButtonGroup's
 * overflow menu is material >= 1.13, whose resources Debian's aapt v1 can't compile. In
 * ViewClickListener action 6 now falls to the default branch.
 */
public final class ViewClickListenerUnbuilt implements View.OnClickListener
{
  /**
   * Picks the branch in onClick; only 6 is handled.
   */
  public final int action;
  public final Object target;

  public ViewClickListenerUnbuilt(Object target, int action)
  {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view)
  {
    switch (this.action)
    {
      case 6:
      {
        MaterialButtonGroup buttonGroup = (MaterialButtonGroup) this.target;
        // m() is called on the group before its popup helper is read, and that order is kept.
        buttonGroup.m();
        // The cast needs n.d to hold a PopupMenuHelper; anything else throws ClassCastException.
        PopupMenuHelper menuPopup = (PopupMenuHelper) buttonGroup.n.d;
        // A menu already showing is left alone; without an anchor it is only logged, never shown.
        if (!menuPopup.isShowing())
        {
          if (menuPopup.anchorView == null)
          {
            ErrorUtils.logError("MenuPopupHelper cannot be used without an anchor");
          }
          else
          {
            menuPopup.show(0, 0, false, false);
          }
        }
        return;
      }
    }
  }
}
