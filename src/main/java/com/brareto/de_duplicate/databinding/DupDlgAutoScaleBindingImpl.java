/*
 * Binds the auto-scale dialog: the root, a title include, a seekbar-value include and tvAll are
 * found in one pass over the inflated tree. mDirtyFlags holds one bit per include plus a
 * whole-dialog bit. Invalidation, pending checks, the lifecycle owner and execution are all
 * forwarded to both includes, so the dialog counts as pending while either include is.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.de_duplicate.BR;

public class DupDlgAutoScaleBindingImpl extends DupDlgAutoScaleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Size 4 covers four slots: slot 0 is the root ConstraintLayout, 1 the title include, 2 the
    // scale include and 3 tvAll. The constructor reads these same slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Parent index 0 places both includes directly under the root.
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value"},
        new int[] {1, 2},
        new int[] {com.brareto.de_duplicate.R.layout.dup_layout_dlg_title, com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.tv_all, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DupDlgAutoScaleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DupDlgAutoScaleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is one observable slot per include, matching cases 0 and 1 in onFieldChange. The argument
    // order follows the parent constructor, scale before title, which is the reverse of the slot
    // order.
    super(bindingComponent, root, 2
        , (DupLayoutSeekbarValueBinding) bindings[2]
        , (DupLayoutDlgTitleBinding) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Sends each include's rebind requests to this binding, so they are executed from
    // executeBindings here.
    setContainedBinding(this.layoutScale);
    setContainedBinding(this.layoutTitle);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Must come after the fields are set, because invalidateAll uses layoutTitle and layoutScale.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the whole-dialog bit. Per-include bits are dropped because both includes are
        // invalidated directly next.
        mDirtyFlags = 0x4L;
    }
    layoutTitle.invalidateAll();
    layoutScale.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero own bit, or a pending include, makes the result true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutTitle.hasPendingBindings()) {
        return true;
    }
    if (layoutScale.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as handled, and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
    layoutScale.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 dispatches to the title and slot 1 to the scale. Other ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutTitle((DupLayoutDlgTitleBinding) object, fieldId);
      case 1 :
        return onChangeLayoutScale((DupLayoutSeekbarValueBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutTitle(DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
    // Only a BR._all change sets a bit and asks for a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutScale(DupLayoutSeekbarValueBinding LayoutScale, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the includes run, so a change that arrives during the pass is
      // kept for another rebind.
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutTitle);
    executeBindingsOn(layoutScale);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutTitle
      flag 1 (0x2L): layoutScale
      flag 2 (0x4L): null
    flag mapping end*/
}
