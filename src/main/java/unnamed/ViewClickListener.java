/*
 * Routes a click to one of several behaviours picked by an integer action code, casting the target
 * object to the type that code expects. The behaviours include toggling a camera preview, clearing
 * a search field, reloading a page, validating and submitting feedback, cancelling an unlock
 * request, finishing screens and toggling password visibility. A target whose type does not match
 * its code fails with a ClassCastException only when the click happens.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.UnlockParam;
import com.dalronex.usmartgo.ui.FeedBackActivity;
import com.dalronex.usmartgo.ui.player.LockReplayActivity;
import com.dalronex.usmartgo.ui.webview.WebViewActivity;
import com.dalronex.usmartgo.widget.CameraView;

import java.util.regex.Pattern;

/**
 * @see android.view.View.OnClickListener
 */
public final class ViewClickListener implements View.OnClickListener
{
  /**
   * Selects the branch taken in onClick and is fixed at construction.
   */
  public final int action;
  /**
   * The object being acted on, whose runtime type must match the action code.
   */
  public final Object target;

  public ViewClickListener(Object target, int action)
  {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view)
  {
    // Action values 0 to 8 have their own cases (6 is in ViewClickListenerUnbuilt); any other value
    // treats target as a WebViewActivity and finishes it.
    switch (this.action)
    {
      case 0:
      {
        CameraView preview = (CameraView) this.target;
        // Passing the negated showing flag flips the preview between shown and hidden.
        preview.switchPreview(!preview.showing);
        return;
      }
      case 1:
      {
        SearchBar searchBar = (SearchBar) this.target;
        EditText input = searchBar.input;
        // Without an input view, the click does nothing.
        if (input != null)
        {
          Editable editable = input.getText();
          // 重新获取焦点
          if (view.hasFocus())
          {
            searchBar.input.requestFocus();
          }
          if (editable != null)
          {
            // The text is cleared in place before the bar is refreshed.
            editable.clear();
          }
          searchBar.refresh();
        }
        return;
      }
      case 2:
      {
        PageController controller = (PageController) this.target;
        controller.reload();
        return;
      }
      case 3:
      {
        FeedBackActivity activity = (FeedBackActivity) this.target;
        InputMethodManager inputMethodManager = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it closes even when a toast then rejects
        // the input.
        inputMethodManager.hideSoftInputFromWindow(((EditText) activity.binding.content).getWindowToken(),
            0);

        if (TextUtils.isEmpty(((EditText) activity.binding.email).getText()) || !Pattern
            .matches("[\\w.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",
                ((EditText) activity.binding.email).getText().toString()))
        {
          Toast.makeText(activity, "请输入正确的联系邮箱", Toast.LENGTH_SHORT).show();
          return;
        }

        if (TextUtils.isEmpty(((EditText) activity.binding.content).getText()))
        {
          Toast.makeText(activity, "请输入要反馈的信息", Toast.LENGTH_SHORT).show();
          return;
        }
        // This toast is also handed to the delayed submission task.
        Toast dialog = Toast.makeText(activity, "提交中", Toast.LENGTH_SHORT);
        dialog.show();
        // Submission runs 600 ms later on the UI thread, through a task built from the activity,
        // code 8 and the toast.
        activity.contentView
            .postDelayed(new TaskRunnable(activity, 8, dialog), 600);
        return;
      }
      case 4:
      {
        DialogState state = (DialogState) this.target;
        UnlockParam unlockParam = new UnlockParam("cancel", null, null);
        BridgeWebView webView = Closer.activeWebView;
        // The cancel call is skipped without a web view, but the dialog is closed below either way.
        if (webView != null)
        {
          webView.sendRequest("unlock", unlockParam, null);
        }
        Analytics.track(new DismissTask(state, 1));
        return;
      }
      case 5:
      {
        LockReplayActivity activity = (LockReplayActivity) this.target;
        activity.finish();
        return;
      }
      case 7:
      {
        ((ConfirmAction) this.target).execute();
        throw null;
      }
      case 8:
      {
        PasswordField viewGroup = (PasswordField) this.target;
        TextView editBox = viewGroup.inputView;
        if (editBox != null)
        {
          // 输入框当前的光标位置
          int position = editBox.getSelectionEnd();
          // The text counts as hidden while the password transformation is active, and setting
          // null shows it as plain text.
          boolean hide = editBox.getTransformationMethod() instanceof PasswordTransformationMethod;

          //切换显隐控制
          if (hide)
          {
            editBox.setTransformationMethod(null);
          }
          else
          {
            editBox.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }

          //保持光标位置不变
          if (position >= 0)
          {
            viewGroup.inputView.setSelection(position);
          }
          viewGroup.refresh();
        }
        return;
      }
    }
    ((WebViewActivity) this.target).finish();
  }
}
