/*
 * Abstract data binding for the device_call_activity layout, holding its six views and the
 * bindable voipMessage. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id. bind goes through the data binding mapper, where DataBinderMapperImpl checks for the
 * root tag layout/device_call_activity_0 and creates DeviceCallActivityBindingImpl. Setting the
 * message is left to that subclass, which redraws the title.
 */
package com.dalronex.usmartgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.vo.VoipMessage;

public abstract class DeviceCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton devCallButton;

  @NonNull
  public final ImageButton endCallButton;

  @NonNull
  public final ImageView devCallIcon;

  @NonNull
  public final ImageView devCallImage;

  @NonNull
  public final TextView devCallSubtitle;

  @NonNull
  public final TextView devCallTitle;

  /**
   * Written by setVoipMessage in the subclass; getVoipMessage reads it without triggering a
   * rebind.
   */
  @Bindable
  public VoipMessage mVoipMessage;

  public DeviceCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton devCallButton, ImageButton endCallButton, ImageView devCallIcon,
      ImageView devCallImage, TextView devCallSubtitle, TextView devCallTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devCallButton = devCallButton;
    this.endCallButton = endCallButton;
    this.devCallIcon = devCallIcon;
    this.devCallImage = devCallImage;
    this.devCallSubtitle = devCallSubtitle;
    this.devCallTitle = devCallTitle;
  }

  /**
   * DeviceCallActivityBindingImpl stores the value, marks it dirty and schedules a rebind; null is
   * accepted and leaves the title null.
   */
  public abstract void setVoipMessage(@Nullable VoipMessage voipMessage);

  @Nullable
  public VoipMessage getVoipMessage() {
    return mVoipMessage;
  }

  @NonNull
  public static DeviceCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, inflates without a parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared inflation path for the overloads above; the component is passed through as given and
    // may be null.
    return ViewDataBinding.<DeviceCallActivityBinding>inflateInternal(inflater, R.layout.device_call_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DeviceCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCallActivityBinding>inflateInternal(inflater, R.layout.device_call_activity, null, false, component);
  }

  public static DeviceCallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding; a root with the wrong tag
    // throws an IllegalArgumentException inside the mapper.
    return (DeviceCallActivityBinding)bind(component, view, R.layout.device_call_activity);
  }
}
