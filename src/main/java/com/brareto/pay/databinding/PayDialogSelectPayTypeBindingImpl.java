/*
 * Concrete binding for pay_dialog_select_pay_type, which has no variables. sViewsWithIds gives
 * each view id a slot, and mapBindings walks the inflated tree into a nine-slot array: the root
 * LinearLayout at 0 and the eight views at 1 to 8. The constructor casts those slots into the base
 * fields, tags the root and schedules a rebind. That rebind only resets the dirty flag.
 */
package com.brareto.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public class PayDialogSelectPayTypeBindingImpl extends PayDialogSelectPayTypeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indexes the constructor casts: for example, cb_agree at 1
    // becomes cbAgree and tv_user_agreement at 8 becomes tvUserAgreement.
    sViewsWithIds.put(R.id.cb_agree, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.iv_pay_by_ali, 3);
    sViewsWithIds.put(R.id.iv_pay_by_wechat, 4);
    sViewsWithIds.put(R.id.tv_privacy, 5);
    sViewsWithIds.put(R.id.tv_produce_price, 6);
    sViewsWithIds.put(R.id.tv_produce_title, 7);
    sViewsWithIds.put(R.id.tv_user_agreement, 8);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public PayDialogSelectPayTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: index 0 for the root plus indexes 1 to 8 above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PayDialogSelectPayTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag means a rebind is pending; the flag starts as all ones and the
        // constructor's invalidateAll narrows it to bit 0.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
