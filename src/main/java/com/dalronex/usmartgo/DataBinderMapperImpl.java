/*
 * Resolves this module's data-binding layouts. getDataBinder turns an R.layout id into a small
 * internal code, checks the root view's tag and builds the matching binding class. getLayoutId
 * does the reverse lookup, from tag string to R.layout id, and convertBrIdToString turns a
 * bindable variable id into its name. The three static tables must stay in step: a layout missing
 * from one of them resolves in one direction only. collectDependencies adds the base adapters
 * mapper alongside this one.
 */
package com.dalronex.usmartgo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronex.usmartgo.databinding.DeviceCallActivityBindingImpl;
import com.dalronex.usmartgo.databinding.LoadingStateBindingImpl;
import unnamed.MainFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DEVICECALLACTIVITY = 1;

  public static final int LAYOUT_LOADINGSTATE = 2;

  public static final int LAYOUT_MAINFRAGMENT = 3;

  /**
   * Maps R.layout ids to the codes 1 to 3; SparseIntArray.get returns 0 for an absent key, which
   * is why callers treat 0 as not found.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_call_activity, LAYOUT_DEVICECALLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_state, LAYOUT_LOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module gives 0 here and falls through to return null, while a known
    // layout with an untagged root throws instead. Example: R.layout.loading_state gives 2, so the
    // root must carry the tag layout/loading_state_0, or an IllegalArgumentException follows.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DEVICECALLACTIVITY: {
          if("layout/device_call_activity_0".equals(tag)) {
            return new DeviceCallActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_call_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGSTATE: {
          if("layout/loading_state_0".equals(tag)) {
            return new LoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_state is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so even a known layout returns null after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one not in the table, yields 0 rather than an exception.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in the table, for example 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 1 is the voipMessage variable that DeviceCallActivityBindingImpl.setVariable accepts;
      // id 2 is loading.
      sKeys.put(0, "_all");
      sKeys.put(1, "voipMessage");
      sKeys.put(2, "loading");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/device_call_activity_0", com.dalronex.usmartgo.R.layout.device_call_activity);
      sKeys.put("layout/loading_state_0", com.dalronex.usmartgo.R.layout.loading_state);
      sKeys.put("layout/main_fragment_0", com.dalronex.usmartgo.R.layout.main_fragment);
    }
  }
}
