/*
 * Binds one role row in a subtitle role picker: the row's text shows the bound item's name, and
 * the root layout is passed to textSelect with a flag that is true only when the item's id equals
 * the speaker id of the view model's current scene and select mode is off. setItem, setVm and the
 * two observed LiveData fields (current scene and select mode) each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and
 * recomputes only the outputs whose masks they hit. invalidateAll, called from the constructor,
 * forces the first full pass.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemEditSubtitleSelectRoleBindingImpl extends EditItemEditSubtitleSelectRoleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two views that have ids to binding slots 2 and 3. Slots 0 and 1 hold the root
        // and the name text view, which makes the four slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_item, 2);
        sViewsWithIds.put(R.id.iv_edit_role_name, 3);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public EditItemEditSubtitleSelectRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemEditSubtitleSelectRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 for vm.isSelectMode and index 1
        // for vm.curScene, matching the ids used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            );
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been captured into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run every block, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 lies inside both masks tested in executeBindings (0x1f and 0x14), so
                // this single bit redoes both the selection state and the name. Assigning instead
                // of OR-ing loses nothing, because this bit already covers every block.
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
        // Unknown variable ids return false, so the caller can tell the variable is not declared
        // in this layout. A value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel) variable);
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
            // Flag 0x4 falls inside 0x14 as well as 0x1f, so a new item refreshes both the name
            // text and the selection state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x8 is inside 0x1f but not 0x14, so a new view model recomputes only the
            // selection state and leaves the name as it was.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration in executeBindings.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelectMode, int fieldId) {
        // Only BR._all counts as a change for a LiveData field; any other field id is ignored and
        // no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> ViewModelCurScene, int fieldId) {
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
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
        java.lang.String itemName = null;
        com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> vmCurScene = null;
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean vmCurSceneGetValue = null;
        com.prilatia.shortdramapush.video_edit.bean.SpeakerXX vmCurSceneGetValueSpeaker = null;
        boolean itemIdEqualsVmCurSceneGetValueSpeakerId = false;
        java.lang.Boolean vmIsSelectModeGetValue = null;
        boolean vmIsSelectModeGetValueNot = false;
        java.lang.String itemId = null;
        java.lang.String vmCurSceneGetValueSpeakerId = null;

        // Any of flags 0 to 4 means the speaker comparison must be redone, since it depends on
        // item, vm and the current scene together.
        if ((dirtyFlags & 0x1fL) != 0) {


                    if (item != null) {
                        // read item.id
                        itemId = item.getId();
                    }


                    if (vm != null) {
                        // read vm.curScene
                        vmCurScene = vm.getCurScene();
                    }
                    // Points observation slot 1 at whatever curScene the current vm returns, so
                    // later scene changes reach onChangeVmCurScene.
                    updateLiveDataRegistration(1, vmCurScene);


                    if (vmCurScene != null) {
                        // read vm.curScene.value
                        vmCurSceneGetValue = vmCurScene.getValue();
                    }


                    if (vmCurSceneGetValue != null) {
                        // read vm.curScene.value.speaker
                        vmCurSceneGetValueSpeaker = vmCurSceneGetValue.getSpeaker();
                    }


                    if (vmCurSceneGetValueSpeaker != null) {
                        // read vm.curScene.value.speaker.id
                        vmCurSceneGetValueSpeakerId = vmCurSceneGetValueSpeaker.getId();
                    }


                    // A null item id leaves the match false, and a non-null id compared with a
                    // null speaker id is also false. So a row counts as current only when both ids
                    // exist and are equal.
                    if (itemId != null) {
                        // read item.id.equals(vm.curScene.value.speaker.id)
                        itemIdEqualsVmCurSceneGetValueSpeakerId = itemId.equals(vmCurSceneGetValueSpeakerId);
                    }
            // Bits 0x20 and 0x40 are added only to the local copy; they pick which derived values
            // the rest of this pass computes.
            if ((dirtyFlags & 0x1fL) != 0) {
                // vm.isSelectMode is only read when the ids match
                if (itemIdEqualsVmCurSceneGetValueSpeakerId) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            // The name depends only on item, so it is reread only for a new item or a full
            // invalidation.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                    if (vm != null) {
                        // read vm.isSelectMode
                        vmIsSelectMode = vm.isSelectMode();
                    }
                    // Slot 0 is registered only on passes where the ids matched.
                    updateLiveDataRegistration(0, vmIsSelectMode);


                    // When isSelectMode or its value is null, safeUnbox yields false, so the
                    // negation below becomes true.
                    if (vmIsSelectMode != null) {
                        // read vm.isSelectMode.value
                        vmIsSelectModeGetValue = vmIsSelectMode.getValue();
                    }


                    // read !vm.isSelectMode.value
                    vmIsSelectModeGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeGetValue);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: item id "a", current speaker id "a" and select mode false give true. The
            // same ids with select mode true give false. Different ids give false without select
            // mode being read.
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView0, (itemIdEqualsVmCurSceneGetValueSpeakerId) ? (vmIsSelectModeGetValueNot) : false);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // With a null item, itemName stays null and that null is what the text view receives.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isSelectMode
        flag 1 (0x2L): vm.curScene
        flag 2 (0x4L): item
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): item.id.equals(vm.curScene.value.speaker.id) == false
        flag 6 (0x40L): item.id.equals(vm.curScene.value.speaker.id) == true
    flag mapping end*/
}
