/*
 * Binds the video editing layout to a MakeViewModel. The constructor maps the inflated views into
 * slots. Any change to the view model, to its taskProgress or appConfig LiveData, or to either
 * included layout sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and recomputes only the values they cover, and most of those values come from
 * the task progress number alone. A progress of 3 hides tvBgMusic, tvEditSubtitle,
 * tvRemoveSubtitle, tvSetVideoReact and tvDeduplicationConfig and switches tvOutput's label; any
 * other value shows the first four, while tvDeduplicationConfig also needs the config's
 * duplication mode to be 1.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

public class EditActivityEditVideoBindingImpl extends EditActivityEditVideoBinding {

    /**
     * Plan of the 17 binding slots: the views in slots 1 and 2 each host one include, and the
     * bindings of those includes land in slots 9 and 10.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are mapped to slots 11 to 16; slots 0 to 8
     * hold the root and the views set from expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"edit_layout_video_preview"},
            new int[] {9},
            new int[] {R.layout.edit_layout_video_preview});
        sIncludes.setIncludes(2, 
            new String[] {"edit_task_recreate_progress"},
            new int[] {10},
            new int[] {R.layout.edit_task_recreate_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_drag, 11);
        sViewsWithIds.put(R.id.rvSceneList, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
        sViewsWithIds.put(R.id.llBottomFuncs, 14);
        sViewsWithIds.put(R.id.tv_redo_optimize, 15);
        sViewsWithIds.put(R.id.tv_dub_role, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    // enable ViewDataBinding mDirtyFlags
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view once and fills a 17-slot array according to the two static
     * tables, and the private constructor then unpacks that array.
     */
    public EditActivityEditVideoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EditActivityEditVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields and matches ids 0 to 3 in onFieldChange; the
        // slot indices passed here must stay in step with the static tables.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) bindings[9]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag on each bound view removes the marker that mapBindings used to find it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links each include to this binding, so a rebind requested by either include is forwarded
        // here.
        setContainedBinding(this.preview);
        setContainedBinding(this.progress);
        this.tvBgMusic.setTag(null);
        this.tvDeduplicationConfig.setTag(null);
        this.tvEditSubtitle.setTag(null);
        this.tvOutput.setTag(null);
        this.tvRemoveSubtitle.setTag(null);
        this.tvSetVideoReact.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        // Starts fully dirty so the first pass pushes every value into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 replaces any other bits, but 0x20 lies inside both masks tested
                // in executeBindings (0x34 and 0x36), so every expression is still recomputed.
                mDirtyFlags = 0x20L;
        }
        // The includes keep their own dirty flags apart from mDirtyFlags, so they are invalidated
        // separately.
        preview.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts too, because executeBindings runs both includes through
        // executeBindingsOn.
        if (preview.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is known; any other id returns false so the caller can tell the variable is
        // not part of this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.MakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 marks the vm itself as changed; it lies in both masks, so every value taken
            // from the vm is re-read and its LiveData registrations are renewed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so LiveData observed inside the includes follows the same lifecycle as this
        // layout's own.
        super.setLifecycleOwner(lifecycleOwner);
        preview.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids: 0 is the progress include, 1 is appConfig, 2 is taskProgress and 3 is
        // the preview include; an unknown id returns false and starts no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) object, fieldId);
            case 1 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
            case 2 :
                return onChangeVmTaskProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangePreview((com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding ProgressBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is in neither mask tested by executeBindings, so this change only
                    // leads to executeBindingsOn(progress) running.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        // LiveData reports each change as BR._all, so a new appConfig value takes this branch; bit
        // 0x2 is only in mask 0x36, so only the deduplication visibility is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmTaskProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is in both masks, so a new task progress refreshes the progress bar,
                    // the output label and every visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreview(com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding Preview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 is in neither mask, so a preview change only causes
                    // executeBindingsOn(preview) at the end.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // rest of this method set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.MakeViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmTaskProgress = null;
        java.lang.Integer vmTaskProgressGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3 = false;
        java.lang.String stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3Tv = null;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigGetValue = null;
        int vmAppConfigGetValueDuplicationModeOpen = 0;
        boolean vmAppConfigGetValueDuplicationModeOpenEqual1Tv = false;
        boolean dubAndEdit = false;
        boolean dubAndEditAndVmAppConfigGetValueDuplicationModeOpenEqual1Tv = false;


        // 0x36 covers the invalidate, vm, taskProgress and appConfig bits; the task progress is
        // read in each of these cases because both visibility results depend on it.
        if ((dirtyFlags & 0x36L) != 0) {



                if (vm != null) {
                    // read vm.taskProgress
                    vmTaskProgress = vm.getTaskProgress();
                }
                // Re-registers local field 2 on the LiveData the vm now returns, so a swapped or
                // null vm stops the old one from being observed.
                updateLiveDataRegistration(2, vmTaskProgress);


                if (vmTaskProgress != null) {
                    // read vm.taskProgress.getValue()
                    vmTaskProgressGetValue = vmTaskProgress.getValue();
                }
                // read android.databinding.ViewDataBinding.safeUnbox(vm.taskProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmTaskProgressGetValue);
            // 0x34 leaves out the appConfig bit because the output label does not depend on the
            // config. For example, a value of 3 selects the first literal label, while null
            // unboxes to 0 and selects the second.
            if ((dirtyFlags & 0x34L) != 0) {
                // read (android.databinding.ViewDataBinding.safeUnbox(vm.taskProgress.getValue())) == (3)
                androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3 = (androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValue) == (3);
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read (android.databinding.ViewDataBinding.safeUnbox(vm.taskProgress.getValue())) == (3) ? "配音" : "导出"
                stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3Tv = ((androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3) ? ("配音") : ("导出"));
            }


                // read (android.databinding.ViewDataBinding.safeUnbox(vm.taskProgress.getValue())) != (3)
                dubAndEdit = (androidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValue) != (3);
            // 0x80 (dubAndEdit true) lets the appConfig block below run, and 0x40 (false) skips
            // it.
            if((dirtyFlags & 0x36L) != 0) {
                if(dubAndEdit) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // the app config is only read while the edit functions are shown
        if ((dirtyFlags & 0x80L) != 0) {
                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig = vm.getAppConfig();
                }
                // Local field 1 is registered only on the passes that run this branch.
                updateLiveDataRegistration(1, vmAppConfig);


                if (vmAppConfig != null) {
                    // read vm.appConfig.getValue()
                    vmAppConfigGetValue = vmAppConfig.getValue();
                }


                // A missing config leaves the mode at 0, which keeps the deduplication button
                // hidden.
                if (vmAppConfigGetValue != null) {
                    // read vm.appConfig.getValue().getDuplication_mode_open()
                    vmAppConfigGetValueDuplicationModeOpen = vmAppConfigGetValue.getDuplication_mode_open();
                }


                // read (vm.appConfig.getValue().getDuplication_mode_open()) == (1)
                vmAppConfigGetValueDuplicationModeOpenEqual1Tv = (vmAppConfigGetValueDuplicationModeOpen) == (1);
        }
            // Example: progress 2 with duplication mode 1 gives true, and progress 3 gives false
            // without the config being read.
            if ((dirtyFlags & 0x36L) != 0) {
                // read (dubAndEdit) ? ((vm.appConfig.getValue().getDuplication_mode_open()) == (1)) : (false)
                dubAndEditAndVmAppConfigGetValueDuplicationModeOpenEqual1Tv = ((dubAndEdit) ? (vmAppConfigGetValueDuplicationModeOpenEqual1Tv) : (false));
            }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // The boxed value is passed without unboxing, so the include receives null when no
            // progress has been set.
            this.progress.setProgress(vmTaskProgressGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvBgMusic, dubAndEdit);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvEditSubtitle, dubAndEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOutput, stringValueOfAndroidxDatabindingViewDataBindingSafeUnboxVmTaskProgressGetValueEqual3Tv);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvRemoveSubtitle, dubAndEdit);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSetVideoReact, dubAndEdit);
        }
        // This uses 0x36 rather than 0x34 because the visibility also depends on appConfig, so a
        // config change on its own updates it.
        if ((dirtyFlags & 0x36L) != 0) {

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDeduplicationConfig, dubAndEditAndVmAppConfigGetValueDuplicationModeOpenEqual1Tv);
        }
        // The includes run last, after this binding's setters such as setProgress have pushed
        // values into them.
        executeBindingsOn(preview);
        executeBindingsOn(progress);
    }
}
