/*
 * Binds the subtitle-role editing screen's views to a RapEditSubtitleRoleViewModel through the
 * data binding runtime. The constructor maps the layout's 12 view slots and registers the two
 * included bindings (title bar and progress). It then calls invalidateAll so the first
 * executeBindings pass applies the fixed values. Setting the view model, or a change in its
 * isSelectMode LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits, shows or hides the select-mode views, then runs the child bindings; the
 * children are also invalidated, checked and given the lifecycle owner together with this binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;

public class EditActivityEditRapSubtitleRoleBindingImpl extends EditActivityEditRapSubtitleRoleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) holds two included layouts, placed in slots 5 and 6; the array covers
        // 12 slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_original_progress"},
            new int[] {5, 6},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar,
                com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        // Views that need an id but have no binding expressions get slots 7 to 11, so the
        // constructor can pick them out of the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.clPreviewContent, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.playerView, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rvSubtitleList, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.cl_bottom_layout, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_selected_role_name, 11);
    }
    // views
    @NonNull
    private final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding titleBar;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView1;

    public EditActivityEditRapSubtitleRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and returns an array of 12 entries, indexed by
        // the slot numbers declared in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditActivityEditRapSubtitleRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: slot 0 for the progress binding and slot 1 for
        // vm.isSelectMode, matching the cases in onFieldChange. The later arguments follow the
        // superclass constructor's order, not slot order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.media3.ui.PlayerView) bindings[8]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[1]
            );
        this.titleBar = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[5];
        // Registers the included title bar binding as a child of this one.
        setContainedBinding(this.titleBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used to map the view into the bindings array.
        this.rootLayout.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.mboundView1.setTag(null);
        setContainedBinding(this.progress);
        this.tvCloseSelectedMode.setTag(null);
        this.tvSettingAllRole.setTag(null);
        this.tvSettingRoleName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is left set, which runs the constant block (mask 0x8) and also the
                // select-mode block (mask 0xe contains 0x8).
                mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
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
        // Pending work in either included binding counts as pending for this binding as well.
        if (titleBar.hasPendingBindings()) {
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
        // Only BR.vm is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies inside mask 0xe, so the next executeBindings re-reads isSelectMode from
            // the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
            case 1 :
                return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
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
    private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectMode, int fieldId) {
        // Sets bit 0x2, which lies inside mask 0xe, so the next pass recomputes the select-mode
        // visibilities.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsSelectModeGetValue = null;
        boolean notSelectMode = false;
        com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;

        // Mask 0xe combines isSelectMode (0x2), vm (0x4) and full invalidation (0x8). For example,
        // after setVm the flags are 0x4, and 0x4 & 0xe = 0x4, so this block runs; a progress-only
        // change (0x1) skips it.
        if ((dirtyFlags & 0xeL) != 0) {



                if (Vm != null) {
                    // read Vm.isSelectMode
                    vmIsSelectMode = Vm.isSelectMode();
                }
                // Points observed slot 1 at the current LiveData, or at null when there is no view
                // model, replacing whatever was observed before. Its later changes then arrive
                // through onChangeVmIsSelectMode.
                updateLiveDataRegistration(1, vmIsSelectMode);

            if((dirtyFlags & 0xeL) != 0) {
                if(vmIsSelectMode != null) {
                    // read Vm.isSelectMode.getValue()
                    vmIsSelectModeGetValue = vmIsSelectMode.getValue();
                }
                // a missing value counts as not in select mode
                notSelectMode = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeGetValue);
            }
        }


        // The fixed button text and progress step are applied only on full invalidation, meaning
        // the first pass and any later invalidateAll call.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleBar.setRightBtnText("生成解说");
            this.progress.setProgress(2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // mboundView1 and tvCloseSelectedMode follow isSelectMode, while tvSettingAllRole and
            // tvSettingRoleName follow its negation. The two groups therefore swap whenever select
            // mode is toggled.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmIsSelectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvCloseSelectedMode, vmIsSelectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSettingAllRole, notSelectMode);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSettingRoleName, notSelectMode);
        }
        // The child bindings are executed on every pass, even when none of this binding's own bits
        // were set.
        executeBindingsOn(titleBar);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): vm.isSelectMode
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
