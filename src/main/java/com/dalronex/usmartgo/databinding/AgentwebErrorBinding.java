/*
 * View binding for the agentweb_error layout. inflate inflates the layout and hands the root to
 * bind, which looks up the one required ImageView and wraps both in this class. The root view
 * serves as both rootView and rootContainer.
 */
package com.dalronex.usmartgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.usmartgo.R;

public final class AgentwebErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootContainer;

  public AgentwebErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.image = image;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgentwebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgentwebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, so passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.agentweb_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgentwebErrorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing child breaks out to the error path below, while success returns
    // from inside.
    missingId: {
      id = R.id.imageView2;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new AgentwebErrorBinding((ConstraintLayout) rootView, image, rootContainer);
    }
    // Resolves the id to its resource name, so the message names the missing view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
