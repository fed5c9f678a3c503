/*
 * Concrete binding for dup_act_main. Construction runs mapBindings over the inflated tree with 19
 * slots: the root ConstraintLayout in 0, the title bar binding in 1, and id-bearing views in 2 to
 * 18. It casts those slots into the superclass fields, tags the root, and calls invalidateAll so a
 * first pass is scheduled. With no variables or expressions in the layout, the two dirty bits only
 * record a full invalidation or a title bar change, and executeBindings simply runs the title
 * bar's own pending bindings. Access to mDirtyFlags inside methods is always within
 * synchronized(this).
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

public class DupActMainBindingImpl extends DupActMainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The root in slot 0 contains one include, dup_layout_titlebar, placed in slot 1; the size of
    // 19 equals the count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(0, 
            new String[] {"dup_layout_titlebar"},
            new int[] {1},
            new int[] {R.layout.dup_layout_titlebar});
    // Assigns slots 2 through 18 by view id; the constructor reads these exact numbers back.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_center, 2);
    sViewsWithIds.put(R.id.layout_top, 3);
    sViewsWithIds.put(R.id.layout_add, 4);
    sViewsWithIds.put(R.id.layout_engine_parent, 5);
    sViewsWithIds.put(R.id.layout_play_control, 6);
    sViewsWithIds.put(R.id.iv_play, 7);
    sViewsWithIds.put(R.id.playProgress, 8);
    sViewsWithIds.put(R.id.tv_total_time, 9);
    sViewsWithIds.put(R.id.tv_show_mode_sample, 10);
    sViewsWithIds.put(R.id.rv_show_mode, 11);
    sViewsWithIds.put(R.id.tv_gan_rao_chu_li, 12);
    sViewsWithIds.put(R.id.rv_gan_rao_chu_li, 13);
    sViewsWithIds.put(R.id.tv_prospect_effect, 14);
    sViewsWithIds.put(R.id.rv_prospect_effect, 15);
    sViewsWithIds.put(R.id.tv_open_ani, 16);
    sViewsWithIds.put(R.id.rv_open_ani, 17);
    sViewsWithIds.put(R.id.tv_compose, 18);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DupActMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 19 slots match the include table, and the private constructor receives the filled array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private DupActMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, id 0, is the title bar binding handled by onFieldChange; each cast
    // takes the slot its id was put in, for example rvGanRaoChuLi from slot 13 and layoutCenter
    // from slot 2, even though layoutCenter is the third parameter.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[7]
      , (com.noober.background.view.BLFrameLayout) bindings[4]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[6]
      , (com.brareto.de_duplicate.databinding.DupLayoutTitlebarBinding) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.SeekBar) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (androidx.recyclerview.widget.RecyclerView) bindings[17]
      , (androidx.recyclerview.widget.RecyclerView) bindings[15]
      , (androidx.recyclerview.widget.RecyclerView) bindings[11]
      , (com.noober.background.view.BLTextView) bindings[18]
      , (com.noober.background.view.BLTextView) bindings[12]
      , (com.noober.background.view.BLTextView) bindings[16]
      , (com.noober.background.view.BLTextView) bindings[14]
      , (com.noober.background.view.BLTextView) bindings[10]
      , (android.widget.TextView) bindings[9]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the root's tag, and setRootTag then records this binding on the root so later lookups
    // from the view find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called only after all fields exist, because it reaches into layoutTitle and schedules a
    // rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 means everything must be rebound; the assignment discards other bits, including the
      // initial all-ones value.
      mDirtyFlags = 0x2L;
    }
    // Also invalidates the included title bar so it is rebound together with this layout.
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
    // Reports pending work when the title bar still has some, even if this binding's flags are
    // zero.
    if (layoutTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist in this layout; the arguments are ignored and true is returned.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The title bar binding gets the same lifecycle owner as this one.
    layoutTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed one; other ids fall through and report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutTitle(DupLayoutTitlebarBinding LayoutTitle, int fieldId) {
    // Bit 0 is set, and a rebind is requested, only for BR._all; any specific property id returns
    // false.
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
      // Resetting under the lock before executing means a change flagged during the child's pass
      // sets a fresh bit and triggers another pass.
      mDirtyFlags = 0;
    }
    // Having no expressions of its own, this binding only executes the title bar's pending
    // bindings.
    executeBindingsOn(layoutTitle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutTitle
      flag 1 (0x2L): null
    flag mapping end*/
}
