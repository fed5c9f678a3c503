/*
 * Concrete binding for dup_act_batch_export. The constructor has mapBindings walk the inflated
 * tree into a 19-slot array using the two static tables, casts each slot into the superclass
 * fields, tags the root, and calls invalidateAll to schedule a first pass. The layout declares no
 * variables and no expressions, so the dirty flags only track the included title bar and
 * executeBindings just runs that child's pending bindings. Every method that reads or writes
 * mDirtyFlags does so inside synchronized(this).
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
import com.brareto.de_duplicate.R;

public class DupActBatchExportBindingImpl extends DupActBatchExportBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root ConstraintLayout, holds one include, dup_layout_titlebar, whose binding
    // goes in slot 1; 19 is the total slot count, also passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(0, 
            new String[] {"dup_layout_titlebar"},
            new int[] {1},
            new int[] {R.layout.dup_layout_titlebar});
    // Maps each view id to its slot, 2 through 18; the constructor reads the slots back by these
    // numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_1, 2);
    sViewsWithIds.put(R.id.line1, 3);
    sViewsWithIds.put(R.id.layout_step_1, 4);
    sViewsWithIds.put(R.id.tv_step_1, 5);
    sViewsWithIds.put(R.id.tv_2, 6);
    sViewsWithIds.put(R.id.tv_3, 7);
    sViewsWithIds.put(R.id.rv_content, 8);
    sViewsWithIds.put(R.id.layout_step_2, 9);
    sViewsWithIds.put(R.id.tv_step_2, 10);
    sViewsWithIds.put(R.id.tv_5, 11);
    sViewsWithIds.put(R.id.tv_8, 12);
    sViewsWithIds.put(R.id.tv_choose_template, 13);
    sViewsWithIds.put(R.id.layout_step_3, 14);
    sViewsWithIds.put(R.id.tv_step_3, 15);
    sViewsWithIds.put(R.id.tv_7, 16);
    sViewsWithIds.put(R.id.tv_9, 17);
    sViewsWithIds.put(R.id.tv_compose, 18);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DupActBatchExportBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 19 matches the include table; the private constructor consumes the resulting
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private DupActBatchExportBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields, the title bar binding with local id 0 that
    // onFieldChange handles; the casts pick slots by id, for example tvStep1 comes from slot 5,
    // where R.id.tv_step_1 was put, so slot order and parameter order differ.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[2]
      , (com.noober.background.view.BLConstraintLayout) bindings[4]
      , (com.noober.background.view.BLConstraintLayout) bindings[9]
      , (com.noober.background.view.BLConstraintLayout) bindings[14]
      , (com.brareto.de_duplicate.databinding.DupLayoutTitlebarBinding) bindings[1]
      , (android.widget.Space) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[17]
      , (com.noober.background.view.BLTextView) bindings[13]
      , (com.noober.background.view.BLTextView) bindings[18]
      , (com.noober.background.view.BLTextView) bindings[5]
      , (com.noober.background.view.BLTextView) bindings[10]
      , (com.noober.background.view.BLTextView) bindings[15]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag, then setRootTag stores this binding on the root so it can be found
    // from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, because it touches layoutTitle and requests a rebind, which needs every field
    // assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 marks a full invalidation and replaces any earlier bits, including the all-ones
      // start value.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the included layout as well, so a full rebind of this layout also rebinds the
    // title bar.
    layoutTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title bar counts as pending here even when this binding's own
    // flags are clear.
    if (layoutTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so the id and value are ignored and true is returned.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding so both observe with one lifecycle.
    layoutTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the title bar binding, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutTitle(DupLayoutTitlebarBinding LayoutTitle, int fieldId) {
    // Only a change of every property (BR._all) sets bit 0 and reports that a rebind is needed;
    // specific property ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the work runs, so a change flagged while the child
      // executes sets a new bit and is picked up by the next pass.
      mDirtyFlags = 0;
    }
    // There are no expressions of its own to evaluate, so the only work is running the title bar's
    // pending bindings.
    executeBindingsOn(layoutTitle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutTitle
      flag 1 (0x2L): null
    flag mapping end*/
}
