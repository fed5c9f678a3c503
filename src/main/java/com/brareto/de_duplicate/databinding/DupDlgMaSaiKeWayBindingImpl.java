/*
 * Concrete binding for the dup_dlg_ma_sai_ke_way layout that wires its views and three included
 * sub-bindings, then forwards binding work to them. Construction maps the view tree once into a
 * seven-slot array, passes the slots to the parent constructor, registers the includes as
 * contained bindings and invalidates everything. One dirty-flag word, guarded by
 * synchronized(this), records which include changed. invalidateAll, hasPendingBindings and
 * executeBindings read or reset that word, then repeat the same call on each sub-binding.
 * setVariable stores nothing and returns true for any id.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgMaSaiKeWayBindingImpl extends DupDlgMaSaiKeWayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 root, 1 inner LinearLayout, 2 title include, 3 and 4 seekbar includes, 5 and
    // 6 views found by id. The first setIncludes hangs the title include under slot 0; the second
    // puts both seekbar includes under slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_dlg_title"},
        new int[] {2},
        new int[] {R.layout.dup_layout_dlg_title});
    sIncludes.setIncludes(1, 
        new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value"},
        new int[] {3, 4},
        new int[] {R.layout.dup_layout_seekbar_value,
        R.layout.dup_layout_seekbar_value});
    // Maps the two view ids to slots 5 and 6 so mapBindings can place those views in the array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_blur, 5);
    sViewsWithIds.put(R.id.layout_ma_sai_ke, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public DupDlgMaSaiKeWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * The 3 passed up is the observed-field count and matches cases 0 to 2 in onFieldChange. The
   * slot indices in the casts must match the table built in the static block, or the wrong view
   * lands in a field.
   */
  private DupDlgMaSaiKeWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
      , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
      , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[4]
      , (com.noober.background.view.BLFrameLayout) bindings[5]
      , (com.noober.background.view.BLFrameLayout) bindings[6]
      , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags the layout set on the root and the inner container, which mapBindings used
    // to locate them.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Links each include to this binding so its rebinds run as part of this one's.
    setContainedBinding(this.layout1);
    setContainedBinding(this.layout2);
    setContainedBinding(this.layoutTitle);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is flag 3, the bit tied to no include, so the binding is dirty without marking any
        // include as changed. The field starts with all bits set, so the binding counts as pending
        // even before the constructor's call narrows it to 0x8.
        mDirtyFlags = 0x8L;
    }
    layoutTitle.invalidateAll();
    layout1.invalidateAll();
    layout2.invalidateAll();
    // Scheduled after every include is invalidated, so the coming pass covers them too.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are read under the lock first. Each include is then asked in turn, and the first
    // one with pending work makes the result true.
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
    // Passes the owner down so each include observes with the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
    layout1.setLifecycleOwner(lifecycleOwner);
    layout2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId follows the slot order 0 layout1, 1 layoutTitle, 2 layout2. An unknown id
    // returns false and leaves the flags as they are.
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
    // Only a fieldId equal to BR._all sets bit 0x1; for example, flags at 0x8 become 0x9. Any
    // other id returns false and the change is ignored.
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
    // Same rule for layout2 with bit 0x4, so flags at 0x8 become 0xC.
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
      // Flags are cleared before the includes run, so a change raised during those calls sets a
      // fresh bit and is not lost.
      mDirtyFlags = 0;
    }
    // Runs each include's pending bindings in order: the title first, then the two seekbar
    // layouts.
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
