/*
 * Abstract holder of four fields of a menu presenter: the MenuBuilder, the menu view as an untyped
 * object, the overflow MenuPopupHelper and a posted runnable, all public and null until assigned.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * An action bar's menu presenter as its overflow-opening runnable (TaskRunnable case 1) sees it: the menu, the menu
 * view, the overflow popup shown and the open runnable posted.
 */
public abstract class ViewHolderState {
    public MenuBuilder menu;
    public Object menuView;
    public MenuPopupHelper overflowPopup;
    public Runnable postedOpenRunnable;
}
