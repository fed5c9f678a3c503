/*
 * Resolves bindings for the seven account layouts. getLayoutId turns a root view tag into the
 * app's resource id, and getDataBinder turns that id and the inflated root into the matching
 * binding class after checking the tag. A static SparseIntArray maps resource ids to local ids 1
 * to 7 for the switch, while two nested holder classes build the tag table and the property-name
 * table on first use. All tables are filled during class initialization and only read afterwards.
 * collectDependencies names the nine mappers this module relies on, including the app's common and
 * center modules.
 */
package com.prilatia.shortdramapush.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.databinding.AccountActivityIntegralBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountActivityShortcutRouteBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountActivitySubManagerBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountActivityVipBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountDialogJoinGroupBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountDialogVipExitBindingImpl;
import com.prilatia.shortdramapush.account.databinding.AccountItemIntegralBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 7 in order, and 0 is left free because SparseIntArray.get returns it
   * for an unregistered layout.
   */
  private static final int LAYOUT_ACCOUNTACTIVITYINTEGRAL = 1;

  private static final int LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE = 2;

  private static final int LAYOUT_ACCOUNTACTIVITYSUBMANAGER = 3;

  private static final int LAYOUT_ACCOUNTACTIVITYVIP = 4;

  private static final int LAYOUT_ACCOUNTDIALOGJOINGROUP = 5;

  private static final int LAYOUT_ACCOUNTDIALOGVIPEXIT = 6;

  private static final int LAYOUT_ACCOUNTITEMINTEGRAL = 7;

  /**
   * Capacity 7 matches the seven entries put in the static block, one per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each put pairs one R.layout id with its local constant. A layout added here also needs a
    // case in the switch and a key in InnerLayoutIdLookup, or getDataBinder returns null for it
    // and getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_activity_integral, LAYOUT_ACCOUNTACTIVITYINTEGRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_activity_shortcut_route, LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_activity_sub_manager, LAYOUT_ACCOUNTACTIVITYSUBMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_activity_vip, LAYOUT_ACCOUNTACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_dialog_join_group, LAYOUT_ACCOUNTDIALOGJOINGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_dialog_vip_exit, LAYOUT_ACCOUNTDIALOGVIPEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prilatia.shortdramapush.R.layout.account_item_integral, LAYOUT_ACCOUNTITEMINTEGRAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: account_item_integral gives 7, while an id from another module gives 0 and the
    // method returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACTIVITYINTEGRAL: {
          // Each case accepts only the exact tag "layout/<name>_0". A root tagged for another
          // layout, even another account one, throws IllegalArgumentException naming the expected
          // layout and the received tag.
          if ("layout/account_activity_integral_0".equals(tag)) {
            return new AccountActivityIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_integral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE: {
          if ("layout/account_activity_shortcut_route_0".equals(tag)) {
            return new AccountActivityShortcutRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_shortcut_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYSUBMANAGER: {
          if ("layout/account_activity_sub_manager_0".equals(tag)) {
            return new AccountActivitySubManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_sub_manager is invalid. Received: " + tag);
        }
        // Trace: the account_activity_vip id looks up to 4, lands here, and with tag
        // "layout/account_activity_vip_0" returns an AccountActivityVipBindingImpl.
        case  LAYOUT_ACCOUNTACTIVITYVIP: {
          if ("layout/account_activity_vip_0".equals(tag)) {
            return new AccountActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTDIALOGJOINGROUP: {
          if ("layout/account_dialog_join_group_0".equals(tag)) {
            return new AccountDialogJoinGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_dialog_join_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTDIALOGVIPEXIT: {
          if ("layout/account_dialog_vip_exit_0".equals(tag)) {
            return new AccountDialogVipExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_dialog_vip_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTITEMINTEGRAL: {
          if ("layout/account_item_integral_0".equals(tag)) {
            return new AccountItemIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_item_integral is invalid. Received: " + tag);
        }
      }
    }
    // Every case returns or throws, so this line is reached only for layouts not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guarding null and empty arrays first keeps views[0] from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the others are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a registered id with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/account_dialog_vip_exit_0" yields R.layout.account_dialog_vip_exit, while
    // "layout/account_dialog_vip_exit_1" is absent and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name stored for localId in InnerBrLookup, or null when SparseArray has no entry.
    // For example, 5 gives "rightBtnText" and 8 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 equals the nine mappers added below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.center.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built when convertBrIdToString first reads it, and it holds ids 0
   * to 7 only.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "desc");
      sKeys.put(3, "info");
      sKeys.put(4, "item");
      sKeys.put(5, "rightBtnText");
      sKeys.put(6, "title");
      sKeys.put(7, "vm");
    }
  }

  /**
   * Built on the first getLayoutId call. Each key is the tag getDataBinder demands for the same
   * layout, so the two must be kept in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/account_activity_integral_0", com.prilatia.shortdramapush.R.layout.account_activity_integral);
      sKeys.put("layout/account_activity_shortcut_route_0", com.prilatia.shortdramapush.R.layout.account_activity_shortcut_route);
      sKeys.put("layout/account_activity_sub_manager_0", com.prilatia.shortdramapush.R.layout.account_activity_sub_manager);
      sKeys.put("layout/account_activity_vip_0", com.prilatia.shortdramapush.R.layout.account_activity_vip);
      sKeys.put("layout/account_dialog_join_group_0", com.prilatia.shortdramapush.R.layout.account_dialog_join_group);
      sKeys.put("layout/account_dialog_vip_exit_0", com.prilatia.shortdramapush.R.layout.account_dialog_vip_exit);
      sKeys.put("layout/account_item_integral_0", com.prilatia.shortdramapush.R.layout.account_item_integral);
    }
  }
}
