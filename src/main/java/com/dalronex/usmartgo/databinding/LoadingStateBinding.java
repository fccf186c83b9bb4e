/*
 * Abstract data binding for the loading_state layout. It holds an image, the root container and a
 * progress bar, plus the bindable loading flag. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout id. bind resolves through the mapper, where
 * DataBinderMapperImpl requires the root tag layout/loading_state_0 and builds
 * LoadingStateBindingImpl.
 */
package com.dalronex.usmartgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronex.usmartgo.R;

public abstract class LoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bindable variable id 2 in DataBinderMapperImpl.InnerBrLookup; it stays false until setLoading
   * is called.
   */
  @Bindable
  public boolean mLoading;

  public LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ConstraintLayout rootContainer, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.rootContainer = rootContainer;
    this.progressBar = progressBar;
  }

  /**
   * Implemented by LoadingStateBindingImpl, the class the mapper creates for this layout.
   */
  public abstract void setLoading(boolean loading);

  public boolean isLoading() {
    return mLoading;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared inflation path for the overloads above; the component is passed through unchanged and
    // may be null.
    return ViewDataBinding.<LoadingStateBinding>inflateInternal(inflater, R.layout.loading_state, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoadingStateBinding>inflateInternal(inflater, R.layout.loading_state, null, false, component);
  }

  public static LoadingStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the mapper builds for this layout id; there, a wrong root tag throws an
    // IllegalArgumentException and a missing tag throws a RuntimeException.
    return (LoadingStateBinding)bind(component, view, R.layout.loading_state);
  }
}
