/*
 * Fills the blur box dialog's views from two fractions. It maps the inflated view tree into one
 * array, wires the included title bar as a child binding and keeps a bit mask of pending changes.
 * Setters for strength and feather set their bit and request a rebind. executeBindings later reads
 * and clears the mask under the object lock, converts each changed fraction to an integer percent
 * and pushes it to the matching seek bar and value text. The title bar binding is invalidated,
 * queried and executed along with this one.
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

public class EditDlgAddBlurBoxBindingImpl extends EditDlgAddBlurBoxBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 is the root, 1 to 4 the sliders and value texts, 5 the included title bar, and
    // 6 to 8 views found only by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {5},
            new int[] {R.layout.common_layout_dlg_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_label_1, 6);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_label_2, 7);
    sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_add_box, 8);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit mask of pending work guarded by this object's lock; 0x1 marks a title bar change and the
   * other bits are listed in executeBindings. Starting at -1 sets every bit until invalidateAll
   * replaces it.
   */
  private long mDirtyFlags = -1L;

  public EditDlgAddBlurBoxBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private EditDlgAddBlurBoxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, is the title bar; its changes reach onFieldChange with that id.
    super(bindingComponent, root, 1
        , (SeekBar) bindings[1]
        , (SeekBar) bindings[3]
        , (CommonLayoutDlgTitlebarBinding) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags mapBindings used to locate the root and the views that carry expressions.
    this.mboundView0.setTag(null);
    this.sbProgress1.setTag(null);
    this.sbProgress2.setTag(null);
    // Registers the title bar as a child so its changes and lifecycle are tracked from here.
    setContainedBinding(this.titleBar);
    this.tvValue1.setTag(null);
    this.tvValue2.setTag(null);
    setRootTag(root);
    // Forces a first full pass, so with both fractions still 0 the sliders show progress 0 and the
    // texts show 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: only the full-refresh bit remains, and it triggers both
        // value blocks in executeBindings.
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
    // Pending work in the title bar counts as pending here as well.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.featherPercent == variableId) {
      // The cast unboxes, so variable must be a non-null Float; any unknown id leaves everything
      // unchanged and returns false.
      setFeatherPercent((float) variable);
    }
    else if (BR.strengthPercent == variableId) {
      setStrengthPercent((float) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeatherPercent(float FeatherPercent) {
    // Stores first, then sets bit 0x2 under the lock, notifies listeners of featherPercent and
    // schedules a rebind.
    this.mFeatherPercent = FeatherPercent;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.featherPercent);
    super.requestRebind();
  }

  @Override
  public void setStrengthPercent(float StrengthPercent) {
    this.mStrengthPercent = StrengthPercent;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.strengthPercent);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included title bar observes the same lifecycle.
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
    // Only a whole-object change of the title bar sets bit 0x1; specific property ids return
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset together, so a setter called during this pass sets a fresh bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float featherPercent = mFeatherPercent;
    float strengthPercent = mStrengthPercent;

    float valueOf0 = 0;
    int progressFeather = 0;
    int progressStrength1 = 0;
    java.lang.String tvValue1_StrengthPercent_0 = null;
    java.lang.String tvValue2_FeatherPercent_0 = null;

    // 0x2: featherPercent, 0x4: strengthPercent, 0x8: invalidate all
    if ((dirtyFlags & 0xaL) != 0) {
        // Example: featherPercent 0.257 gives 25.7, the int cast truncates it to 25, and the text
        // shows 25.
        valueOf0 = featherPercent * 100;
        progressFeather = (int) (valueOf0);
        tvValue2_FeatherPercent_0 = String.valueOf(progressFeather);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        valueOf0 = strengthPercent * 100;
        progressStrength1 = (int) (valueOf0);
        tvValue1_StrengthPercent_0 = String.valueOf(progressStrength1);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // Views change only when their own bit or the full-refresh bit is set; a title bar change
        // alone (0x1) skips both blocks.
        SeekBarBindingAdapter.setProgress(this.sbProgress1, progressStrength1);
        TextViewBindingAdapter.setText(this.tvValue1, tvValue1_StrengthPercent_0);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        SeekBarBindingAdapter.setProgress(this.sbProgress2, progressFeather);
        TextViewBindingAdapter.setText(this.tvValue2, tvValue2_FeatherPercent_0);
    }
    // Runs any pending title bar bindings after this layout's own views.
    executeBindingsOn(titleBar);
  }
}
