/*
 * Keeps the deduplication-config button's visibility in step with the view model's appConfig
 * LiveData, on top of the rap video layout's fields. The constructor maps 18 view slots and
 * registers the preview and progress includes. It then invalidates everything so the first pass
 * sets the progress step. setVm, a change in vm.appConfig, or invalidateAll sets bits in
 * mDirtyFlags. executeBindings takes and clears those bits, re-reads appConfig when a relevant bit
 * is set, then runs the two child bindings.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public class EditActivityEditRapVideoBindingImpl extends EditActivityEditRapVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bottom layout (slot 1) includes the preview in slot 4, and the header layout (slot
        // 2) includes the progress bar in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"edit_layout_video_preview"},
            new int[] {4},
            new int[] {R.layout.edit_layout_video_preview});
        sIncludes.setIncludes(2, 
            new String[] {"edit_task_original_progress"},
            new int[] {5},
            new int[] {R.layout.edit_task_original_progress});
        // Views that need an id but have no binding expressions get slots 6 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_drag, 6);
        sViewsWithIds.put(R.id.rvSceneList, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
        sViewsWithIds.put(R.id.tv_output, 9);
        sViewsWithIds.put(R.id.llBottomFuncs, 10);
        sViewsWithIds.put(R.id.tv_change_music, 11);
        sViewsWithIds.put(R.id.tv_edit_subtitle, 12);
        sViewsWithIds.put(R.id.tv_remove_subtitle, 13);
        sViewsWithIds.put(R.id.tv_dub_role, 14);
        sViewsWithIds.put(R.id.tv_bg_music, 15);
        sViewsWithIds.put(R.id.tv_del_sub_video, 16);
        sViewsWithIds.put(R.id.tv_set_video_react, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout bottomLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    public EditActivityEditRapVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EditActivityEditRapVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observed-field slots for progress (0), preview (1) and vm.appConfig (2).
        // The later arguments follow the superclass order rather than slot order; for example,
        // tvDeduplicationConfig comes from slot 3.
        super(bindingComponent, root, 3
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (HorizontalScrollView) bindings[10]
            , (EditLayoutVideoPreviewBinding) bindings[4]
            , (EditTaskOriginalProgressBinding) bindings[5]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (BLTextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.headerLayout.setTag(null);
        setContainedBinding(this.preview);
        setContainedBinding(this.progress);
        // tvDeduplicationConfig is the only superclass view that executeBindings updates here, so
        // it is the only one whose mapping tag is cleared.
        this.tvDeduplicationConfig.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies inside both the constant mask 0x10 and the config mask 0x1c.
                mDirtyFlags = 0x10L;
        }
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
        if (BR.vm == variableId) {
            setVm((RapMakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RapMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 lies inside mask 0x1c, so the next pass re-reads appConfig from the new view
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        preview.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((EditTaskOriginalProgressBinding) object, fieldId);
            case 1 :
                return onChangePreview((EditLayoutVideoPreviewBinding) object, fieldId);
            case 2 :
                return onChangeVmAppConfig((MutableLiveData<ConfigInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(EditTaskOriginalProgressBinding Progress, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreview(EditLayoutVideoPreviewBinding Preview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(MutableLiveData<ConfigInfo> VmAppConfig, int fieldId) {
        // Sets bit 0x4, which lies inside mask 0x1c, so the next pass recomputes the deduplication
        // button's visibility.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigGetValue = null;
        RapMakeViewModel Vm = mVm;
        MutableLiveData<ConfigInfo> vmAppConfig = null;
        boolean vmAppConfigDuplicationModeOpenInt1 = false;

        // Mask 0x1c combines appConfig (0x4), vm (0x8) and full invalidation (0x10). A change in
        // only progress (0x1) or preview (0x2) leaves this block skipped.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (Vm != null) {
                    // read Vm.appConfig
                    vmAppConfig = Vm.getAppConfig();
                }
                // Points observed slot 2 at the current appConfig LiveData, or at null when there
                // is no view model, replacing whatever was observed before.
                updateLiveDataRegistration(2, vmAppConfig);

            if((dirtyFlags & 0x1cL) != 0) {
                if(vmAppConfig != null) {
                    // read Vm.appConfig.getValue()
                    vmAppConfigGetValue = vmAppConfig.getValue();
                }


                    // The flag is true only when a config value exists and its
                    // duplication_mode_open equals 1. A value of 0, a null config or a null view
                    // model leaves it false.
                    if (vmAppConfigGetValue != null) {
                        // read Vm.appConfig.getValue().duplication_mode_open
                        vmAppConfigDuplicationModeOpenInt1 = (vmAppConfigGetValue.getDuplication_mode_open()) == (1);
                    }
            }
        }


        // Sets progress step 4 on full invalidation; the subtitle-role screen uses step 2.
        if ((dirtyFlags & 0x10L) != 0) {

            this.progress.setProgress(4);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes the computed boolean, so the button follows duplication_mode_open whenever
            // the view model or its config changes.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDeduplicationConfig, vmAppConfigDuplicationModeOpenInt1);
        }
        // The child bindings are executed on every pass, whether or not this binding's own bits
        // were set.
        executeBindingsOn(preview);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): preview
        flag 2 (0x4L): vm.appConfig
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
