/*
 * Binds the volume dialog. The constructor maps eight view slots, hands the sliders, texts and
 * included title bar to the parent, and forces a full first pass. setVolume and setVolumeDub store
 * the value, set a dirty bit and request a rebind. executeBindings then snapshots and clears the
 * mask under the lock, turns each changed fraction into a truncated integer percent and writes it
 * to the matching seek bar and text view. The title bar binding follows this one through
 * invalidation, pending checks, lifecycle and execution.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.BR;

public class EditDlgBgMusicVolumeBindingImpl extends EditDlgBgMusicVolumeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot layout: 0 root, 1 and 3 sliders, 2 and 4 value texts, 5 the title bar include, and 6
    // and 7 labels found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {5},
            new int[] {R.layout.common_layout_dlg_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_label, 6);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_label_dub, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Dirty bits guarded by this object's lock; 0x1 is a title bar change and the rest are listed in
   * executeBindings. The initial -1 marks everything dirty.
   */
  private long mDirtyFlags = -1L;

  public EditDlgBgMusicVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private EditDlgBgMusicVolumeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 covers the title bar, which onFieldChange receives as id 0.
    super(bindingComponent, root, 1
        , (SeekBar) bindings[1]
        , (SeekBar) bindings[3]
        , (CommonLayoutDlgTitlebarBinding) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags mapBindings used to find the views that carry expressions.
    this.sbProgress.setTag(null);
    this.sbProgressDub.setTag(null);
    setContainedBinding(this.titleBar);
    this.tvValue.setTag(null);
    this.tvValueDub.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask with the full-refresh bit, which both value blocks test.
        mDirtyFlags = 0x8L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.volume == variableId) {
      // The cast unboxes, so the argument must be a non-null Float; unknown ids return false.
      setVolume((float) variable);
    }
    else if (BR.volumeDub == variableId) {
      setVolumeDub((float) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVolume(float Volume) {
    this.mVolume = Volume;
    synchronized(this) {
      // Bit 0x2 is set under the lock after the value is stored, then volume listeners are told
      // and a rebind is requested.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.volume);
    super.requestRebind();
  }

  @Override
  public void setVolumeDub(float VolumeDub) {
    this.mVolumeDub = VolumeDub;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.volumeDub);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((CommonLayoutDlgTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(CommonLayoutDlgTitlebarBinding TitleBar, int fieldId) {
    // Only a change to the whole title bar object sets bit 0x1.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together means a setter called during this pass sets a bit for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float volume = mVolume;
    float volumeDub = mVolumeDub;

    float valueOf0 = 0;
    int progressVolume = 0;
    int progressVolumeDub = 0;
    java.lang.String tvValue_Volume_0 = null;
    java.lang.String tvValueDub_VolumeDub_0 = null;

    // 0x2: volume, 0x4: volumeDub, 0x8: invalidate all
    if ((dirtyFlags & 0xaL) != 0) {
        // Example: volume 0.5 gives 50 and text 50; 0.999 gives 99.9, which the cast truncates to
        // 99.
        valueOf0 = volume * 100;
        progressVolume = (int) (valueOf0);
        tvValue_Volume_0 = String.valueOf(progressVolume);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        valueOf0 = volumeDub * 100;
        progressVolumeDub = (int) (valueOf0);
        tvValueDub_VolumeDub_0 = String.valueOf(progressVolumeDub);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // Each slider and text pair updates only when its own bit or 0x8 is set, so changing
        // volumeDub leaves sbProgress untouched.
        SeekBarBindingAdapter.setProgress(this.sbProgress, progressVolume);
        TextViewBindingAdapter.setText(this.tvValue, tvValue_Volume_0);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        SeekBarBindingAdapter.setProgress(this.sbProgressDub, progressVolumeDub);
        TextViewBindingAdapter.setText(this.tvValueDub, tvValueDub_VolumeDub_0);
    }
    // Title bar bindings run after this layout's own views.
    executeBindingsOn(titleBar);
  }
}
