/*
 * Builds the concrete binding for the gold-coin payment layout by walking the inflated tree once
 * and passing each view it finds to the abstract parent. The static table sViewsWithIds gives
 * every view id a slot in a bindings array, and the private constructor reads those slots back by
 * index. Because setVariable and onFieldChange keep no state, the dirty flags only record whether
 * an executeBindings pass has run since construction or the last invalidateAll.
 */
package com.brareto.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.pay.R;

public class PayFragmentGoldCoinPayBindingImpl extends PayFragmentGoldCoinPayBinding {

  /**
   * Null: mapBindings is given no table of included layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots run from 1 to 27 with no gaps, and slot 0 is reserved for the root view, which is why
    // mapBindings is asked for 28 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_transparent_view, 1);
    sViewsWithIds.put(R.id.ll_gold_coin_pay, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_title_coin, 4);
    sViewsWithIds.put(R.id.tv_gold_coin_about, 5);
    sViewsWithIds.put(R.id.ll_recharge, 6);
    sViewsWithIds.put(R.id.tv_cur_gold_coin, 7);
    sViewsWithIds.put(R.id.rv_gold_recharge, 8);
    sViewsWithIds.put(R.id.tv_play_ad, 9);
    sViewsWithIds.put(R.id.tv_buy_gold_coin, 10);
    sViewsWithIds.put(R.id.ll_pay, 11);
    sViewsWithIds.put(R.id.tv_cur_gold_coin2, 12);
    sViewsWithIds.put(R.id.tv_need_gold_coin2, 13);
    sViewsWithIds.put(R.id.tv_play_ad_2, 14);
    sViewsWithIds.put(R.id.tv_pay_gold_coin, 15);
    sViewsWithIds.put(R.id.rl_to_vip, 16);
    sViewsWithIds.put(R.id.tv_open_vip, 17);
    sViewsWithIds.put(R.id.iv_open_vip_tip, 18);
    sViewsWithIds.put(R.id.ll_buy_gold_coin, 19);
    sViewsWithIds.put(R.id.iv_back, 20);
    sViewsWithIds.put(R.id.tv_produce_price, 21);
    sViewsWithIds.put(R.id.tv_produce_title, 22);
    sViewsWithIds.put(R.id.iv_pay_by_wechat, 23);
    sViewsWithIds.put(R.id.iv_pay_by_ali, 24);
    sViewsWithIds.put(R.id.cb_agree, 25);
    sViewsWithIds.put(R.id.tv_user_agreement, 26);
    sViewsWithIds.put(R.id.tv_privacy, 27);
  }
  /**
   * The root LinearLayout from slot 0, held so the constructor can clear its tag.
   */
  @NonNull
  private final LinearLayout mboundView0;

  public PayFragmentGoldCoinPayBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns a 28-entry array filled from the tree under root; for example,
    // R.id.cb_agree maps to 25, so the CheckBox lands in bindings[25].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private PayFragmentGoldCoinPayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must mirror sViewsWithIds: cbAgree reads bindings[25] and ivBack reads
    // bindings[20], the slots given to R.id.cb_agree and R.id.iv_back. The 0 is the number of
    // observable fields.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[25]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[26]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags root with this binding so a later bind call on the same view can find it.
    setRootTag(root);
    // Marks the binding dirty and schedules its first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, which replaces the all-ones starting value; any nonzero value makes
        // hasPendingBindings return true until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock as the writers, so a flag set on another thread is seen here.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every change tells the library that no rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Sets nothing on any view; a pass only moves hasPendingBindings from true back to false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
