/*
 * Turns an inflated resolve-link view tree into typed fields and keeps three kinds of view state
 * in step with the view model: the rule text, the visibility of the deduplication row, and fixed
 * title and progress values. Setting the view model, a LiveData change or a nested binding change
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of the
 * bits, clears them, reads only the values those bits cover, re-registers LiveData observers and
 * writes the results into the views. It runs the title bar and progress bindings last. The nested
 * bindings also receive invalidation and the lifecycle owner from this class.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;

public class EditActivityResolveLinkBindingImpl extends EditActivityResolveLinkBinding  {

    /**
     * There are 21 slots in total; the include under root slot 0 puts the title bar binding in
     * slot 3 and the progress binding in slot 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a fixed slot from 5 to 20 in the bindings array. Slots 0 to 2 (the
     * root, llDeduplication and tvRule) are absent here; the constructor clears their tags after
     * mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_recreate_progress"},
            new int[] {3, 4},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar,
                com.prilatia.shortdramapush.edit.R.layout.edit_task_recreate_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tutorial, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_top, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rg_video_from_type, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rb_link, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rb_local, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.fl_content, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.input_layout, 11);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.et_url_input, 12);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_paste, 13);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_guide_link, 14);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.local_video_layout, 15);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.videoView, 16);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_replace_local_video, 17);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_select_local_video, 18);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_config_str, 19);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public EditActivityResolveLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 21-element array whose indexes match
        // sIncludes and sViewsWithIds; the private constructor reads views by those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private EditActivityResolveLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3: progress, vm.taskPointRule, vm.appConfig and
        // titlebar, which are the same ids onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (com.noober.background.view.BLLinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (com.noober.background.view.BLLinearLayout) bindings[1]
            , (com.noober.background.view.BLRelativeLayout) bindings[15]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) bindings[4]
            , (com.noober.background.view.BLRadioButton) bindings[8]
            , (com.noober.background.view.BLRadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[7]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (com.noober.background.view.BLTextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.VideoView) bindings[16]
            );
        // Tags on these three views were only needed to locate them during mapping, so they are
        // cleared to leave the tags free for other use.
        this.llDeduplication.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        // Links each nested binding to this one as its container, so their rebinding is
        // coordinated with this binding's passes.
        setContainedBinding(this.progress);
        setContainedBinding(this.titlebar);
        this.tvRule.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Forces a first full pass so the fixed title, description and progress values and the
        // initial view-model reads are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x20 alone. That bit lies inside both the 0x32 and
                // 0x34 masks in executeBindings, so a full invalidate rereads both LiveData values
                // and also writes the constants guarded by 0x20.
                mDirtyFlags = 0x20L;
        }
        // The nested bindings keep their own dirty state, so they must be invalidated separately;
        // executeBindingsOn later applies whatever they have pending.
        titlebar.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or if either nested binding
            // reports pending work of its own.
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
        // Only the vm variable is supported; any other id returns false so the caller knows the
        // variable was not accepted.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.ResolveLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.ResolveLinkViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 lies in both the 0x32 and 0x34 masks, so a new view model triggers rereads
            // of taskPointRule and appConfig and moves the LiveData observers onto the new model's
            // instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titlebar.setLifecycleOwner(lifecycleOwner);
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the local field ids reserved in the constructor; 1 and 2 match the ids
        // passed to updateLiveDataRegistration. Unknown ids return false, so nothing is marked
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) object, fieldId);
            case 1 :
                return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
            case 3 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding Progress, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; a notification for any
        // specific field id returns false and schedules nothing. The three handlers below follow
        // the same rule for their own bits.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving while views are
        // being written sets new bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.ResolveLinkViewModel vm = mVm;
        java.lang.String vmTaskPointRuleGetValue = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
        int appConfigDuplicationModeOpen = 0;
        boolean vmDeDump = false;

        // 0x36 covers bits 1, 2, 4 and 5 (taskPointRule, appConfig, vm and full invalidate). A
        // titlebar-only (0x8) or progress-only (0x1) change skips all view-model reads.
        if ((dirtyFlags & 0x36L) != 0) {
            // 0x32 is taskPointRule, vm or full invalidate; for example, an appConfig-only change
            // (0x4) leaves this block and the tvRule write both skipped.
            if ((dirtyFlags & 0x32L) != 0) {

                if (vm != null) {
                    // read vm.taskPointRule
                    vmTaskPointRule = vm.getTaskPointRule();
                }
                // This runs even when vmTaskPointRule is null, so an observer left on a previous
                // model's LiveData is dropped when the view model is cleared or replaced.
                updateLiveDataRegistration(1, vmTaskPointRule);

                if (vmTaskPointRule != null) {
                    // read vm.taskPointRule.getValue()
                    vmTaskPointRuleGetValue = vmTaskPointRule.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig = vm.getAppConfig();
                }
                updateLiveDataRegistration(2, vmAppConfig);

                if (vmAppConfig != null) {
                    // read vm.appConfig.getValue()
                    vmAppConfigGetValue = vmAppConfig.getValue();
                }

                // With no view model, no LiveData value or no config, appConfigDuplicationModeOpen
                // stays 0 and vmDeDump becomes false. Only a mode of exactly 1 gives true; 0 or 2
                // give false.
                if (vmAppConfigGetValue != null) {
                    // read vm.appConfig.getValue().getDuplication_mode_open()
                    appConfigDuplicationModeOpen = vmAppConfigGetValue.getDuplication_mode_open();
                }


                    // read (vm.appConfig.getValue().getDuplication_mode_open()) == (1)
                    vmDeDump = (appConfigDuplicationModeOpen) == (1);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // This write runs only under the same 0x34 mask that computed vmDeDump, so it never
            // sees the false default while other bits are set.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llDeduplication, vmDeDump);
        }
        // Bit 0x20 is set only by invalidateAll, so these fixed values are written on a full
        // invalidate and not on each view-model change.
        if ((dirtyFlags & 0x20L) != 0) {

            // This screen always shows progress step 1 in the shared progress strip.
            this.progress.setProgress(1);
            this.titlebar.setDesc("导入短剧 一键原创");
            this.titlebar.setTitle("视频二创去重");
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // When the view model or its LiveData value is null, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, vmTaskPointRuleGetValue);
        }
        // The nested bindings run after this binding's own writes, so values pushed into them
        // above are applied in the same pass.
        executeBindingsOn(titlebar);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): vm.taskPointRule
        flag 2 (0x4L): vm.appConfig
        flag 3 (0x8L): titlebar
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
