/*
 * Binds one SpeakerXX into a selectable role row. It marks the row selected when that speaker is
 * the view model's current-scene speaker and select mode is off. Two LiveData sources are watched:
 * isSelectMode in local slot 0 and curScene in slot 1. Their changes set bits 0x1 and 0x2, while
 * setItem sets 0x4, setVm sets 0x8 and invalidateAll sets 0x10. executeBindings takes and clears
 * these bits under the lock and recomputes the selection for any of them. It rewrites the name
 * text only for an item change or a full invalidation. The id comparison runs first, because
 * select mode is read only when the speaker matches.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiEditSubtitleSelectRoleBindingImpl extends EditItemMidiEditSubtitleSelectRoleBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * ll_item goes to slot 2 and iv_edit_role_name to slot 3; slot 0 is the root layout and slot 1
   * is the name text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ll_item, 2);
    sViewsWithIds.put(R.id.iv_edit_role_name, 3);
  }

  @NonNull
  private final com.noober.background.view.BLConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  public EditItemMidiEditSubtitleSelectRoleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private EditItemMidiEditSubtitleSelectRoleBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two local fields reserve the LiveData registration slots used in executeBindings.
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
      // 0x10 falls inside both the 0x1f and 0x14 masks, so a full pass redraws both the selection
      // and the name.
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
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // A new view model sets 0x8 and rebinds, because curScene and isSelectMode are read from it.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The case numbers match the slots passed to updateLiveDataRegistration; any other slot
    // reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    // Only a whole-value change (BR._all) marks the bit, and returning true lets the base class
    // schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> object, int fieldId) {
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
      mDirtyFlags = 0;
    }
    boolean isSelectModeGetValueNot = false;
    boolean isCurSceneAndNotSelectMode = false;
    java.lang.String itemName = null;
    // The view model and item are read once into locals, so one pass works from a single
    // consistent pair.
    com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel vm = mVm;
    java.lang.String itemId = null;
    com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean curSceneValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> isSelectMode = null;
    androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> curScene = null;
    com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
    boolean isCurScene = false;
    com.prilatia.shortdramapush.video_edit.bean.SpeakerXX curSceneSpeaker = null;
    java.lang.String curSceneSpeakerMId = null;

    if ((dirtyFlags & 0x1fL) != 0) {

        // The name is fetched only for the item or invalidate bits, because scene and mode changes
        // don't alter the text.
        if ((dirtyFlags & 0x14L) != 0) {
          if (item != null) {
            // read item.name
            itemName = item.getName();
          }
        }
        if (item != null) {
          // read item.id
          itemId = item.getId();
        }
        if (vm != null) {
          // read vm.curScene
          curScene = vm.getCurScene();
        }
        // Registering on every pass moves the observer to the current vm's curScene, and a null
        // curScene drops the observation.
        updateLiveDataRegistration(1, curScene);

        if (curScene != null) {
          // read vm.curScene.getValue()
          curSceneValue = curScene.getValue();
        }

        if (curSceneValue != null) {
          // read vm.curScene.getValue().getSpeaker()
          curSceneSpeaker = curSceneValue.getSpeaker();
        }

        if (curSceneSpeaker != null) {
          // read vm.curScene.getValue().getSpeaker().getId()
          curSceneSpeakerMId = curSceneSpeaker.getId();
        }

        // read item.getId().equals(vm.curScene.getValue().getSpeaker().getId())
        isCurScene = itemId != null ? 
            itemId.equals(curSceneSpeakerMId) :
            false ;
      // isCurScene needs a non-null item id equal to the scene speaker's id. For example, ids "7"
      // and "7" set 0x40, while a null item, scene, speaker or id sets 0x20.
      if((dirtyFlags & 0x1fL) != 0) {
        if(isCurScene) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
    }

    // Select mode is read and observed only for the current speaker; for any other row the result
    // is false whatever the mode is.
    if ((dirtyFlags & 0x40L) != 0) {
        if (vm != null) {
          // read vm.isSelectMode
          isSelectMode = vm.isSelectMode();
        }
        // A null LiveData or a null value unboxes to false, so after the negation an unset mode
        // counts as off and the row can still show as selected.
        updateLiveDataRegistration(0, isSelectMode);

        // read !vm.isSelectMode.getValue()
        isSelectModeGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(isSelectMode != null ? isSelectMode.getValue() : null);
    }

    if ((dirtyFlags & 0x1fL) != 0) {
        // selected only for the current scene's speaker outside select mode
        isCurSceneAndNotSelectMode = ((isCurScene) ? (isSelectModeGetValueNot) : (false));
    }

    if ((dirtyFlags & 0x1fL) != 0) {
      // Runs when any tracked input changed and passes the combined flag to ExtKt.textSelect on
      // the root layout.
      com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView0, isCurSceneAndNotSelectMode);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The name is written only for the item or invalidate bits; for a null item it is set to
      // null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
