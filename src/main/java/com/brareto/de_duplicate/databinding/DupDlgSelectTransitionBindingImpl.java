/*
 * Binds the select-transition dialog layout: a root ConstraintLayout with an included title and an
 * included duration seekbar, plus a RecyclerView and a TextView found by id. The constructor maps
 * five slots, adopts both includes as children and marks everything dirty. With no variables, each
 * later refresh, pending check, lifecycle change and execute pass is forwarded to the two
 * includes, title first. mDirtyFlags tracks one bit per include and one for a full invalidation.
 */
package com.brareto.de_duplicate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgSelectTransitionBindingImpl extends DupDlgSelectTransitionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: root at 0, then the two includes in layout order, title at 1 and duration
        // seekbar at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value"},
            new int[] {1, 2},
            new int[] {com.brareto.de_duplicate.R.layout.dup_layout_dlg_title,
                com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value});
        // Id-only views follow the includes: rv_content at 3 and tv_all at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_content, 3);
        sViewsWithIds.put(R.id.tv_all, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DupDlgSelectTransitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DupDlgSelectTransitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per include. The duration include from slot 2 comes first because
        // the parent constructor lists it first.
        super(bindingComponent, root, 2
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[2]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Registers each include with this binding as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.layoutDuration);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-invalidation flag; the two change handlers own bits 0
                // and 1.
                mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
        layoutDuration.invalidateAll();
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
        // Pending work in the duration include alone is enough to report true.
        if (layoutDuration.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutDuration.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here field 0 is the title and 1 the duration include, so a title change sets 0x1 and a
        // duration change sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 1 :
                return onChangeLayoutDuration((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks the flag; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDuration(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding LayoutDuration, int fieldId) {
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
        synchronized(this) {
            // Clearing happens before the children run, so an invalidation raised during their
            // passes is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutDuration);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LayoutTitle
        flag 1 (0x2L): LayoutDuration
        flag 2 (0x4L): null
    flag mapping end*/
}
