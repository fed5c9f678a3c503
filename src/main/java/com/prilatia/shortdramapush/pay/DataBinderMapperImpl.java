/*
 * Maps this module's five dialog layouts to their binding classes so the data binding runtime can
 * build a binding from an inflated view. getDataBinder turns a layout resource id into a small
 * local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against that layout's
 * expected tag string, and only then constructs the matching BindingImpl. getLayoutId goes the
 * other way, from tag string to resource id, through InnerLayoutIdLookup. collectDependencies
 * gives the runtime two more mappers, so layouts outside this module can also be resolved.
 */
package com.prilatia.shortdramapush.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.pay.databinding.PayDialogNormalVipAgreementBindingImpl;
import com.prilatia.shortdramapush.pay.databinding.PayDialogPayTypeBindingImpl;
import com.prilatia.shortdramapush.pay.databinding.PayDialogRenewBindingImpl;
import com.prilatia.shortdramapush.pay.databinding.PayDialogRuleBindingImpl;
import com.prilatia.shortdramapush.pay.databinding.PayDialogSubAgreementBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's five.
   */
  private static final int LAYOUT_PAYDIALOGNORMALVIPAGREEMENT = 1;

  private static final int LAYOUT_PAYDIALOGPAYTYPE = 2;

  private static final int LAYOUT_PAYDIALOGRENEW = 3;

  private static final int LAYOUT_PAYDIALOGRULE = 4;

  private static final int LAYOUT_PAYDIALOGSUBAGREEMENT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Keys are R.layout ids and values are the local indices that getDataBinder switches on; for
    // example, R.layout.pay_dialog_rule maps to 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_normal_vip_agreement, LAYOUT_PAYDIALOGNORMALVIPAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_pay_type, LAYOUT_PAYDIALOGPAYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_renew, LAYOUT_PAYDIALOGRENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_rule, LAYOUT_PAYDIALOGRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_sub_agreement, LAYOUT_PAYDIALOGSUBAGREEMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module reads as 0 here, skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is rejected before any layout case is tried, so even a known layout fails here
      // with RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PAYDIALOGNORMALVIPAGREEMENT: {
          // When the layout id matches but the tag differs, the method throws instead of returning
          // null, so a view from the wrong layout is caught at bind time.
          if ("layout/pay_dialog_normal_vip_agreement_0".equals(tag)) {
            return new PayDialogNormalVipAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_normal_vip_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGPAYTYPE: {
          if ("layout/pay_dialog_pay_type_0".equals(tag)) {
            return new PayDialogPayTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_pay_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGRENEW: {
          if ("layout/pay_dialog_renew_0".equals(tag)) {
            return new PayDialogRenewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_renew is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGRULE: {
          if ("layout/pay_dialog_rule_0".equals(tag)) {
            return new PayDialogRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGSUBAGREEMENT: {
          if ("layout/pay_dialog_sub_agreement_0".equals(tag)) {
            return new PayDialogSubAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_sub_agreement is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup. For a known layout the first view's
    // tag is still required, but the switch lists none of the five layouts, so the method still
    // ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both produce 0, so callers cannot tell them apart.
    if (tag == null) {
      return 0;
    }
    // For "layout/pay_dialog_rule_0" this gives R.layout.pay_dialog_rule; a key that is absent
    // gives null, which is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is stored, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is added before the common module's mapper; the capacity of 2
    // matches the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder class, so its table is built only when convertBrIdToString first reads
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId, the reverse of the tag checks in getDataBinder;
   * like InnerBrLookup, it is filled on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/pay_dialog_normal_vip_agreement_0", com.prilatia.shortdramapush.pay.R.layout.pay_dialog_normal_vip_agreement);
      sKeys.put("layout/pay_dialog_pay_type_0", com.prilatia.shortdramapush.pay.R.layout.pay_dialog_pay_type);
      sKeys.put("layout/pay_dialog_renew_0", com.prilatia.shortdramapush.pay.R.layout.pay_dialog_renew);
      sKeys.put("layout/pay_dialog_rule_0", com.prilatia.shortdramapush.pay.R.layout.pay_dialog_rule);
      sKeys.put("layout/pay_dialog_sub_agreement_0", com.prilatia.shortdramapush.pay.R.layout.pay_dialog_sub_agreement);
    }
  }
}
