/*
 * Binds one SpeakerXX to the edit-role row. The EditText shows the user-set name, or the plain
 * name when that is empty, and the inner TextView shows the local name. setItem marks bit 0x1 in
 * mDirtyFlags and invalidateAll marks 0x4. executeBindings copies and clears the flags under the
 * lock before it writes any text. The view model is stored, but no binding expression here reads
 * it and no LiveData is observed, so only item changes update the views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiEditSubtitleEditRoleBindingImpl extends EditItemMidiEditSubtitleEditRoleBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array: ll_item goes to 3 and tv_check_cur_role_scene to
   * 4. Slots 0, 1 and 2 hold the root, the local-name text and the role-name field.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ll_item, 3);
    sViewsWithIds.put(R.id.tv_check_cur_role_scene, 4);
  }

  @NonNull
  private final com.noober.background.view.BLConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  public EditItemMidiEditSubtitleEditRoleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots cover the root and the four views cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditItemMidiEditSubtitleEditRoleBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields: this row watches no observable sources.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (com.noober.background.view.BLLinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // The binding tags are only needed to locate views, so they are cleared once the views are
    // held in fields.
    this.etRoleName.setTag(null);
    this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a first full pass, so the texts are written even before any item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; 0x4 alone already meets the 0x5 mask that every branch in
      // executeBindings checks.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel Vm) {
    // Only stores the reference. No dirty bit is set and no rebind is requested, and
    // executeBindings never reads mVm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setItem that races this pass sets its bit
      // in the fresh field and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
    boolean isNameNullOrBlank = false;
    java.lang.String itemName = null;
    java.lang.String itemLocalName = null;
    java.lang.String itemNullNameTrueItemNameFalseItemUserSettingName = null;
    java.lang.String itemUserSettingName = null;

    // A pass caused by the item or by invalidateAll recomputes both texts; with a null item both
    // strings stay null and the views are cleared.
    if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
          // read item.userSettingName
          itemUserSettingName = item.getUserSettingName();
          // read item.localName
          itemLocalName = item.getLocalName();
        }

        // read TextUtils.isEmpty(item.userSettingName)
        isNameNullOrBlank = android.text.TextUtils.isEmpty(itemUserSettingName);
      // Bit 0x10 picks the plain-name branch and 0x8 the user-set branch. For example,
      // userSettingName "" makes isEmpty true and sets 0x10, so the row shows item.name.
      if((dirtyFlags & 0x5L) != 0) {
        if(isNameNullOrBlank) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
    }

    // item.name is read only when the user-set name is null or empty, so a filled user name never
    // calls getName.
    if ((dirtyFlags & 0x10L) != 0) {
        if (item != null) {
          // read item.name
          itemName = item.getName();
        }
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // read TextUtils.isEmpty(item.userSettingName) ? item.name : item.userSettingName
        itemNullNameTrueItemNameFalseItemUserSettingName = ((isNameNullOrBlank) ? (itemName) : (itemUserSettingName));
    }

    if ((dirtyFlags & 0x5L) != 0) {
      // TextViewBindingAdapter.setText skips the write when the new text equals the current one,
      // so an unchanged name leaves the field as it is.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleName, itemNullNameTrueItemNameFalseItemUserSettingName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemLocalName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
