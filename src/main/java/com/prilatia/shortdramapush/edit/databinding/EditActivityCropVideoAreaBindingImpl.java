/*
 * Concrete binding for the crop-area screen. A static slot table tells mapBindings where each view
 * and the title bar include land. The constructor maps the tree once and passes the slots to the
 * base fields. Dirty flags only track whether a rebind is due. The title bar is the single
 * observed field and the only thing executeBindings works on; vm is stored but not read during
 * binding.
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

public class EditActivityCropVideoAreaBindingImpl extends EditActivityCropVideoAreaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: 0 for the root, 1 for the title bar include, and 2 to 10 for the id'd views;
    // the include sits under slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_titlebar"},
        new int[] {1},
        new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
    sViewsWithIds = new SparseIntArray();
    // For example, R.id.fl_content maps to slot 2, which becomes flContent, and R.id.rv_size maps
    // to slot 10, which becomes rvSize.
    sViewsWithIds.put(R.id.fl_content, 2);
    sViewsWithIds.put(R.id.liveWindow, 3);
    sViewsWithIds.put(R.id.iv_cover, 4);
    sViewsWithIds.put(R.id.ll_control, 5);
    sViewsWithIds.put(R.id.playOrPause, 6);
    sViewsWithIds.put(R.id.currentPlaytime, 7);
    sViewsWithIds.put(R.id.play_seekBar, 8);
    sViewsWithIds.put(R.id.totalDuration, 9);
    sViewsWithIds.put(R.id.rv_size, 10);
  }

  public EditActivityCropVideoAreaBindingImpl(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // The count 11 matches the IncludedLayouts size above, so both tables index the same array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private EditActivityCropVideoAreaBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // clAll takes slot 0, the root itself, so here the root is also a public field; one local
    // field is reserved for the title bar.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[2]
        , (com.isseiaoki.simplecropview.CropImageView) bindings[4]
        , (com.meicam.sdk.NvsLiveWindow) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.SeekBar) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[1]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the tag that marked clAll for mapBindings; setRootTag then records this binding on
    // root, which is the same view.
    this.clAll.setTag(null);
    // Registers the title bar as a child, so executeBindings flushes it and its changes come back
    // through onFieldChange with id 0.
    setContainedBinding(this.titlebar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone marks a full rebind; invalidating the child as well keeps the included title
        // bar in step.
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
    // A child with pending work keeps this binding pending even when its own flags are clear.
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
    // Stores the reference only; no flag or rebind follows, so a new vm changes nothing already
    // shown.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its LiveData observers follow the host's
    // lifecycle.
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId)  {
    switch (localFieldId) {
      // Case 0 is the title bar, the only local field given to the base constructor.
      case 0 :
        return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitlebar(final CommonLayoutTitlebarBinding Titlebar, final int fieldId) {
    // Only BR._all marks it dirty with bit 0x1; a single-property change returns false.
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
      // Flags are cleared under the lock before the child runs, so a title bar change arriving
      // meanwhile sets a fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    executeBindingsOn(titlebar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
