/*
 * Concrete binding for the dub role dialog whose only dynamic part is the included title bar
 * binding. The constructor maps nine slots, including the nested binding at slot 1, and registers
 * that child as a contained binding. Invalidation, pending-binding checks, lifecycle owner changes
 * and executeBindings are each forwarded to the title bar. A whole-object change reported by the
 * title bar sets this binding's own dirty bit, so the parent runs another pass.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgDubRoleBindingImpl extends EditDlgDubRoleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include entry says the root at slot 0 holds one common_layout_dlg_titlebar whose
        // binding goes to slot 1; the id-only views fill slots 2 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_dlg_titlebar"},
            new int[] {1},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_dlg_titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvContent, 2);
        sViewsWithIds.put(R.id.player, 3);
        sViewsWithIds.put(R.id.btPreview, 4);
        sViewsWithIds.put(R.id.tv_preview_price, 5);
        sViewsWithIds.put(R.id.btRedo, 6);
        sViewsWithIds.put(R.id.tv_redo_price, 7);
        sViewsWithIds.put(R.id.btSubmit, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EditDlgDubRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EditDlgDubRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of one reserves field 0 for observing the title bar, which is the
        // case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[4]
            , (com.noober.background.view.BLLinearLayout) bindings[6]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (androidx.media3.ui.PlayerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too makes the next pass rebind the whole title bar, not just this
        // layout.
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
        // Reports pending work when only the child is dirty, so callers waiting on pending
        // bindings also wait for the title bar.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so lifecycle-aware bindings inside the title bar follow the same owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding TitleBar, int fieldId) {
        // Only a whole-object change of the child marks flag 0x1; single-property changes return
        // false and are left to the child's own rebind.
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
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the title bar within this pass, after the parent's flags
        // are cleared.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
