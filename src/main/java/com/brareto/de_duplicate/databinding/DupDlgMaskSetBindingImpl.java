/*
 * Concrete binding for dup_dlg_mask_set that maps the view tree once and hands the two includes
 * and the RecyclerView to the parent. It also drives the includes' rebinds. A dirty-flag word
 * guarded by synchronized(this) holds one bit per include plus bit 0x4 for the binding as a whole.
 * invalidateAll sets that word, onFieldChange adds bits to it, and executeBindings clears it
 * before running the includes. setVariable stores nothing and returns true for any id.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgMaskSetBindingImpl extends DupDlgMaskSetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 root, 1 title include, 2 seekbar include, 3 the RecyclerView found by id. Both
    // includes sit directly under slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value"},
        new int[] {1, 2},
        new int[] {R.layout.dup_layout_dlg_title,
        R.layout.dup_layout_seekbar_value});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_content, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DupDlgMaskSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  /**
   * Two observed fields, matching cases 0 and 1 of onFieldChange. layout1 is slot 2 and
   * layoutTitle is slot 1, so the casts depend on the table's order.
   */
  private DupDlgMaskSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[2]
      , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout set on the root, which mapBindings used to find it.
    this.mboundView0.setTag(null);
    // Attaches both includes so their rebinds run with this binding's.
    setContainedBinding(this.layout1);
    setContainedBinding(this.layoutTitle);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the bit tied to no include. The field starts with all bits set, so the binding
        // counts as pending even before this runs.
        mDirtyFlags = 0x4L;
    }
    layoutTitle.invalidateAll();
    layout1.invalidateAll();
    // Scheduled only after both includes are invalidated, so one pass rebinds all of them.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True if this binding's flags are non-zero or either include still has pending work.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutTitle.hasPendingBindings()) {
        return true;
    }
    if (layout1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Hands the same owner to both includes so their observers follow this binding's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
    layout1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is layout1 and slot 1 is layoutTitle; any other id returns false and leaves the flags
    // unchanged.
    switch (localFieldId) {
      case 0 :
        return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
      case 1 :
        return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayout1(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout1, int fieldId) {
    // A fieldId equal to BR._all turns flags of 0x4 into 0x5; any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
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
      // Cleared before the includes run, so bits set by a change during those calls survive to the
      // next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutTitle);
    executeBindingsOn(layout1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layout1
      flag 1 (0x2L): layoutTitle
      flag 2 (0x4L): null
    flag mapping end*/
}
