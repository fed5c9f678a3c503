/*
 * Concrete binding for dup_dlg_mirror that maps a four-slot view array, passes the three includes
 * to the parent and forwards all binding work to them. One dirty-flag word guarded by
 * synchronized(this) has a bit for each include and bit 0x8 for the binding itself. invalidateAll
 * sets 0x8 and schedules a rebind, and onFieldChange adds include bits. executeBindings clears the
 * word, then runs the title and the two seekbar includes in that order. setVariable stores nothing
 * and returns true for any id.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgMirrorBindingImpl extends DupDlgMirrorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 root, 1 title include, 2 and 3 the two seekbar includes, all directly under
    // slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
        new int[] {1, 2, 3},
        new int[] {R.layout.dup_layout_dlg_title,
        R.layout.dup_layout_seekbar_value,
        R.layout.dup_layout_seekbar_value});
    // No view is located by id alone, so mapBindings gets no id table.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DupDlgMirrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DupDlgMirrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed fields. layout1 takes slot 2, layout2 slot 3 and layoutTitle slot 1, matching
    // the include table above.
    super(bindingComponent, root, 3
      , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[2]
      , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
      , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout set on the root, which mapBindings used to find it.
    this.mboundView0.setTag(null);
    // Links each include so its rebinds run as part of this binding's.
    setContainedBinding(this.layout1);
    setContainedBinding(this.layout2);
    setContainedBinding(this.layoutTitle);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is flag 3, the bit tied to no include. The field starts with all bits set, so the
        // binding is pending before this narrows it.
        mDirtyFlags = 0x8L;
    }
    layoutTitle.invalidateAll();
    layout1.invalidateAll();
    layout2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked under the lock first, then each include in turn; any include with
    // pending work makes the result true.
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
    if (layout2.hasPendingBindings()) {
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
    // Gives every include the same lifecycle owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
    layout1.setLifecycleOwner(lifecycleOwner);
    layout2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId order is 0 layout1, 1 layoutTitle, 2 layout2; unknown ids return false without
    // touching the flags.
    switch (localFieldId) {
      case 0 :
        return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
      case 1 :
        return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
      case 2 :
        return onChangeLayout2((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayout1(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout1, int fieldId) {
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
  private boolean onChangeLayout2(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout2, int fieldId) {
    // A fieldId equal to BR._all after invalidateAll moves the flags from 0x8 to 0xC; other ids
    // are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Reset happens before the includes run, so a change raised during them sets a new bit and
      // triggers another pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutTitle);
    executeBindingsOn(layout1);
    executeBindingsOn(layout2);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layout1
      flag 1 (0x2L): layoutTitle
      flag 2 (0x4L): layout2
      flag 3 (0x8L): null
    flag mapping end*/
}
