/*
 * Connects layout resource ids and view tags to the binding classes for two layouts, so a binding
 * can be built for an inflated view. A layout id is first turned into a local constant through a
 * sparse table. The view's tag must then match the exact layout tag string before a binding is
 * created. Reverse tables turn a tag back into a layout id and a variable id back into its name.
 * One other mapper is listed as a dependency.
 */
package com.galtatia.ponchopayments;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.NonetworkBinding;
import bindings.ToolbarWithBackButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_NONETWORK = 1;

  private static final int LAYOUT_TOOLBARWITHBACKBUTTON = 2;

  /**
   * Keys are layout resource ids and values are the local constants; any id missing from it reads
   * as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nonetwork, LAYOUT_NONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_with_back_button, LAYOUT_TOOLBARWITHBACKBUTTON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get yields 0 for an unknown layout id, so only the two registered layouts
    // pass this check and all others fall through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NONETWORK: {
          // The tag must be exactly this string; any other non-null tag on the nonetwork layout
          // throws rather than returning null.
          if ("layout/nonetwork_0".equals(tag)) {
            return new NonetworkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nonetwork is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARWITHBACKBUTTON: {
          if ("layout/toolbar_with_back_button_0".equals(tag)) {
            return new ToolbarWithBackButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_with_back_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown and null tags both give 0, the same value an unregistered layout reads as in the
    // forward table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a registered layout with a tagged first view still ends in null;
      // only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "paymentUIValues");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/nonetwork_0", R.layout.nonetwork);
      sKeys.put("layout/toolbar_with_back_button_0", R.layout.toolbar_with_back_button);
    }
  }
}
