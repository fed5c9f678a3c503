/*
 * Keeps the music-template dialog's views in step with a MidiTemplateViewModel. setVm and the
 * three change callbacks (total size, edit mode, template list) record what changed as bits in
 * mDirtyFlags. executeBindings later takes and clears those bits, rereads only the affected values
 * and pushes them to the views. Edit mode sets the title and bottom-button labels and the
 * total-size visibility, and the list size chooses between the list and the empty text. The mode
 * switch shows only outside edit mode with a non-empty list. Bit 0x10 from invalidateAll and bit
 * 0x8 from setVm are inside every mask, so either one forces a full refresh.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDialogMidiTemplateBindingImpl extends EditDialogMidiTemplateBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the close button is located by id, into slot 7; views that carry binding expressions
     * are located through their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 7);
    }
    /**
     * These views are held only by this subclass: the root, the total-size label and the
     * empty-list text, taken from slots 0, 3 and 5.
     */
    @NonNull
    private final com.noober.background.view.BLLinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView totalSizeText;
    @NonNull
    private final android.widget.TextView emptyText;

    /**
     * Fills an 8-slot array (indices 0 to 7) from the inflated view tree and hands it to the
     * private constructor.
     */
    public EditDialogMidiTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditDialogMidiTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observed fields, matching onFieldChange cases 0 to 2.
        // Slots 6, 7, 4, 2 and 1 become the bottom button, close button, list, mode switch and
        // title view.
        super(bindingComponent, root, 3
            , (com.noober.background.view.BLTextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each bound view; the close button, found
        // by id, is left alone.
        this.btnBottom.setTag(null);
        this.rootLayout = (com.noober.background.view.BLLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalSizeText = (android.widget.TextView) bindings[3];
        this.totalSizeText.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[5];
        this.emptyText.setTag(null);
        this.rvTemplate.setTag(null);
        this.switchMode.setTag(null);
        this.tvTitleOrBack.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate bit and is part of every mask tested in executeBindings,
                // so the next pass refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due, including the all-ones initial value before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id returns false so the caller knows the variable was
        // not taken.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 marks the model itself as replaced; every mask includes it, so all three
            // fields are reread and re-registered against the new model.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's vm property are told before the rebind is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in executeBindings' registration calls: 0 total size, 1
        // edit mode, 2 template list. An unknown slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTemplateTotalSize((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmTemplateList((androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTemplateTotalSize(androidx.lifecycle.MutableLiveData<java.lang.String> VmTemplateTotalSize, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEditMode, int fieldId) {
        // Same rule as above, setting bit 0x2 for the edit-mode LiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTemplateList(androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmTemplateList, int fieldId) {
        // Same rule, setting bit 0x4 for the observable template list.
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
            // Bits are copied and cleared under the lock, so a change arriving while views are
            // being set raises new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTemplateTotalSizeVmTemplateTotalSizeGetValue = null;
        java.lang.String stringValueOfVmTemplateTotalSize = null;
        java.lang.Boolean vmEditModeGetValue = null;
        int vmTemplateListSize = 0;
        boolean vmEditModeInverse = false;
        java.lang.String vmEditModeIsIsEditString = null;
        java.lang.String vmEditModeIsIsEditMayBeString = null;
        androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmTemplateList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTemplateTotalSize = null;
        boolean vmTemplateListEmpty = false;
        boolean vmEditMode = false;
        boolean vmEditModeIsIsEdit = false;
        com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel Vm = mVm;
        java.lang.String stringValueOfVmTemplateTotalSizeVmTemplateTotalSizeGetValue = null;
        boolean vmTemplateListNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEditMode1 = null;

        // 0x1f covers bits 0 to 4. With none of them set, nothing is reread and every later test
        // fails too.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is total size, vm or invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Vm != null) {
                        // read vm.templateTotalSize
                        vmTemplateTotalSize = Vm.getTemplateTotalSize();
                    }
                    // Re-registering slot 0 on each pass moves the observer to the current
                    // LiveData, or drops it when the model is null.
                    updateLiveDataRegistration(0, vmTemplateTotalSize);


                    // A value of 12MB becomes "(12MB)". A null value or a missing model gives
                    // "(null)" through Java string concatenation.
                    if (vmTemplateTotalSize != null) {
                        // read vm.templateTotalSize.getValue()
                        vmTemplateTotalSizeVmTemplateTotalSizeGetValue = vmTemplateTotalSize.getValue();
                    }


                    // read ("(") + (vm.templateTotalSize.getValue())
                    stringValueOfVmTemplateTotalSize = "(" + vmTemplateTotalSizeVmTemplateTotalSizeGetValue;


                    // read (("(") + (vm.templateTotalSize.getValue())) + (")")
                    stringValueOfVmTemplateTotalSizeVmTemplateTotalSizeGetValue = stringValueOfVmTemplateTotalSize + ")";
            }
            // 0x1e includes the list bit 0x4 as well as edit mode, because the mode-switch
            // visibility computed later depends on both.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (Vm != null) {
                        // read vm.editMode
                        vmEditMode1 = Vm.getEditMode();
                    }
                    updateLiveDataRegistration(1, vmEditMode1);


                    // safeUnbox turns a null Boolean into false, so an unset edit mode counts as
                    // not editing.
                    if (vmEditMode1 != null) {
                        // read vm.editMode.getValue()
                        vmEditModeGetValue = vmEditMode1.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue())
                    vmEditMode = androidx.databinding.ViewDataBinding.safeUnbox(vmEditModeGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue())
                    vmEditModeInverse = !vmEditMode;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmEditMode) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // 0x1a is edit mode, vm or invalidate. In edit mode the title reads 返回 and the
                // bottom button 删除模板; otherwise they read 音乐模板 and 添加模板.
                if((dirtyFlags & 0x1aL) != 0) {

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue()) ? "返回" : "音乐模板"
                        vmEditModeIsIsEditMayBeString = vmEditMode ? "返回" : "音乐模板";
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue()) ? "删除模板" : "添加模板"
                        vmEditModeIsIsEditString = vmEditMode ? "删除模板" : "添加模板";
                }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue())
                vmEditModeIsIsEdit = vmEditModeInverse;
                // Records which branch the switch visibility takes: 0x40 when not editing, so that
                // the list size is read below, or 0x20 when editing.
                if ((dirtyFlags & 0x1eL) != 0) {
                    if(vmEditModeIsIsEdit) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1c is list, vm or invalidate. A null model or list counts as size 0, which selects
            // the empty text and hides the list.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (Vm != null) {
                        // read vm.templateList
                        VmTemplateList = Vm.getTemplateList();
                    }
                    // The list is an ObservableArrayList, so it goes through updateRegistration
                    // rather than the LiveData variant, still in slot 2.
                    updateRegistration(2, VmTemplateList);




                    // read vm.templateList.size()
                    vmTemplateListSize = VmTemplateList != null ? VmTemplateList.size() : 0;
                    // read vm.templateList.size() != 0
                    vmTemplateListNotEmpty = vmTemplateListSize != 0;
                    // read vm.templateList.size() == 0
                    vmTemplateListEmpty = vmTemplateListSize == 0;
            }
        }
        boolean vmTemplateListSizeMoreThan0 = false;
        boolean switchModeVisible = false;

        if ((dirtyFlags & 0x40L) != 0) {
                // Reached only outside edit mode. It rereads the list from the model, or falls
                // back to the one read above when the model is null. It registers the list again
                // in slot 2 so the switch also tracks list changes.
                androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> vmTemplateList1 = Vm != null ? Vm.getTemplateList() : VmTemplateList;
                updateRegistration(2, vmTemplateList1);

                // read vm.templateList.size() > 0
                vmTemplateListSizeMoreThan0 = (vmTemplateList1 != null ? vmTemplateList1.size() : vmTemplateListSize) > 0;
        }

        // Example: edit mode false with 3 templates sets 0x40, size > 0 is true and the switch
        // shows. Edit mode true takes 0x20, leaves the flag false and hides the switch whatever
        // the list size.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue()) ? (vm.templateList.size() > 0) : false
                switchModeVisible = vmEditModeIsIsEdit ? vmTemplateListSizeMoreThan0 : false;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.switchMode, switchModeVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBottom, vmEditModeIsIsEditString);
            // Visibility here receives the raw, possibly null edit-mode Boolean rather than the
            // unboxed flag.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.totalSizeText, vmEditModeGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleOrBack, vmEditModeIsIsEditMayBeString);
        }
        // The total-size text follows its own mask, separate from the visibility set on the
        // edit-mode mask.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalSizeText, stringValueOfVmTemplateTotalSizeVmTemplateTotalSizeGetValue);
        }
        // emptyText and rvTemplate receive opposite flags computed from the same list size.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.emptyText, vmTemplateListEmpty);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.rvTemplate, vmTemplateListNotEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.templateTotalSize
        flag 1 (0x2L): vm.editMode
        flag 2 (0x4L): vm.templateList
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L) / flag 6 (0x40L): !androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue()) false / true
        flags 7-10 (0x80L-0x400L): branches of androidx.databinding.ViewDataBinding.safeUnbox(vm.editMode.getValue())
    flag mapping end*/
}
