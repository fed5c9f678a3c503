/*
 * Binds the timeline screen. In one pass over the inflated tree it finds the root, three included
 * sub-layouts and eight views with ids, then keeps the included bindings in step with itself. The
 * long mDirtyFlags records what needs rebinding: onFieldChange sets one bit per included binding,
 * invalidateAll sets the whole-screen bit, and executeBindings clears the set and runs each
 * child's pending work. Invalidation, pending checks, the lifecycle owner and execution are all
 * forwarded to the same three children, so the screen counts as pending while any child is.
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

public class DupActTimelineBindingImpl extends DupActTimelineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 12 covers these slots: slot 0 holds the root, slots 1 to 3 the includes registered
    // below, and slots 4 to 11 the views listed in sViewsWithIds. The constructor's casts read the
    // same indices.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Parent index 0 places all three includes directly under the root view. The second array
    // gives each include's slot in the bindings array, so play time lands in slot 1, thumbs in 2
    // and the bottom functions in 3.
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_sub_play_time", "dup_layout_sub_thumbs", "dup_layout_sub_btm_func"},
        new int[] {1, 2, 3},
        new int[] {com.brareto.de_duplicate.R.layout.dup_layout_sub_play_time, com.brareto.de_duplicate.R.layout.dup_layout_sub_thumbs, com.brareto.de_duplicate.R.layout.dup_layout_sub_btm_func});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.layout_title, 4);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.layout_preview, 5);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.paint_view, 6);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.iv_left, 7);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.tv_report, 8);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.btn_right, 9);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.layout_free, 10);
    sViewsWithIds.put(com.brareto.de_duplicate.R.id.tv_head_title, 11);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DupActTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DupActTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of local observable slots, one per included binding, which matches the three
    // cases handled in onFieldChange.
    super(bindingComponent, root, 3
        , (com.noober.background.view.BLTextView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (DupLayoutSubThumbsBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[10]
        , (DupLayoutSubBtmFuncBinding) bindings[3]
        , (DupLayoutSubPlayTimeBinding) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.brareto.de_duplicate.touch.CustTouchView) bindings[6]
        , (com.noober.background.view.BLTextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        );
    // After this link, an included binding's rebind requests go to this binding, so the children
    // are updated from this binding's executeBindings.
    setContainedBinding(this.layoutCenter);
    setContainedBinding(this.layoutFunc);
    setContainedBinding(this.layoutPlayControl);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so that a later bind or DataBindingUtil lookup on the
    // same view returns it.
    setRootTag(root);
    // Runs last, after every field is assigned, because invalidateAll touches the three children.
    // It narrows the all-ones starting value of mDirtyFlags to 0x8 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment drops any per-child bits. Bit 0x8 alone already means rebind
        // everything, and the children are invalidated directly below.
        mDirtyFlags = 0x8L;
    }
    layoutPlayControl.invalidateAll();
    layoutCenter.invalidateAll();
    layoutFunc.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The binding's own flags are read under the lock, and the children are asked afterwards.
        // Any single true wins, so with mDirtyFlags at 0 and only layoutCenter pending the result
        // is still true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutPlayControl.hasPendingBindings()) {
        return true;
    }
    if (layoutCenter.hasPendingBindings()) {
        return true;
    }
    if (layoutFunc.hasPendingBindings()) {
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
    // Forwarding the owner lets observable data inside the included layouts follow the same
    // lifecycle as this screen.
    layoutPlayControl.setLifecycleOwner(lifecycleOwner);
    layoutCenter.setLifecycleOwner(lifecycleOwner);
    layoutFunc.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that reported a change. Slot 0 is layoutCenter, 1 is layoutFunc and
    // 2 is layoutPlayControl. Any other id returns false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutCenter((DupLayoutSubThumbsBinding) object, fieldId);
      case 1 :
        return onChangeLayoutFunc((DupLayoutSubBtmFuncBinding) object, fieldId);
      case 2 :
        return onChangeLayoutPlayControl((DupLayoutSubPlayTimeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutCenter(DupLayoutSubThumbsBinding LayoutCenter, int fieldId) {
    // Only a whole-object change, BR._all, sets the bit and returns true. Any other field id
    // returns false, so the caller does not rebind for it.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutFunc(DupLayoutSubBtmFuncBinding LayoutFunc, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutPlayControl(DupLayoutSubPlayTimeBinding LayoutPlayControl, int fieldId) {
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
      // Flags are cleared before the children run, so a change reported during this pass sets its
      // bit again and leads to another rebind instead of being lost.
      mDirtyFlags = 0;
    }
    // Children run in the order play control, thumbs, then bottom functions. Each child does work
    // only if it has pending bindings of its own.
    executeBindingsOn(layoutPlayControl);
    executeBindingsOn(layoutCenter);
    executeBindingsOn(layoutFunc);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutCenter
      flag 1 (0x2L): layoutFunc
      flag 2 (0x4L): layoutPlayControl
      flag 3 (0x8L): null
    flag mapping end*/
}
