/*
 * Binds a dialog made of a title include and four seekbar-value includes placed inside an inner
 * LinearLayout. All slots are filled in one pass over the inflated tree. mDirtyFlags keeps one bit
 * per include plus a whole-dialog bit. Invalidation, pending checks, the lifecycle owner and
 * execution are forwarded to all five includes, so the dialog counts as pending while any of them
 * is.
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

public class DupDlgBlackLineBindingImpl extends DupDlgBlackLineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Size 7 covers these slots: slot 0 is the root ConstraintLayout, 1 the LinearLayout, 2 the
    // title include, and 3 to 6 the seekbar includes for layout1 to layout4.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // Parent index 0 places the title directly under the root.
    sIncludes.setIncludes(0, 
        new String[] {"dup_layout_dlg_title"},
        new int[] {2},
        new int[] {com.brareto.de_duplicate.R.layout.dup_layout_dlg_title});
    // Parent index 1 places the four seekbars inside the LinearLayout rather than the root. They
    // all use the same layout resource and are told apart only by their slots, 3 to 6.
    sIncludes.setIncludes(1, 
        new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
        new int[] {3, 4, 5, 6},
        new int[] {com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value, com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value, com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value, com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value});
    // null because no plain view here needs an id lookup, since every other slot is either a
    // container or an include.
    sViewsWithIds = null;
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public DupDlgBlackLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DupDlgBlackLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is one observable slot per include. These slot ids do not follow the layout order; see
    // onFieldChange.
    super(bindingComponent, root, 5
        , (DupLayoutSeekbarValueBinding) bindings[3]
        , (DupLayoutSeekbarValueBinding) bindings[4]
        , (DupLayoutSeekbarValueBinding) bindings[5]
        , (DupLayoutSeekbarValueBinding) bindings[6]
        , (DupLayoutDlgTitleBinding) bindings[2]
        );
    // Routes each include's rebind requests to this binding, so all five update from
    // executeBindings here.
    setContainedBinding(this.layout1);
    setContainedBinding(this.layout2);
    setContainedBinding(this.layout3);
    setContainedBinding(this.layout4);
    setContainedBinding(this.layoutTitle);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The inner LinearLayout gets the same tag clearing as the root because it also holds
    // bindings, namely the four seekbars.
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Must follow the field assignments, because invalidateAll uses all five includes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the whole-dialog bit. Per-include bits are dropped because every include is
        // invalidated directly below.
        mDirtyFlags = 0x20L;
    }
    layoutTitle.invalidateAll();
    layout1.invalidateAll();
    layout2.invalidateAll();
    layout3.invalidateAll();
    layout4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero own bit, or any one pending include, makes the result true.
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
    if (layout3.hasPendingBindings()) {
        return true;
    }
    if (layout4.hasPendingBindings()) {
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
    // The owner reaches every include, so observable data in each seekbar follows the dialog's
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
    layout1.setLifecycleOwner(lifecycleOwner);
    layout2.setLifecycleOwner(lifecycleOwner);
    layout3.setLifecycleOwner(lifecycleOwner);
    layout4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot order differs from layout order: 0 is layout1, 1 is layoutTitle, 2 is layout4, 3 is
    // layout3 and 4 is layout2. For example, slot 2 sets 0x4 for layout4, not layout2's 0x10. Keep
    // these cases and the bits in step when changing the includes.
    switch (localFieldId) {
      case 0 :
        return onChangeLayout1((DupLayoutSeekbarValueBinding) object, fieldId);
      case 1 :
        return onChangeLayoutTitle((DupLayoutDlgTitleBinding) object, fieldId);
      case 2 :
        return onChangeLayout4((DupLayoutSeekbarValueBinding) object, fieldId);
      case 3 :
        return onChangeLayout3((DupLayoutSeekbarValueBinding) object, fieldId);
      case 4 :
        return onChangeLayout2((DupLayoutSeekbarValueBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayout1(DupLayoutSeekbarValueBinding Layout1, int fieldId) {
    // Like the other handlers, this sets a bit only on a BR._all change and otherwise returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTitle(DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayout4(DupLayoutSeekbarValueBinding Layout4, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayout3(DupLayoutSeekbarValueBinding Layout3, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayout2(DupLayoutSeekbarValueBinding Layout2, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared first, so a change that arrives during the pass re-dirties the dialog
      // instead of being lost.
      mDirtyFlags = 0;
    }
    // Runs the title first and then the seekbars in the order 1 to 4, whatever their slot numbers.
    executeBindingsOn(layoutTitle);
    executeBindingsOn(layout1);
    executeBindingsOn(layout2);
    executeBindingsOn(layout3);
    executeBindingsOn(layout4);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layout1
      flag 1 (0x2L): layoutTitle
      flag 2 (0x4L): layout4
      flag 3 (0x8L): layout3
      flag 4 (0x10L): layout2
      flag 5 (0x20L): null
    flag mapping end*/
}
