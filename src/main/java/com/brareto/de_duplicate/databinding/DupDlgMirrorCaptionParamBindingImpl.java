/*
 * Wires the mirror-caption parameter dialog layout to its views: a root ConstraintLayout holding
 * an included title layout and an included seekbar-value layout, plus a TextView and a Switch
 * looked up by id. The constructor resolves all five views in one mapBindings pass, hands them to
 * the parent, adopts both includes as children and then marks everything dirty. There are no
 * variables or expressions, so refreshes, pending checks and lifecycle changes are forwarded to
 * the two includes. mDirtyFlags, guarded by synchronizing on this, is the only state kept.
 */
package com.brareto.de_duplicate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgMirrorCaptionParamBindingImpl extends DupDlgMirrorCaptionParamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: slot 0 is the root, and its two includes go to slots 1 and 2, title
        // first. The constructor's bindings[1] and bindings[2] casts depend on exactly these
        // numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value"},
            new int[] {1, 2},
            new int[] {com.brareto.de_duplicate.R.layout.dup_layout_dlg_title,
                com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value});
        // Views found only by id take the slots after the includes, tv_1 at 3 and switch_mirror at
        // 4. Renumbering here means changing the matching casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_1, 3);
        sViewsWithIds.put(R.id.switch_mirror, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DupDlgMirrorCaptionParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DupDlgMirrorCaptionParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per include, matching onFieldChange cases 0 and 1.
        // Arguments follow the parent constructor's order, not slot order, so slot 2 is passed
        // first as layout1.
        super(bindingComponent, root, 2
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[2]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each include is registered with this binding as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.layout1);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-invalidation flag; bits 0 and 1 belong to the two change
                // handlers. Assignment rather than OR drops any earlier bits.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind, so the coming pass finds them dirty when
        // executeBindingsOn reaches them.
        layoutTitle.invalidateAll();
        layout1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports true while either include has unexecuted bindings.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layout1.hasPendingBindings()) {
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
        layout1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layout1 and 1 is layoutTitle. Any other id returns false, meaning no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayout1(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout1, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a single-property
        // change leaves the flags alone.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so an invalidation that
            // arrives during their pass leaves a fresh nonzero flag.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layout1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Layout1
        flag 1 (0x2L): LayoutTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
