/*
 * Binds a rap subtitle row to its content item and the role view model. Setters and LiveData
 * callbacks only set bits in mDirtyFlags: 0x1 for isSelectMode, 0x2 for item.isSelected, 0x4 for
 * curScene, 0x8 for a new item, 0x10 for a new vm and 0x20 for a full invalidation.
 * executeBindings takes and clears those bits under the lock, re-reads only the inputs behind
 * them, re-registers the three LiveData fields and updates the affected views. The checkbox is
 * two-way: select mode controls whether it is shown, item.isSelected sets its state, and its
 * inverse listener writes user toggles back into item.isSelected.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemRapDefaultSubtitleContentBindingImpl extends EditItemRapDefaultSubtitleContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the edit icon is resolved by its view id, into slot 7; all other views are found by
     * binding tags, which is why ivEdit's tag is never cleared.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
        @Override
        public void onChange() {
            // Inverse of item.isSelected.getValue()
            //         is item.isSelected.setValue(callbackArg_0)
            boolean callbackArg_0 = cbSelect.isChecked();
            // localize variables for thread safety
            // item
            com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.isSelected
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
            // item.isSelected != null
            boolean itemIsSelectedJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                itemIsSelected = item.isSelected();

                itemIsSelectedJavaLangObjectNull = (itemIsSelected) != (null);
                if (itemIsSelectedJavaLangObjectNull) {
                    // Writing the value makes the observed LiveData fire, which sets bit 0x2 and
                    // rebinds the checkbox to the same state.
                    itemIsSelected.setValue(((callbackArg_0) ? (true) : (false)));
                }
            }
        }
    };
    public EditItemRapDefaultSubtitleContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects eight views; slots 0, 4 and 5 stay private here and the rest go to the parent's
        // public fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditItemRapDefaultSubtitleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, numbered as registered in executeBindings: 0 is vm.isSelectMode,
        // 1 is item.isSelected and 2 is vm.curScene.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLView) bindings[6]
            );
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
        // Schedules the first full bind, which is also the only pass that attaches the checkbox
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x20 alone falls inside every mask in executeBindings, so a full invalidation
            // refreshes every view and reattaches the listener.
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
        // Maps BR ids to the typed setters and returns false for any id this layout does not
        // declare.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x8 refreshes everything that depends on the item: type visibility, text,
            // checkbox state and the current-scene frame.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 refreshes the select-mode views and the current-scene frame, but not the
            // item's own text or checkbox state.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectMode, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // Set both by outside updates and by the checkbox's own inverse listener writing the value
        // back.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> VmCurScene, int fieldId) {
        // Marks 0x4, which only drives the frame highlight through the 0x3c mask.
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
        // The flags are copied and reset under the lock, so changes that arrive mid-bind set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean item = mItem;
        // vm
        com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel vm = mVm;
        // item.itemType
        int itemItemType = 0;
        // vm.isSelectMode
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;
        // item.isSelected
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
        // !safeUnbox(vm.isSelectMode.getValue())
        boolean vmIsSelectModeValueInverse = false;
        // safeUnbox(item.isSelected.getValue())
        boolean itemIsSelectedGetValue = false;
        // item.isSelected.getValue()
        java.lang.Boolean itemIsSelectedGetValue1 = null;
        // vm.isSelectMode.getValue()
        java.lang.Boolean vmIsSelectModeValue1 = null;
        // item.singleBean.bean.text
        java.lang.String itemSingleBeanBeanText = null;
        // item.singleBean.bean
        com.prilatia.shortdramapush.video_edit.bean.Narration itemSingleBeanBean = null;
        // item.singleBean
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleBean itemSingleBean = null;
        // item.itemType==0
        boolean itemItemTypeEquals0 = false;
        // item.itemType==1
        boolean itemItemTypeEquals1 = false;
        // vm.curScene
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> vmCurScene = null;
        // vm.curScene.getValue()
        com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean vmCurSceneGetValue = null;
        // (vm.curScene.getValue()) == (item)
        boolean vmCurSceneGetValueItem = false;

        // Mask 0x3e covers every bit except isSelectMode, and the item-based values below are read
        // only when the item or its selection changed.
        if ((dirtyFlags & 0x3eL) != 0) {


            // Type and text come only from the item reference, so they are re-read on a new item
            // (0x8) or a full invalidation (0x20).
            if ((dirtyFlags & 0x28L) != 0) {

                    if (item != null) {
                        // read item.singleBean
                        itemSingleBean = item.getSingleBean();
                        // read item.itemType
                        itemItemType = item.getItemType();
                    }


                    if (itemSingleBean != null) {
                        // read item.singleBean.bean
                        itemSingleBeanBean = itemSingleBean.getBean();
                    }


                    // read item.itemType==0
                    itemItemTypeEquals0 = (itemItemType) == (0);
                    // read item.itemType==1
                    itemItemTypeEquals1 = (itemItemType) == (1);
                    if (itemSingleBeanBean != null) {
                        // read item.singleBean.bean.text
                        itemSingleBeanBeanText = itemSingleBeanBean.getText();
                    }
            }
            // Mask 0x2a is true for a selection change, a new item or a full invalidation; for
            // example, a toggle that sets only 0x2 updates just the checkbox state.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (item != null) {
                        // read item.isSelected
                        itemIsSelected = item.isSelected();
                    }
                    // Moves observation to the current item's LiveData, or stops observing when
                    // the item or its LiveData is null.
                    updateLiveDataRegistration(1, itemIsSelected);


                    if (itemIsSelected != null) {
                        // read item.isSelected.getValue()
                        itemIsSelectedGetValue1 = itemIsSelected.getValue();
                    }

                    // read safeUnbox(item.isSelected.getValue())
                    itemIsSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(itemIsSelectedGetValue1);
            }
        }
        // Mask 0x3d is every bit except item.isSelected, and the vm-based values below are read
        // only when it matches.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Select mode depends on the vm and its LiveData, so it is refreshed on 0x1, 0x10 or
            // 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.isSelectMode
                        vmIsSelectMode = vm.isSelectMode();
                    }
                    updateLiveDataRegistration(0, vmIsSelectMode);


                    if (vmIsSelectMode != null) {
                        // read vm.isSelectMode.getValue()
                        vmIsSelectModeValue1 = vmIsSelectMode.getValue();
                    }

                    // read !safeUnbox(vm.isSelectMode.getValue())
                    vmIsSelectModeValueInverse = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeValue1);
            }
            // Mask 0x3c covers curScene, a new item, a new vm or a full invalidation, since each
            // can change whether this row is current.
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

                    // read (vm.curScene.getValue()) == (item)
                    vmCurSceneGetValueItem = (vmCurSceneGetValue) == (item);
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {

            // The raw, possibly null Boolean is passed through, not the unboxed value, to decide
            // whether the checkbox is shown.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.cbSelect, vmIsSelectModeValue1);
            // The role label is disabled while select mode is on and enabled otherwise.
            this.tvRole.setEnabled(vmIsSelectModeValueInverse);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, itemIsSelectedGetValue);
        }
        // The inverse listener is attached only on a full invalidation, so ordinary rebinds do not
        // replace it.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSelectandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The content layout shows for item type 0 and mboundView5 for type 1, and mboundView4
            // shows the single bean's text, or null if any link in that chain is null.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llContent, itemItemTypeEquals0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemSingleBeanBeanText);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView5, itemItemTypeEquals1);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // The frame is shown only on the row whose item is the view model's current scene.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.vFrame, vmCurSceneGetValueItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
