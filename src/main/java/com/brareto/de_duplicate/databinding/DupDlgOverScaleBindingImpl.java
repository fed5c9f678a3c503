/*
 * Binds the over-scale dialog layout: a root ConstraintLayout containing an included title layout
 * and a LinearLayout that holds three included seekbar-value layouts. Six slots are resolved at
 * construction, the four includes are adopted as children, and both containers have their tags
 * cleared. Refresh, pending-check, lifecycle and execute calls fan out to the four includes, title
 * first and then layout1 to layout3. mDirtyFlags keeps one bit per include plus one for a full
 * invalidation.
 */
package com.brareto.de_duplicate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;

public class DupDlgOverScaleBindingImpl extends DupDlgOverScaleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root and 1 the inner LinearLayout. The root's one include takes slot
        // 2. The LinearLayout's three seekbar includes take 3, 4 and 5 in layout order and become
        // layout1, layout2 and layout3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title"},
            new int[] {2},
            new int[] {com.brareto.de_duplicate.R.layout.dup_layout_dlg_title});
        sIncludes.setIncludes(1, 
            new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {3, 4, 5},
            new int[] {com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value,
                com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value,
                com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value});
        // Every view kept here is either a container or an include, so no id table is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public DupDlgOverScaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DupDlgOverScaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per include. The title at slot 2 is passed last because the
        // parent lists the three seekbar bindings first.
        super(bindingComponent, root, 4
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[4]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[5]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[2]
            );
        setContainedBinding(this.layout1);
        setContainedBinding(this.layout2);
        setContainedBinding(this.layout3);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner container is cleared like the root, since mapBindings also resolved it by its
        // layout tag.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is the full-invalidation flag; bits 0 to 3 belong to the four
                // change handlers.
                mDirtyFlags = 0x10L;
        }
        layoutTitle.invalidateAll();
        layout1.invalidateAll();
        layout2.invalidateAll();
        layout3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding or any include still has work, checked title,
        // layout1, layout2, layout3.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layout1.hasPendingBindings()) {
            return true;
        }
        if (layout2.hasPendingBindings()) {
            return true;
        }
        if (layout3.hasPendingBindings()) {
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
        layout2.setLifecycleOwner(lifecycleOwner);
        layout3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids do not follow the layout numbering: 0 is layout1, 1 the title, 2 layout3 and 3
        // layout2. Each handler sets the bit of its own id; for example, a full change on layout2
        // arrives as id 3 and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 2 :
                return onChangeLayout3((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 3 :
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
    private boolean onChangeLayout3(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout3, int fieldId) {
        // Only BR._all marks the flag; a single-property change returns false with the flags
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout2(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset first so that changes made during the child passes stay pending. The
            // children then run in the same order invalidateAll uses.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layout1);
        executeBindingsOn(layout2);
        executeBindingsOn(layout3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Layout1
        flag 1 (0x2L): LayoutTitle
        flag 2 (0x4L): Layout3
        flag 3 (0x8L): Layout2
        flag 4 (0x10L): null
    flag mapping end*/
}
