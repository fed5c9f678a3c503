/*
 * Concrete binding for the compose-finish screen. Its static block records where the title bar
 * include and five id'd views sit in a seven-slot array. The constructor fills that array with
 * mapBindings, hands the slots to the base fields and registers the title bar as a child binding.
 * hasPendingBindings checks both mDirtyFlags and the child's state. executeBindings clears the
 * flags and flushes the child, and it sets nothing from vm.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditActivityCompseFinishBindingImpl extends EditActivityCompseFinishBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 for the root, 1 for the included common_layout_titlebar, and 2 to 6 for the
    // views listed below. setIncludes(0, ...) places the include directly under the root in slot
    // 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_titlebar"},
        new int[] {1},
        new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
    sViewsWithIds = new SparseIntArray();
    // Maps a view id to its slot; R.id.playerView goes to slot 2, which the constructor casts to
    // PlayerView.
    sViewsWithIds.put(R.id.playerView, 2);
    sViewsWithIds.put(R.id.tv_deep_duplicate, 3);
    sViewsWithIds.put(R.id.tv_save, 4);
    sViewsWithIds.put(R.id.tv_guide, 5);
    sViewsWithIds.put(R.id.iv_guide_tag, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EditActivityCompseFinishBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // The count 7 matches the size given to sIncludes, so every slot index used below stays inside
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private EditActivityCompseFinishBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // One local field: the title bar binding, observed as field 0. Slot order differs from
    // parameter order; for example, ivGuideTag comes from slot 6 and playerView from slot 2.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[6]
        , (androidx.media3.ui.PlayerView) bindings[2]
        , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[1]
        , (com.noober.background.view.BLTextView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (com.noober.background.view.BLTextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes the title bar a child of this binding, so its pending work runs from this
    // executeBindings and its changes reach onFieldChange.
    setContainedBinding(this.titlebar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x4, because onChangeTitlebar uses bit 0x1; the child is invalidated too so
        // both rebind together.
        mDirtyFlags = 0x4L;
    }
    titlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are 0.
    if (titlebar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)  {
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable final com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel Vm) {
    // Only stores the reference; no dirty bit is set and no rebind is requested, so nothing on
    // screen updates from this call.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included title bar the same owner, so LiveData it binds follows this screen's
    // lifecycle.
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId)  {
    switch (localFieldId) {
      case 0 :
        return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitlebar(final CommonLayoutTitlebarBinding Titlebar, final int fieldId) {
    // Only a whole-object change (BR._all) marks the title bar dirty; a change to one named
    // property returns false and is ignored.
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
      mDirtyFlags = 0;
    }
    // Runs the title bar's pending bindings after this binding's flags are cleared.
    executeBindingsOn(titlebar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
