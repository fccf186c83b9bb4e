/*
 * Inflates the feedback layout without a parent and looks up the email, content and submit views
 * once, keeping them with the root for the activity.
 */
package com.dalronex.usmartgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalronex.usmartgo.R;

/** The views of feedback_activity that FeedBackActivity and its submit click use. */
public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View email;

  @NonNull
  public final View content;

  @NonNull
  public final View submit;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the whole tree under the root; these fields are typed as plain View,
    // so widget-specific calls need a cast.
    this.email = rootView.findViewById(R.id.email);
    this.content = rootView.findViewById(R.id.content);
    this.submit = rootView.findViewById(R.id.submit);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new FeedbackActivityBinding((LinearLayout) inflater.inflate(R.layout.feedback_activity, null, false));
  }
}
