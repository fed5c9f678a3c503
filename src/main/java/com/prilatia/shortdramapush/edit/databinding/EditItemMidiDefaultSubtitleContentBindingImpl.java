/*
 * Binds one subtitle entry in a midi role list. A checkbox mirrors item.isSelected in both
 * directions, and its visibility and the role label's enabled state follow the view model's select
 * mode. The item's type chooses between a text block showing singleBean.bean.text and a second
 * layout, and a frame is shown when the item is the view model's current scene. Setters and three
 * observed LiveData fields each set a bit in mDirtyFlags, and executeBindings takes and clears
 * those bits and updates only the views whose masks they hit. The checkbox's inverse listener
 * writes user changes into item.isSelected, and that change comes back through the same
 * observation.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiDefaultSubtitleContentBindingImpl extends EditItemMidiDefaultSubtitleContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivEdit is found by id in slot 7, and the other bound views fill slots 0 to 6, giving the
        // eight slots passed to mapBindings.
        sViewsWithIds.put(R.id.iv_edit, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbSelectandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the checkbox's checked state into item.isSelected and skips the write when item
        // or its LiveData is null. LiveData.setValue must run on the main thread. Because
        // isSelected is observed as slot 1, the write returns as flag 0x2 and rebinds the checkbox
        // with the same value.
        @Override
        public void onChange() {
            // Inverse of item.isSelected
            //         is item.isSelected.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = cbSelect.isChecked();
            // item
            com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean item = mItem;
            // item.isSelected
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
            // item != null
            boolean itemJavaLangObjectNull = false;



            // item != null
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                // item.isSelected
                itemIsSelected = item.isSelected();

                if (itemIsSelected != null) {
                    // item.isSelected.setValue((java.lang.Boolean) callbackArg_0)
                    itemIsSelected.setValue(((java.lang.Boolean) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isSelectMode
        flag 1 (0x2L): item.isSelected
        flag 2 (0x4L): vm.curScene
        flag 3 (0x8L): item
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/

    public EditItemMidiDefaultSubtitleContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditItemMidiDefaultSubtitleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed LiveData slots: 0 is vm.isSelectMode, 1 is item.isSelected and 2 is
        // vm.curScene, matching onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLView) bindings[6]
            );
        // Tags are cleared on each view bound by expression. ivEdit was found by id and is not
        // touched.
        this.cbSelect.setTag(null);
        this.llContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.noober.background.view.BLLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvRole.setTag(null);
        this.vFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x20 lies in every mask tested in executeBindings, so this one bit runs
                // every block, including the one-time listener setup.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false, and a value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean) variable);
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
    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0x8 hits every mask except 0x31, so a new item refreshes type, text, checked
            // state and frame but leaves the select-mode views alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x10 hits 0x3c and 0x31 but not 0x28 or 0x2a, so a new vm refreshes only the
            // frame, the checkbox visibility and the role label.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and returning true asks
        // the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelectMode, int fieldId) {
        // Only BR._all is treated as a LiveData change; other field ids request no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> ViewModelCurScene, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Copying and zeroing under the lock lets changes made during this pass set fresh bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean item = mItem;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> vmCurScene = null;
        java.lang.Boolean vmIsSelectModeGetValue = null;
        com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel vm = mVm;
        boolean vmIsSelectModeGetValueNot = false;
        java.lang.String itemSingleBeanBeanTextJavaLangString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean vmCurSceneGetValue = null;
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleBean itemSingleBean = null;
        int vmCurSceneGetValueItemType = 0;
        boolean vmCurSceneGetValueEqualsItem = false;
        com.prilatia.shortdramapush.video_edit.bean.Narration itemSingleBeanBean = null;
        java.lang.Boolean itemIsSelectedGetValue = null;
        boolean itemIsSelectedGetValueBoolean = false;
        boolean vmCurSceneGetValueItemTypeEquals0 = false;
        boolean vmCurSceneGetValueItemTypeEquals1 = false;

        // Flags 1 to 5 cover everything that needs values read from item.
        if ((dirtyFlags & 0x3eL) != 0) {


            if ((dirtyFlags & 0x28L) != 0) {

                    // The item's type is kept in vmCurSceneGetValueItemType. With a null item it
                    // stays 0, so llContent is still shown.
                    if (item != null) {
                        // read item.singleBean
                        itemSingleBean = item.getSingleBean();
                        // read item.itemType
                        vmCurSceneGetValueItemType = item.getItemType();
                    }


                    if (itemSingleBean != null) {
                        // read item.singleBean.bean
                        itemSingleBeanBean = itemSingleBean.getBean();
                    }


                    // read item.itemType == 0
                    vmCurSceneGetValueItemTypeEquals0 = (vmCurSceneGetValueItemType) == (0);
                    // read item.itemType == 1
                    vmCurSceneGetValueItemTypeEquals1 = (vmCurSceneGetValueItemType) == (1);



                    // A null singleBean or bean leaves the text null.
                    if (itemSingleBeanBean != null) {
                        // read item.singleBean.bean.text
                        itemSingleBeanBeanTextJavaLangString = itemSingleBeanBean.getText();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (item != null) {
                        // read item.isSelected
                        itemIsSelected = item.isSelected();
                    }
                    // Points slot 1 at the current item's isSelected, so the inverse write and
                    // other updates reach onChangeItemIsSelected.
                    updateLiveDataRegistration(1, itemIsSelected);


                    if (itemIsSelected != null) {
                        // read item.isSelected.getValue()
                        itemIsSelectedGetValue = itemIsSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(item.isSelected.getValue())
                    itemIsSelectedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(itemIsSelectedGetValue);
            }
        }
        // Mask 0x3c covers a scene change, a new item, a new vm or full invalidation, since the
        // frame depends on both item and the current scene.
        if ((dirtyFlags & 0x3cL) != 0) {



                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
                updateLiveDataRegistration(2, vmCurScene);


                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneGetValue = vmCurScene.getValue();
                }


                // read vm.curScene.getValue() == item
                vmCurSceneGetValueEqualsItem = (vmCurSceneGetValue) == (item);
        }
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.isSelectMode
                        vmIsSelectMode = vm.isSelectMode();
                    }
                    // Points slot 0 at the current vm's isSelectMode.
                    updateLiveDataRegistration(0, vmIsSelectMode);


                    if (vmIsSelectMode != null) {
                        // read vm.isSelectMode.getValue()
                        vmIsSelectModeGetValue = vmIsSelectMode.getValue();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.isSelectMode.getValue())
                    vmIsSelectModeGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeGetValue);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ViewBindsExtKt.bindVisibilityByShowOrGone(this.cbSelect, vmIsSelectModeGetValue);
            // The raw Boolean, possibly null, goes to the visibility helper. The label is enabled
            // unless select mode is true, and a null value counts as false, so it enables the
            // label.
            this.tvRole.setEnabled(vmIsSelectModeGetValueNot);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // A null isSelected or a null value in it unboxes to false and shows unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, itemIsSelectedGetValueBoolean);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The inverse listener is installed only on full invalidation, because it reads mItem
            // when it fires and needs no reset when item changes. No separate
            // OnCheckedChangeListener is set.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSelectandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Type 0 shows llContent and type 1 shows mboundView5; any other type gives false to
            // both, so both are hidden.
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.llContent, vmCurSceneGetValueItemTypeEquals0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemSingleBeanBeanTextJavaLangString);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView5, vmCurSceneGetValueItemTypeEquals1);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // Compares references rather than calling equals, so the frame shows only for the very
            // object held as the current scene. When the scene value and item are both null this
            // is also true.
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.vFrame, vmCurSceneGetValueEqualsItem);
        }
    }
}
