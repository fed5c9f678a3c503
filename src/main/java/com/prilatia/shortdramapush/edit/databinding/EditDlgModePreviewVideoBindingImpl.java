/*
 * Implements the preview-video dialog binding. Its static tables tell the base class where each
 * view and the included title bar sit in the inflated tree, and the constructor wires them into
 * the parent's final fields. State changes are tracked in a bit mask of dirty flags guarded by the
 * instance lock. invalidateAll and title bar changes set bits, requestRebind schedules a pass, and
 * executeBindings clears the mask. That pass refreshes only the included title bar, because this
 * layout binds no expressions of its own. The lifecycle owner and invalidation are forwarded to
 * the title bar binding so both stay in step.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

public class EditDlgModePreviewVideoBindingImpl extends EditDlgModePreviewVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in all: 0 is the root, 1 is the included title bar, and 2 to 5 are the views
        // found by id; the size must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {1},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_dlg_titlebar});
        // Maps each view id to its slot in the bindings array so mapBindings can place it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clPreviewContent, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;

    public EditDlgModePreviewVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a six-entry array filled according
        // to the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditDlgModePreviewVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, the single observable slot that onFieldChange routes
        // to the title bar; the casts follow the slot numbers from the static block, so tv_desc is
        // slot 5 and tv_title is slot 4.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.media3.ui.PlayerView) bindings[3]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        // Clears the mapping tag the root carried; setRootTag below then stores this binding on
        // the root so bind can find it later.
        this.mboundView0.setTag(null);
        // Marks the title bar as contained in this binding, so its rebinds are driven from this
        // one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // The field initializer set every flag; this call narrows the mask to the full-rebind bit
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-rebind flag in the mapping below.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full rebind also covers the title bar.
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
        // A pending change in the title bar counts as pending here too, even when this mask is
        // zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.vm; any other id reports false, so the caller knows this layout
        // has no such variable.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((MakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MakeViewModel Vm) {
        // Only stores the reference; no flag is set and no pass is scheduled.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its observed data follows this dialog's lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar slot; any other id causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the title bar bit and returns true, which
        // asks the base class to rebind; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the mask before running the include, so a change arriving during the pass
            // sets fresh bits and is handled in a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
