/*
 * Binds the RAP multi-media screen's layout to a RapMakeViewModel, wiring in an included title bar
 * and progress bar plus views driven by the view model. Each observed source owns one bit in
 * mDirtyFlags: onFieldChange sets a bit when a LiveData or included binding reports a change,
 * setVm sets the view-model bit, and invalidateAll sets the catch-all bit. executeBindings then
 * takes and clears the bits under the lock. It re-reads only the view-model values whose masks
 * match and writes them into views. Last, it lets each included binding run its own pending work.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;

public class EditActivityRapMultiMdeiaBindingImpl extends EditActivityRapMultiMdeiaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, one per view or included binding that mapBindings fills; slot 0 is the
        // root ConstraintLayout, whose included title bar and progress layouts land in slots 4 and
        // 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_original_progress"},
            new int[] {4, 5},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar, com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        // Views found by id fill slots 6 to 15; slots 1 to 3 are absent here and hold the views
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tutorial, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_top, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.fl_content, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.local_video_layout, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rv_local, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_dub_role, 11);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_config_str, 12);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_cut_time, 13);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_cut_str, 14);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with only
     * the catch-all bit 0x40, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    public EditActivityRapMultiMdeiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns the 16-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private EditActivityRapMultiMdeiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of locally observed fields, matching ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.noober.background.view.BLLinearLayout) bindings[13]
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (com.noober.background.view.BLLinearLayout) bindings[11]
            , (com.noober.background.view.BLRelativeLayout) bindings[9]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (com.noober.background.view.BLTextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.llDeduplication.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the includes as contained bindings routes their rebind requests through this
        // binding.
        setContainedBinding(this.progress);
        setContainedBinding(this.titlebar);
        this.tvRoleName.setTag(null);
        this.tvRule.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes the fixed title-bar
        // text, the progress step and all view-model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x40 alone satisfies every mask in executeBindings, so earlier
        // bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Includes are invalidated as well so they redo their own bindings when executeBindingsOn
        // reaches them.
        titlebar.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or either included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false so the caller can tell it
        // was not applied.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel Vm) {
        // Bit 0x20 is in all three view-model masks, so a new or null model re-reads every
        // LiveData; with null the reads are skipped, the text views get null and the deduplication
        // flag is false.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of the vm property, then schedules a rebind rather than binding at
        // once.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes so their LiveData observers follow the same lifecycle owner
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.titlebar.setLifecycleOwner(lifecycleOwner);
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or to a contained binding:
        // 1, 2 and 4 are view-model LiveData, 0 and 3 the includes; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
            case 1 :
                return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
            case 3 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
            case 4 :
                return onChangeVmSelectedRapStyle((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; a true return lets the base class
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskPointRule(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskPointRule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 reruns the task-point rule read and the tvRule text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x4 reruns the app-config read and the deduplication visibility.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // No mask in executeBindings tests 0x8; it only marks this binding pending, while
                // the title bar's own work runs through executeBindingsOn.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedRapStyle(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> VmSelectedRapStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x10 reruns the selected style read and the tvRoleName text.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelectedRapStyleGetValueGetName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
        java.lang.String vmTaskPointRule1GetValue = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> vmSelectedRapStyle = null;
        com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel vm = mVm;
        boolean ddplctnModeOpen = false;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        com.prilatia.shortdramapush.video_edit.bean.RapStyle vmSelectedRapStyle1GetValue = null;
        int vmAppConfig1DuplicationModeOpen;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfig1 = null;

        // Mask 0x62 is the rule bit 0x2 plus vm 0x20 and catch-all 0x40; a rule change alone gives
        // 0x2 & 0x62 = 0x2, so only this read and the tvRule write run.
        if ((dirtyFlags & 0x62L) != 0) {



                if (vm != null) {
                    // read vm.taskPointRule
                    vmTaskPointRule = vm.getTaskPointRule();
                }
                // Registering again each pass moves observation of local field 1 onto the current
                // view model's LiveData.
                updateLiveDataRegistration(1, vmTaskPointRule);


                if (vmTaskPointRule != null) {
                    // read vm.taskPointRule.getValue()
                    vmTaskPointRule1GetValue = vmTaskPointRule.getValue();
                }
        }
        // Mask 0x64 is the app-config bit 0x4 plus the vm and catch-all bits.
        if ((dirtyFlags & 0x64L) != 0) {



                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig = vm.getAppConfig();
                }
                updateLiveDataRegistration(2, vmAppConfig);


                if (vmAppConfig != null) {
                    // read vm.appConfig.getValue()
                    vmAppConfig1 = vmAppConfig.getValue();
                }


                if (vmAppConfig1 != null) {
                    // read vm.appConfig.getValue().getDuplication_mode_open()
                    vmAppConfig1DuplicationModeOpen = vmAppConfig1.getDuplication_mode_open();
                }
                else {
                    // A null view model, LiveData or config counts as mode 0.
                    vmAppConfig1DuplicationModeOpen = 0;
                }


                // read (vm.appConfig.getValue().getDuplication_mode_open()) == (1)
                ddplctnModeOpen = (vmAppConfig1DuplicationModeOpen) == (1);
        }
        // Mask 0x70 is the selected-style bit 0x10 plus vm and catch-all; a null style leaves the
        // name null.
        if ((dirtyFlags & 0x70L) != 0) {



                if (vm != null) {
                    // read vm.selectedRapStyle
                    vmSelectedRapStyle = vm.getSelectedRapStyle();
                }
                updateLiveDataRegistration(4, vmSelectedRapStyle);


                if (vmSelectedRapStyle != null) {
                    // read vm.selectedRapStyle.getValue()
                    vmSelectedRapStyle1GetValue = vmSelectedRapStyle.getValue();
                }


                if (vmSelectedRapStyle1GetValue != null) {
                    // read vm.selectedRapStyle.getValue().getName()
                    vmSelectedRapStyleGetValueGetName = vmSelectedRapStyle1GetValue.getName();
                }
        }
        // Uses the same 0x64 mask as the block that computed ddplctnModeOpen, so its false default
        // is never written without a fresh read.
        if ((dirtyFlags & 0x64L) != 0) {

            ViewBindsExtKt.bindVisibilityByShowOrGone(this.llDeduplication, ddplctnModeOpen);
        }
        // Only the catch-all bit from invalidateAll writes the fixed title, description and
        // progress step 1; view-model changes never reset them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.progress.setProgress(1);
            this.titlebar.setDesc("导入短剧 一键原创");
            this.titlebar.setTitle("RAP解说");
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoleName, vmSelectedRapStyleGetValueGetName);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, vmTaskPointRule1GetValue);
        }
        // The includes run their own pending bindings after this binding's writes.
        executeBindingsOn(titlebar);
        executeBindingsOn(progress);
    }
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): vm.taskPointRule
        flag 2 (0x4L): vm.appConfig
        flag 3 (0x8L): titlebar
        flag 4 (0x10L): vm.selectedRapStyle
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
