/*
 * Concrete binding for pay_layout_free: mapBindings fills a 3-slot array, the constructor passes
 * slots 2 and 1 to the parent, and it keeps the root FrameLayout from slot 0. The dirty flags only
 * record whether the first pass after construction or invalidateAll has run.
 */
package com.brareto.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public class PayLayoutFreeBindingImpl extends PayLayoutFreeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_free, 1);
    // tv_free takes slot 1 and iv_close takes slot 2, and the constructor relies on exactly these
    // numbers.
    sViewsWithIds.put(R.id.iv_close, 2);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public PayLayoutFreeBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root in slot 0 and the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PayLayoutFreeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // ivClose comes first in the parent's parameters but reads slot 2, and tvFree reads slot 1, so
    // the reads follow slot numbers rather than argument order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root here is a FrameLayout, unlike the LinearLayout roots of the payment bindings.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value with 1; hasPendingBindings stays true until
        // executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
