/*
 * Implements the redo dialog binding with the included title bar and two float variables. Static
 * tables place the root at slot 0, the title bar include at slot 1 and four views found by id at
 * slots 2 to 5. The constructor casts them into the parent's fields and registers the include.
 * Dirty flags sit in a bit mask behind the instance lock. invalidateAll and whole-object title bar
 * changes set bits and schedule a pass. executeBindings clears the mask and rebinds only the title
 * bar, because the layout binds no expressions of its own. The float setters store values without
 * touching the mask.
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

public class EditDlgRedoOptimizeBindingImpl extends EditDlgRedoOptimizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, matching the count given to mapBindings; index 0 owns the include, which
        // fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {1},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_dlg_titlebar});
        // Id-to-slot map: ll_redo is 2, tv_redo_price 3, tv_last_task 4 and tv_next_task 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_redo, 2);
        sViewsWithIds.put(R.id.tv_redo_price, 3);
        sViewsWithIds.put(R.id.tv_last_task, 4);
        sViewsWithIds.put(R.id.tv_next_task, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditDlgRedoOptimizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditDlgRedoOptimizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local slot, routed to the title bar in onFieldChange; the casts must
        // follow the slot map, for example tv_redo_price is slot 3.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as a child binding, so it is rebound through this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-rebind bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag; bits 0x2 and 0x4 belong to the two volumes in the
                // mapping below.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the include as well, so a full rebind reaches the title bar.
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
        // Also returns true when only the title bar has pending work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.volume == variableId) {
            // Unboxes the Float, so a null value for this id throws NullPointerException and a
            // non-Float throws ClassCastException.
            setVolume((Float) variable);
        }
        else if (BR.volumeDub == variableId) {
            setVolumeDub((Float) variable);
        }
        else {
            // Unknown ids report false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVolume(float Volume) {
        // Stored only; no dirty bit is set and no pass is scheduled, so nothing in the view
        // changes here.
        this.mVolume = Volume;
    }
    @Override
    public void setVolumeDub(float VolumeDub) {
        this.mVolumeDub = VolumeDub;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar uses the same lifecycle owner, so its observed data starts and stops with
        // this dialog.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title bar; any other slot yields no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding TitleBar, int fieldId) {
        // Only a whole-object change sets bit 0x1 and returns true, so the base class rebinds;
        // changes to specific fields return false.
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
            // The mask is cleared first, so changes landing during the pass set new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): volume
        flag 2 (0x4L): volumeDub
        flag 3 (0x8L): null
    flag mapping end*/
}
