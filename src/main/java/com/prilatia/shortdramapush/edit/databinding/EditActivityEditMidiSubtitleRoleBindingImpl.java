/*
 * Connects the edit_activity_edit_midi_subtitle_role layout to a MidiEditSubtitleRoleViewModel and
 * to two included layouts, a title bar and a progress bar. The constructor gets the views in a
 * 12-slot array, passes them to the base class and registers both includes as contained bindings.
 * State lives in mDirtyFlags, a bit set. setVm, invalidateAll and the onChange handlers set bits
 * in it, and executeBindings reads and clears it under the same lock. executeBindings reads
 * vm.isSelectMode and observes that LiveData in observer slot 2, so new values come back through
 * onFieldChange. It then shows one group of views while select mode is on and another while it is
 * off.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditActivityEditMidiSubtitleRoleBindingImpl extends EditActivityEditMidiSubtitleRoleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 to 4 are tagged views, 5 and 6 receive the two include bindings, and 7
        // to 11 are views found by id through sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both includes sit inside the root view at slot 0, and their bindings land in slots 5 and
        // 6.
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_original_progress"},
            new int[] {5, 6},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar, com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        // These ids map to slots 7 to 11. Those views get references only and no binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clPreviewContent, 7);
        sViewsWithIds.put(R.id.playerView, 8);
        sViewsWithIds.put(R.id.rvSubtitleList, 9);
        sViewsWithIds.put(R.id.cl_bottom_layout, 10);
        sViewsWithIds.put(R.id.tv_selected_role_name, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Private target at slot 4; executeBindings sets its visibility from isSelectMode together
     * with tvCloseSelectedMode.
     */
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView4;
    /**
     * Title bar include at slot 5; its right button text is set only on a full refresh.
     */
    @NonNull
    private final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditActivityEditMidiSubtitleRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the 12-slot array before the private constructor casts
        // each entry to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditActivityEditMidiSubtitleRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots: 0 is the title bar, 1 is progress and 2 is
        // vm.isSelectMode, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[5];
        // As contained bindings, the includes send their rebind requests through this binding.
        setContainedBinding(this.mboundView5);
        setContainedBinding(this.progress);
        this.tvCloseSelectedMode.setTag(null);
        this.tvSettingAllRole.setTag(null);
        this.tvSettingRoleName.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10. Because the 0x1c mask in executeBindings includes it, a full
                // refresh also rereads vm and reapplies the constant title text and progress
                // value. This replaces the all-ones start value when the constructor calls it.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated as well, so the executeBindingsOn calls at the end of
        // executeBindings find work to do.
        mboundView5.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either child still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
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
        // Only BR.vm is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel Vm) {
        // The model is stored before bit 0x8 is set, so the next executeBindings reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that vm changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that LiveData observers in both includes follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot that fired; a true result makes the base class request
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView5((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
            case 1 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
            case 2 :
                return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView5(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding MboundView5, int fieldId) {
        // Only BR._all counts as a change of the whole child; any other field id returns false and
        // sets no flag.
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
    private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 lies inside the 0x1c mask, so the next pass recomputes the
                    // visibility of all four select-mode views.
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
            // Takes a snapshot and clears it under the lock, so flags set during this pass
            // schedule a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsSelectModeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsSelectModeGetValue = false;
        com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;

        // The mask 0x1c covers 0x4 (isSelectMode), 0x8 (vm) and 0x10 (full refresh). For example,
        // a title-bar change alone gives 0x1 & 0x1c = 0, so this block is skipped and only the
        // children rebind.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (vm != null) {
                    // read vm.isSelectMode
                    vmIsSelectMode = vm.isSelectMode();
                }
                // Runs even when vm is null, so slot 2 follows whatever LiveData the current model
                // returns, or drops its observer when there is none.
                updateLiveDataRegistration(2, vmIsSelectMode);


                // getValue may return null. safeUnbox turns null into false, so with no model or
                // no value the negated flag below is true.
                if (vmIsSelectMode != null) {
                    // read vm.isSelectMode.getValue()
                    vmIsSelectModeGetValue = vmIsSelectMode.getValue();
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.isSelectMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsSelectModeGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mboundView5.setRightBtnText("生成解说");
            // Runs only under bit 0x10, so the right-button text and the progress value 2 are set
            // on full refreshes and not when vm or select mode changes.
            this.progress.setProgress(2);
        }
        // mboundView4 and tvCloseSelectedMode receive the raw Boolean, and tvSettingAllRole and
        // tvSettingRoleName receive its negation. When the value is true or false, the two pairs
        // get opposite inputs.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView4, vmIsSelectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvCloseSelectedMode, vmIsSelectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSettingAllRole, androidxDatabindingViewDataBindingSafeUnboxVmIsSelectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSettingRoleName, androidxDatabindingViewDataBindingSafeUnboxVmIsSelectModeGetValue);
        }
        // The children are executed after this binding's own work, and this happens even when none
        // of this binding's bits were set.
        executeBindingsOn(mboundView5);
        executeBindingsOn(progress);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mboundView5
        flag 1 (0x2L): progress
        flag 2 (0x4L): vm.isSelectMode
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
