/*
 * Binds the remix-by-role edit video layout to a RemixByRoleMakeViewModel. Its one
 * view-model-driven result is whether the deduplication config text shows, based on the app
 * config's duplication mode. Changes arrive through onFieldChange or setVm, each setting a bit in
 * mDirtyFlags. executeBindings takes and clears the bits and re-reads the app config when a
 * relevant bit is set. It then runs the included preview binding's own work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass through to the preview as well.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;

public class EditActivityRemixByRoleEditVideoBindingImpl extends EditActivityRemixByRoleEditVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots; slot 1, the LinearLayout, contains the included preview layout that
        // mapBindings places in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"edit_layout_video_preview"},
            new int[] {3},
            new int[] {com.prilatia.shortdramapush.edit.R.layout.edit_layout_video_preview});
        // Views found by id fill slots 4 to 12; slot 2, the deduplication text, is absent here and
        // the constructor clears its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_video_time, 4);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_drag, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rvSceneList, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_close, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_output, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.llBottomFuncs, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_edit_subtitle, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_remove_subtitle, 11);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_set_video_react, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the catch-all bit
     * 0x8.
     */
    private long mDirtyFlags = -1L;
    public EditActivityRemixByRoleEditVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EditActivityRemixByRoleEditVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 locally observed fields: slot 0 is the preview include, slot 1 the app-config
        // LiveData.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Making preview a contained binding routes its rebind requests through this binding.
        setContainedBinding(this.preview);
        this.tvDeduplicationConfig.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies the 0xe mask, so earlier bits are simply overwritten.
                mDirtyFlags = 0x8L;
        }
        preview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has dirty bits or the preview still has work.
        if (preview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm id is handled; any other returns false.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is inside the 0xe mask, so a new or null model re-reads the app config; with
            // null the read is skipped and the text is bound with false.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the preview's LiveData observers on this binding's lifecycle owner.
        this.preview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreview((com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) object, fieldId);
            case 1 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePreview(com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding Preview, int fieldId) {
        // Bit 0x1 is outside the 0xe mask: a preview change marks this binding pending, but only
        // the preview's own bindings rerun.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        // Bit 0x2 reruns the app-config read; only BR._all changes count.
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
        // Flags are taken and cleared under the lock, so changes arriving during the pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        int appConfigDuplication_mode_open = 0;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfig1 = null;
        boolean ddplctnModeOpen = false;
        com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel vm = mVm;

        // 0xe is catch-all 0x8, vm 0x4 and app config 0x2; an app-config change gives 0x2 & 0xe =
        // 0x2, so the config is read again.
        if ((dirtyFlags & 0xeL) != 0) {



                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig = vm.getAppConfig();
                }
                // Registering each pass moves the observer onto the current view model's LiveData.
                updateLiveDataRegistration(1, vmAppConfig);


                if (vmAppConfig != null) {
                    // read vm.appConfig.getValue()
                    vmAppConfig1 = vmAppConfig.getValue();
                }


                if (vmAppConfig1 != null) {
                    // read vm.appConfig.getValue().getDuplication_mode_open()
                    appConfigDuplication_mode_open = vmAppConfig1.getDuplication_mode_open();
                }


                // read (vm.appConfig.getValue().getDuplication_mode_open()) == (1)
                ddplctnModeOpen = (appConfigDuplication_mode_open) == (1);
        }
        // Same mask as the read above, so visibility is written only alongside a fresh value.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDeduplicationConfig, ddplctnModeOpen);
        }
        // Runs the preview's pending bindings after this binding's own writes.
        executeBindingsOn(preview);
    }
    /* flag mapping
        flag 0 (0x1L): preview
        flag 1 (0x2L): vm.appConfig
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
