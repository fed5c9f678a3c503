/*
 * Binds the background music dialog. It maps the view tree into six slots, passes the found views
 * to the parent constructor and registers the included title bar as its only child binding. With
 * no variables of its own, the dirty mask only records a full refresh or a title bar change. Each
 * binding pass just clears the mask and forwards to the title bar.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.BR;

public class EditDlgBgMusicBindingImpl extends EditDlgBgMusicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 the root, 1 the included title bar, and 2 to 5 the switch, list and two text
    // views located by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {1},
            new int[] {R.layout.common_layout_dlg_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.sw_music, 2);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rvContent, 3);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.extractMusic, 4);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.volumeAdjust, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Pending-change bits under this object's lock: 0x1 for a title bar change, 0x2 for a full
   * refresh; -1 starts with every bit set.
   */
  private long mDirtyFlags = -1L;

  public EditDlgBgMusicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EditDlgBgMusicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (BLTextView) bindings[4]
        , (RecyclerView) bindings[3]
        , (Switch) bindings[2]
        , (CommonLayoutDlgTitlebarBinding) bindings[1]
        , (BLTextView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.titleBar);
    setRootTag(root);
    // Schedules a first pass so the title bar binds once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-refresh bit and invalidates the title bar too.
        mDirtyFlags = 0x2L;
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
    // Returns true for any id and stores nothing, since this class has no bindable fields.
    boolean variableSet = true;
      return variableSet;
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
    // Only a whole-object title bar change sets bit 0x1.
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
      // Nothing here reads the flags, so they are simply cleared before the title bar runs its own
      // pending bindings.
      mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
}
