/*
 * Resolves data-binding classes for this module's eight layouts. getDataBinder takes a layout
 * resource id and translates it through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 8.
 * It then checks that the root view's tag matches the expected "layout/<name>_0" string before it
 * builds the matching binding class. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup, so the two tables must list the same layouts.
 * collectDependencies supplies the mappers of other modules.
 */
package com.brareto.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.databinding.PayDialogDubRechargeBindingImpl;
import com.brareto.pay.databinding.PayDialogGoldPayBindingImpl;
import com.brareto.pay.databinding.PayDialogSelectPayTypeBindingImpl;
import com.brareto.pay.databinding.PayFragmentGoldCoinPayBindingImpl;
import com.brareto.pay.databinding.PayFragmentGoldCoinRechargeBindingImpl;
import com.brareto.pay.databinding.PayLayoutFreeBindingImpl;
import com.brareto.pay.databinding.PaySchoolDialogDiamondBuyBindingImpl;
import com.brareto.pay.databinding.PaySchoolDialogDiamondPayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PAYDIALOGDUBRECHARGE = 1;

  private static final int LAYOUT_PAYDIALOGGOLDPAY = 2;

  private static final int LAYOUT_PAYDIALOGSELECTPAYTYPE = 3;

  private static final int LAYOUT_PAYFRAGMENTGOLDCOINPAY = 4;

  private static final int LAYOUT_PAYFRAGMENTGOLDCOINRECHARGE = 5;

  private static final int LAYOUT_PAYLAYOUTFREE = 6;

  private static final int LAYOUT_PAYSCHOOLDIALOGDIAMONDBUY = 7;

  private static final int LAYOUT_PAYSCHOOLDIALOGDIAMONDPAY = 8;

  /**
   * Maps each layout resource id to a local number from 1 to 8. Numbering starts at 1 because a
   * missing key reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_dub_recharge, LAYOUT_PAYDIALOGDUBRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_gold_pay, LAYOUT_PAYDIALOGGOLDPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_select_pay_type, LAYOUT_PAYDIALOGSELECTPAYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_fragment_gold_coin_pay, LAYOUT_PAYFRAGMENTGOLDCOINPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_fragment_gold_coin_recharge, LAYOUT_PAYFRAGMENTGOLDCOINRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_layout_free, LAYOUT_PAYLAYOUTFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_school_dialog_diamond_buy, LAYOUT_PAYSCHOOLDIALOGDIAMONDBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_school_dialog_diamond_pay, LAYOUT_PAYSCHOOLDIALOGDIAMONDPAY);
  }

  /**
   * Builds the binding for a layout with a single root view. If the tag names a different layout
   * or variant than the resource id, the method throws instead of creating the wrong binding
   * class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown id, such as a layout from another module, and
    // that case skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view. Without a tag the layout cannot be confirmed, so the
      // method throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PAYDIALOGDUBRECHARGE: {
          // equals is called on the literal, so a tag that is not a String simply fails the match.
          // Only the _0 form is accepted for this layout.
          if ("layout/pay_dialog_dub_recharge_0".equals(tag)) {
            return new PayDialogDubRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_dub_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGGOLDPAY: {
          if ("layout/pay_dialog_gold_pay_0".equals(tag)) {
            return new PayDialogGoldPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_gold_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGSELECTPAYTYPE: {
          if ("layout/pay_dialog_select_pay_type_0".equals(tag)) {
            return new PayDialogSelectPayTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_select_pay_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYFRAGMENTGOLDCOINPAY: {
          if ("layout/pay_fragment_gold_coin_pay_0".equals(tag)) {
            return new PayFragmentGoldCoinPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_fragment_gold_coin_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYFRAGMENTGOLDCOINRECHARGE: {
          if ("layout/pay_fragment_gold_coin_recharge_0".equals(tag)) {
            return new PayFragmentGoldCoinRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_fragment_gold_coin_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTFREE: {
          if ("layout/pay_layout_free_0".equals(tag)) {
            return new PayLayoutFreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_free is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYSCHOOLDIALOGDIAMONDBUY: {
          if ("layout/pay_school_dialog_diamond_buy_0".equals(tag)) {
            return new PaySchoolDialogDiamondBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_school_dialog_diamond_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYSCHOOLDIALOGDIAMONDPAY: {
          if ("layout/pay_school_dialog_diamond_pay_0".equals(tag)) {
            return new PaySchoolDialogDiamondPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_school_dialog_diamond_pay is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the eight. Null tells the caller that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Multi-root variant, where the tag of the first view decides. The switch has no cases, so every
   * known id ends in null once it passes the tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array returns null before any lookup, so views[0] below always exists.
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

  /**
   * Reverse lookup from a root tag string to its layout resource id, returning 0 for a null or
   * unknown tag. For example, "layout/pay_layout_free_0" gives R.layout.pay_layout_free.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id, or null when the id is absent. Only id 0 is
   * listed, so id 5, for example, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one depends on, so their layouts can be resolved as
   * well. A new list is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Uses the same lazy holder pattern. The keys are the exact tag strings that getDataBinder
   * compares against, so the two must be edited together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/pay_dialog_dub_recharge_0", com.brareto.pay.R.layout.pay_dialog_dub_recharge);
      sKeys.put("layout/pay_dialog_gold_pay_0", com.brareto.pay.R.layout.pay_dialog_gold_pay);
      sKeys.put("layout/pay_dialog_select_pay_type_0", com.brareto.pay.R.layout.pay_dialog_select_pay_type);
      sKeys.put("layout/pay_fragment_gold_coin_pay_0", com.brareto.pay.R.layout.pay_fragment_gold_coin_pay);
      sKeys.put("layout/pay_fragment_gold_coin_recharge_0", com.brareto.pay.R.layout.pay_fragment_gold_coin_recharge);
      sKeys.put("layout/pay_layout_free_0", com.brareto.pay.R.layout.pay_layout_free);
      sKeys.put("layout/pay_school_dialog_diamond_buy_0", com.brareto.pay.R.layout.pay_school_dialog_diamond_buy);
      sKeys.put("layout/pay_school_dialog_diamond_pay_0", com.brareto.pay.R.layout.pay_school_dialog_diamond_pay);
    }
  }
}
