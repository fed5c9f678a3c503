/*
 * Renders one selectable speaker row. The text view shows the speaker's name, and the root layout
 * gets a selected state that is true only when this speaker is the current scene's speaker and
 * select mode is off. setItem and setVm each set a dirty bit and request a rebind. executeBindings
 * reads the view model's curScene and isSelectMode LiveData and registers them in watch slots 1
 * and 0. When their values change, onFieldChange sets the matching bit and another pass follows,
 * though LiveData updates only arrive once a lifecycle owner is set on the binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel;

public class EditItemRapEditSubtitleSelectRoleBindingImpl extends EditItemRapEditSubtitleSelectRoleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // ll_item fills slot 2 and iv_edit_role_name fills slot 3. Slots 0 and 1 are the tagged root
    // and the name text.
    sViewsWithIds.put(R.id.ll_item, 2);
    sViewsWithIds.put(R.id.iv_edit_role_name, 3);
  }
  @NonNull
  private final com.noober.background.view.BLConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public EditItemRapEditSubtitleSelectRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private EditItemRapEditSubtitleSelectRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields: slot 0 watches vm.isSelectMode and slot 1 watches vm.curScene.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (com.noober.background.view.BLLinearLayout) bindings[2]
        );
    this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 lies inside both mask 0x1f and mask 0x14, so the selected state and the name are both
      // recomputed.
      mDirtyFlags = 0x10L;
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
      setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel) variable);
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
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // A vm change alone (0x8) recomputes only the selected state, because 0x8 falls outside the
      // 0x14 mask that guards the name.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These slot numbers must match the ones passed to updateLiveDataRegistration in
    // executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectMode, int fieldId) {
    // A change in the LiveData value arrives as BR._all. Returning true tells the base class that
    // a rebind is needed.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> VmCurScene, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Takes a snapshot and clears it under the lock, so a change that arrives during this pass
      // leaves fresh bits for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String nameSpeakerXX = null;
    SpeakerXX item = mItem;
    MutableLiveData<EditSubtitleContentBean> vmCurScene = null;
    MutableLiveData<Boolean> vmIsSelectMode = null;
    java.lang.String idSpeakerXX = null;
    boolean idSpeakerXXEqualsVmCurSceneGetValueSpeakerId = false;
    EditSubtitleContentBean vmCurSceneGetValue = null;
    SpeakerXX vmCurSceneGetValueSpeaker = null;
    RapEditSubtitleRoleViewModel vm = mVm;
    boolean vmIsSelectModeGetValueBoolean = false;
    java.lang.Boolean vmIsSelectModeGetValue = null;
    java.lang.String vmCurSceneGetValueSpeakerId = null;
    boolean textSelected = false;

    // Mask 0x1f is any of the five input bits, and any of them triggers recomputing the speaker
    // match.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x14L) != 0) {
          if (item != null) {
            // read item.name
            nameSpeakerXX = item.getName();
          }
        }
        if (item != null) {
          // read item.id
          idSpeakerXX = item.getId();
        }
        if (vm != null) {
          // read vm.curScene
          vmCurScene = vm.getCurScene();
        }
        // Moves slot 1's observation to the current curScene object, so a new vm or a replaced
        // LiveData gets watched.
        updateLiveDataRegistration(1, vmCurScene);
        if (vmCurScene != null) {
          // read vm.curScene.getValue()
          vmCurSceneGetValue = vmCurScene.getValue();
        }
        if (vmCurSceneGetValue != null) {
          // read vm.curScene.getValue().speaker
          vmCurSceneGetValueSpeaker = vmCurSceneGetValue.getSpeaker();
        }
        if (vmCurSceneGetValueSpeaker != null) {
          // read vm.curScene.getValue().speaker.id
          vmCurSceneGetValueSpeakerId = vmCurSceneGetValueSpeaker.getId();
        }
        // A null item id leaves the match false. A non-null id compared with a missing speaker id
        // also gives false.
        if (idSpeakerXX != null) {
          // read item.id.equals(vm.curScene.getValue().speaker.id)
          idSpeakerXXEqualsVmCurSceneGetValueSpeakerId = idSpeakerXX.equals(vmCurSceneGetValueSpeakerId);
        }
        // The match is recorded as 0x40 or 0x20, and only 0x40 causes isSelectMode to be read
        // below.
        if ((dirtyFlags & 0x1fL) != 0) {
          if(idSpeakerXXEqualsVmCurSceneGetValueSpeakerId) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }
    }
    if ((dirtyFlags & 0x40L) != 0) {
        if (vm != null) {
          // read vm.isSelectMode
          vmIsSelectMode = vm.isSelectMode();
        }
        // isSelectMode is read and registered only while this item is the current speaker.
        // Otherwise this pass leaves slot 0 untouched.
        updateLiveDataRegistration(0, vmIsSelectMode);
        if (vmIsSelectMode != null) {
          vmIsSelectModeGetValue = vmIsSelectMode.getValue();
        }
        // safeUnbox turns null into false, so an unset select mode counts as off. Example:
        // matching ids "7" and "7" with a null value give textSelected true, and with value true
        // they give false.
        vmIsSelectModeGetValueBoolean = !ViewDataBinding.safeUnbox(vmIsSelectModeGetValue);
    }
    if ((dirtyFlags & 0x1fL) != 0) {
      // highlighted only for the current scene's speaker while select mode is off
      textSelected = idSpeakerXXEqualsVmCurSceneGetValueSpeakerId ? vmIsSelectModeGetValueBoolean : false;
    }
    if ((dirtyFlags & 0x1fL) != 0) {
      // Runs on every pass, since any input bit can change the selected state.
      com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView0, textSelected);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The name is rewritten only when the item changed or all bindings were invalidated.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, nameSpeakerXX);
    }
  }
  /**
   * Starts with all bits set. The constructor's invalidateAll narrows it to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: vm.isSelectMode
      0x2L: vm.curScene
      0x4L: item
      0x8L: vm
      0x10L: all bindings invalidated
      0x20L: item is not the current scene's speaker
      0x40L: item is the current scene's speaker
    flag mapping end*/
}
