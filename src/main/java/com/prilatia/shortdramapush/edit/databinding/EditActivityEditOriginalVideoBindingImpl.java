/*
 * Binds the original-video editing screen through a bit mask. The constructor sorts the inflated
 * tree into a slot array, and mDirtyFlags records which inputs changed until executeBindings
 * applies them. setVm, the appConfig LiveData observer and the nested preview and progress
 * bindings each OR their bit into the mask, while invalidateAll replaces it with the full-refresh
 * bit. executeBindings takes and clears the mask, passes 4 to the progress include's setProgress
 * on a full refresh, recomputes whether duplication_mode_open equals 1 for tvDeduplicationConfig,
 * then runs the nested bindings.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditActivityEditOriginalVideoBindingImpl extends EditActivityEditOriginalVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: 0 is the root, 1 is tvDeduplicationConfig, which has no id here and is
        // found by its binding tag, 2 and 3 are the included layouts, and 4 to 14 are the views
        // listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Both includes sit under slot 0; the strings are the include tags, and 2 and 3 are the
        // slots that receive their bindings.
        sIncludes.setIncludes(0, 
            new String[] {"edit_layout_video_preview", "edit_task_original_progress"},
            new int[] {2, 3},
            new int[] {com.prilatia.shortdramapush.edit.R.layout.edit_layout_video_preview, com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        // Views located by id; each value is the slot the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.iv_drag, 5);
        sViewsWithIds.put(R.id.llBottomFuncs, 6);
        sViewsWithIds.put(R.id.rvSceneList, 7);
        sViewsWithIds.put(R.id.tv_bg_music, 8);
        sViewsWithIds.put(R.id.tv_del_sub_video, 9);
        sViewsWithIds.put(R.id.tv_dub_role, 10);
        sViewsWithIds.put(R.id.tv_edit_subtitle, 11);
        sViewsWithIds.put(R.id.tv_output, 12);
        sViewsWithIds.put(R.id.tv_remove_subtitle, 13);
        sViewsWithIds.put(R.id.tv_set_video_react, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditActivityEditOriginalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private EditActivityEditOriginalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: 0 preview, 1 progress and 2 vm.appConfig,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) bindings[2]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find bound views.
        this.mboundView0.setTag(null);
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests are handled through this binding.
        setContainedBinding(this.preview);
        setContainedBinding(this.progress);
        this.tvDeduplicationConfig.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the full-refresh bit and is set only here; it
                // lies inside the 0x1c mask, so a full refresh both calls setProgress(4) and
                // re-reads vm.appConfig.
                mDirtyFlags = 0x10L;
        }
        // The includes are invalidated separately because their values are not covered by this
        // mask.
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
        boolean variableSet = true;
        // Only the vm variable is known; any other id returns false and changes nothing, and a
        // value of another type fails the cast.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 falls in the 0x1c mask, so the next executeBindings reads appConfig from the new
            // view model and moves the LiveData observer to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner; the appConfig LiveData registered in executeBindings is
        // observed through the owner set here.
        super.setLifecycleOwner(lifecycleOwner);
        preview.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observed object was registered under; slot 2 comes from
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangePreview((com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) object, fieldId);
            case 1 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
            case 2 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePreview(com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding Preview, int fieldId) {
        // Only a whole-object change marks the include dirty; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        // A LiveData value change reports BR._all, so every new appConfig value sets 0x4 and the
        // visibility flag is recomputed.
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets a bit
            // for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigGetValue = null;
        boolean vmAppConfigDuplicationModeOpenInt1 = false;
        com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel vm = mVm;

        // 0x1c is 0x4 | 0x8 | 0x10. After setVm the mask is 0x8, and 0x8 & 0x1c = 0x8, so
        // appConfig is re-read; a change in preview only (0x1) gives 0 and skips this block.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig = vm.getAppConfig();
                }
                // Moves the slot 2 observer to the current LiveData; passing null when vm or its
                // appConfig is null drops any earlier observer.
                updateLiveDataRegistration(2, vmAppConfig);


                if (vmAppConfig != null) {
                    // read vm.appConfig.getValue()
                    vmAppConfigGetValue = vmAppConfig.getValue();
                }


                // A missing vm, LiveData or value leaves the flag false; otherwise a
                // duplication_mode_open of 1 gives true, and any other value, such as 0 or 2,
                // gives false.
                if (vmAppConfigGetValue != null) {
                    // read vm.appConfig.getValue().duplication_mode_open == 1
                    vmAppConfigDuplicationModeOpenInt1 = (vmAppConfigGetValue.getDuplication_mode_open()) == (1);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.progress.setProgress(4);
        }
        // Same mask as the read above, so the flag passed here is always the one computed in this
        // pass, never a leftover default from a skipped read.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDeduplicationConfig, vmAppConfigDuplicationModeOpenInt1);
        }
        // Nested bindings run last, after this pass has called setProgress on the progress
        // include.
        executeBindingsOn(preview);
        executeBindingsOn(progress);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): preview
        flag 1 (0x2L): progress
        flag 2 (0x4L): vm.appConfig
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
