/*
 * Concrete binding for the bar item group layout. The constructor looks up the root FrameLayout
 * and three children with ids in one tree walk and passes the children to the base class. It has
 * no variables, so its dirty-flag methods only record whether a rebind is pending.
 */
package com.brareto.ms_tl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.R;

/**
 * This binding has no variables; it only maps the views with ids.
 */
public class MsTlBarItemGroupBindingImpl extends MsTlBarItemGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 holds the root, so the three ids take slots 1 to 3 and mapBindings needs 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_items, 1);
    sViewsWithIds.put(R.id.layout_transition, 2);
    sViewsWithIds.put(R.id.bar_mask_view, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public MsTlBarItemGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MsTlBarItemGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the view types in the layout; changing a view's type in the XML without
    // changing them throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (com.brareto.ms_tl.bar.BarDrawView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules executeBindings, which only clears the flag because
    // nothing is bound.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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

  /**
   * All bits set means a rebind is pending even before the constructor's invalidateAll sets it to
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
