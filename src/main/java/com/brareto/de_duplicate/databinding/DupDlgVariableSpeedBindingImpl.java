/*
 * Builds the variable-speed dialog binding from a 7-slot array. Slot 0 is the root
 * ConstraintLayout, slots 1 to 3 are the title and the two seekbar includes, and slots 4 to 6 are
 * the TextViews and range bar found by id. Only the three includes are observed. Their change
 * callbacks set bits in mDirtyFlags, and executeBindings clears the bits and flushes each include,
 * title first. The plain views carry no expressions, so nothing here touches them after
 * construction.
 */
package com.brareto.de_duplicate.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgVariableSpeedBindingImpl extends DupDlgVariableSpeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; this must match the 7 passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All three includes hang off the root in slot 0. Array order decides that slot 2 becomes
        // layout1 and slot 3 becomes layout2.
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {1, 2, 3},
            new int[] {R.layout.dup_layout_dlg_title, R.layout.dup_layout_seekbar_value,
                R.layout.dup_layout_seekbar_value});
        // These views are found by id rather than by a binding tag. For example, R.id.sb_range
        // lands in slot 6 and is cast to DoubleSeekBarRect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_1, 4);
        sViewsWithIds.put(R.id.tv_range_value, 5);
        sViewsWithIds.put(R.id.sb_range, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DupDlgVariableSpeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private DupDlgVariableSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per include, matching the onFieldChange cases 0 to 2.
        super(bindingComponent, root, 3
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[2]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
            , (com.brareto.de_duplicate.widget.DoubleSeekBarRect) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.layout1);
        setContainedBinding(this.layout2);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the bit with no field, so the binding reports pending work until
                // the next pass.
                mDirtyFlags = 0x8L;
        }
        layoutTitle.invalidateAll();
        layout1.invalidateAll();
        layout2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layout1.hasPendingBindings()) {
            return true;
        }
        if (layout2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, because the layout has no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layout1.setLifecycleOwner(lifecycleOwner);
        layout2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here case 2 is layout2, while in the sweep-light binding it is layout5, so localFieldIds
        // are numbered separately for each class.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 2 :
                return onChangeLayout2((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayout1(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout2(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout2, int fieldId) {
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
        synchronized(this) {
            // Clears the flags before flushing, so changes made during the child passes set new
            // bits.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layout1);
        executeBindingsOn(layout2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layout1
        flag 1 (0x2L): layoutTitle
        flag 2 (0x4L): layout2
        flag 3 (0x8L): null
    flag mapping end*/
}
