/*
 * Keeps the text style dialog's seek bars and switches in step with a TextStyleViewModel and six
 * of its LiveData properties. During executeBindings each LiveData is registered under its own
 * local field id, 1 to 6. A change then reaches onFieldChange, which sets the matching dirty bit
 * and so schedules another pass. executeBindings snapshots the bits and rereads only the
 * properties whose own bit, the vm bit 0x80L or the full-rebind bit 0x100L is set. It writes the
 * results into the views and then runs the included title bar binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgTextStyleBindingImpl extends EditDlgTextStyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: the title bar include belongs to the root (index 0) and takes slot
        // 6, the five bound views sit at 1 to 5, and the two id-only RecyclerViews at 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {6},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_dlg_titlebar});
        sViewsWithIds = new SparseIntArray();
        // rvContent and rvFont have no expression, so they are found by id rather than by tag and
        // are not among the views whose tag is cleared below.
        sViewsWithIds.put(R.id.rvContent, 7);
        sViewsWithIds.put(R.id.rvFont, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditDlgTextStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EditDlgTextStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields: 0 is the title bar and 1 to 6 are the view model LiveData, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The five views with expressions carry the tag mapBindings used to find them; it is
        // cleared once they are captured.
        this.sbAlphaProgress.setTag(null);
        this.sbLineSizeProgress.setTag(null);
        this.sbSizeProgress.setTag(null);
        this.swJumpPlot.setTag(null);
        this.swSubtitle.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100L is the full-rebind bit; every property mask includes it (for example
                // 0x182L), so it forces all six properties to be reread.
                mDirtyFlags = 0x100L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel Vm) {
        // The new reference takes effect on the next pass: bit 0x80L is part of every property
        // mask, so all six LiveData are fetched from the new view model and registered again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Listeners of this binding hear that vm changed before the rebind is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData is observed through the lifecycle owner, so the included title bar is given the
        // same owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is 0 for the title bar or the id passed to updateLiveDataRegistration;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) object, fieldId);
            case 1 :
                return onChangeVmShowText((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmJumpPlot((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmShowJumpPlotBtn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmFontSize((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmFontLineSize((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmFontAlpha((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding TitleBar, int fieldId) {
        // Only BR._all sets 0x1L, and no property mask in executeBindings contains that bit; the
        // title bar is executed on every pass regardless.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowText(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowText, int fieldId) {
        // A LiveData change is reported with field id BR._all, so this branch is the one taken
        // when showText emits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4L, which selects the jumpPlot reread and the swJumpPlot checked write under mask
     * 0x184L.
     */
    private boolean onChangeVmJumpPlot(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmJumpPlot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8L, which selects the showJumpPlotBtn reread and the visibility call under mask
     * 0x188L.
     */
    private boolean onChangeVmShowJumpPlotBtn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowJumpPlotBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10L, which pairs with mask 0x190L feeding sbSizeProgress.
     */
    private boolean onChangeVmFontSize(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmFontSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20L, which selects the fontLineSize reread and the sbLineSizeProgress write, both
     * guarded by mask 0x1a0L.
     */
    private boolean onChangeVmFontLineSize(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmFontLineSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40L, which pairs with mask 0x1c0L feeding sbAlphaProgress.
     */
    private boolean onChangeVmFontAlpha(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmFontAlpha, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0, so a missing view model or LiveData yields those
        // defaults instead of a NullPointerException.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowText = null;
        java.lang.Boolean vmShowTextGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowTextGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmJumpPlot = null;
        java.lang.Boolean vmJumpPlotGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmJumpPlotGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowJumpPlotBtn = null;
        java.lang.Boolean vmShowJumpPlotBtnGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmFontSize = null;
        java.lang.Integer vmFontSizeGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFontSizeGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmFontLineSize = null;
        java.lang.Integer vmFontLineSizeGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFontLineSizeGetValueInt5 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmFontAlpha = null;
        java.lang.Integer vmFontAlphaGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmFontAlphaGetValue = 0;
        // Read once, so every property in this pass comes from the same view model reference.
        com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel vm = mVm;

        // 0x1feL is every bit except the title bar's 0x1L, so a change in the title bar alone
        // skips all view model reads.
        if ((dirtyFlags & 0x1feL) != 0) {


            // 0x182L is full rebind 0x100L, vm 0x80L and showText 0x2L combined. For example, if
            // only showText emitted, dirtyFlags is 0x2L, so this block runs and the other five are
            // skipped.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.showText
                        vmShowText = vm.getShowText();
                    }
                    // Registers the current LiveData under field 1 in place of any earlier one; a
                    // null here, as after setVm(null), drops the observation.
                    updateLiveDataRegistration(1, vmShowText);


                    // If the LiveData is absent or holds null, safeUnbox turns the null Boolean
                    // into false, leaving swSubtitle unchecked.
                    if (vmShowText != null) {
                        // read vm.showText.getValue()
                        vmShowTextGetValue = vmShowText.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showText.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmShowTextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowTextGetValue);
            }
            // Mask 0x184L is jumpPlot's bit plus the vm and full-rebind bits.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.jumpPlot
                        vmJumpPlot = vm.getJumpPlot();
                    }
                    // Field 2 matches case 2 in onFieldChange, so later jumpPlot emissions set
                    // 0x4L.
                    updateLiveDataRegistration(2, vmJumpPlot);


                    if (vmJumpPlot != null) {
                        // read vm.jumpPlot.getValue()
                        vmJumpPlotGetValue = vmJumpPlot.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.jumpPlot.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmJumpPlotGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmJumpPlotGetValue);
            }
            // showJumpPlotBtn's value stays a nullable Boolean and is not unboxed, because it is
            // passed to bindVisibilityByShowOrGone as is.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.showJumpPlotBtn
                        vmShowJumpPlotBtn = vm.getShowJumpPlotBtn();
                    }
                    updateLiveDataRegistration(3, vmShowJumpPlotBtn);


                    if (vmShowJumpPlotBtn != null) {
                        // read vm.showJumpPlotBtn.getValue()
                        vmShowJumpPlotBtnGetValue = vmShowJumpPlotBtn.getValue();
                    }
            }
            // fontSize's unboxed value goes straight to sbSizeProgress; a null value becomes 0.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.fontSize
                        vmFontSize = vm.getFontSize();
                    }
                    updateLiveDataRegistration(4, vmFontSize);


                    if (vmFontSize != null) {
                        // read vm.fontSize.getValue()
                        vmFontSizeGetValue = vmFontSize.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.fontSize.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmFontSizeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmFontSizeGetValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (vm != null) {
                        // read vm.fontLineSize
                        vmFontLineSize = vm.getFontLineSize();
                    }
                    updateLiveDataRegistration(5, vmFontLineSize);


                    // The seek bar position is the line size minus 5: a value of 12 gives progress
                    // 7, while a null value unboxes to 0 and gives -5.
                    if (vmFontLineSize != null) {
                        // read vm.fontLineSize.getValue()
                        vmFontLineSizeGetValue = vmFontLineSize.getValue();
                    }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.fontLineSize.getValue())) - (5)
                    androidxDatabindingViewDataBindingSafeUnboxVmFontLineSizeGetValueInt5 = (androidx.databinding.ViewDataBinding.safeUnbox(vmFontLineSizeGetValue)) - (5);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (vm != null) {
                        // read vm.fontAlpha
                        vmFontAlpha = vm.getFontAlpha();
                    }
                    updateLiveDataRegistration(6, vmFontAlpha);


                    // fontAlpha is unboxed without adjustment for sbAlphaProgress.
                    if (vmFontAlpha != null) {
                        // read vm.fontAlpha.getValue()
                        vmFontAlphaGetValue = vmFontAlpha.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.fontAlpha.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmFontAlphaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmFontAlphaGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbAlphaProgress, androidxDatabindingViewDataBindingSafeUnboxVmFontAlphaGetValue);
        }
        // Writes use the same masks as the reads, so a view is written only in a pass that
        // recomputed its value; otherwise the default left in its local would overwrite the view.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbLineSizeProgress, androidxDatabindingViewDataBindingSafeUnboxVmFontLineSizeGetValueInt5);
        }
        // sbSizeProgress receives the unboxed fontSize computed under mask 0x190L.
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbSizeProgress, androidxDatabindingViewDataBindingSafeUnboxVmFontSizeGetValue);
        }
        // swJumpPlot is driven by two properties, its checked state from jumpPlot here and its
        // visibility from showJumpPlotBtn below, each under its own mask.
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swJumpPlot, androidxDatabindingViewDataBindingSafeUnboxVmJumpPlotGetValue);
        }
        // The nullable Boolean is passed on unchanged to bindVisibilityByShowOrGone.
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.swJumpPlot, vmShowJumpPlotBtnGetValue);
        }
        // swSubtitle's checked state follows showText, with null treated as false.
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swSubtitle, androidxDatabindingViewDataBindingSafeUnboxVmShowTextGetValue);
        }
        // The included title bar runs after this binding's own views, on every pass.
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): vm.showText
        flag 2 (0x4L): vm.jumpPlot
        flag 3 (0x8L): vm.showJumpPlotBtn
        flag 4 (0x10L): vm.fontSize
        flag 5 (0x20L): vm.fontLineSize
        flag 6 (0x40L): vm.fontAlpha
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
