/*
 * View binding for the launch_fragment layout. inflate inflates the layout and hands the root to
 * bind, which requires the ipc_text TextView and wraps it with the root. The root view is stored
 * as both rootView and rootContainer.
 */
package com.dalronex.usmartgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.usmartgo.R;

public final class LaunchFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ipcText;

  @NonNull
  public final ConstraintLayout rootContainer;

  public LaunchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ipcText,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.ipcText = ipcText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so attachToParent true needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.launch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only route to the missing-view error below.
    missingId: {
      id = R.id.ipc_text;
      TextView ipcText = ViewBindings.findChildViewById(rootView, id);
      if (ipcText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new LaunchFragmentBinding((ConstraintLayout) rootView, ipcText, rootContainer);
    }
    // Resolves the id to its resource name, so the message names the missing view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
