/*
 * Links the dup_layout_empty tree to the parent class's view fields and tracks a single dirty bit.
 * mapBindings fills a four-slot array using the id-to-slot table. The private constructor casts
 * slots 1 to 3 to ivEmpty, tv1 and tvAdd, stores the binding on the root, then calls
 * invalidateAll, which requests a rebind. executeBindings has nothing to write and only clears
 * mDirtyFlags.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public class DupLayoutEmptyBindingImpl extends DupLayoutEmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_empty, 1);
    sViewsWithIds.put(R.id.tv_1, 2);
    sViewsWithIds.put(R.id.tv_add, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public DupLayoutEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 4 covers the root plus three ids. For example, tv_add gives bindings[3], which
    // becomes tvAdd.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DupLayoutEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag, which setRootTag then replaces with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A value of 1 marks a rebind as pending, and the flag holds until executeBindings resets
        // it.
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
      // The layout declares no variables, so any id is reported as set without storing anything.
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // With a local field count of 0, no observed field can report a change.
        return false;
    }
  }
}
