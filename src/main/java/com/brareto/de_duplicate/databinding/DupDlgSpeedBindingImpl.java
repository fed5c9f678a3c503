/*
 * Builds the speed dialog binding from an inflated view tree. mapBindings fills five slots using
 * the include table (title layout in slot 1) and the id table (speed bar and two time labels in
 * slots 2 to 4), and the constructor passes them to the parent fields. The included title binding
 * is the only observed local field. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to it, so the title rebinds in step with the dialog. No variables
 * are bound here.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public class DupDlgSpeedBindingImpl extends DupDlgSpeedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, include 1, ids 2 to 4. setIncludes(0, ...) records that the view in
        // slot 0 holds one dup_layout_dlg_title include, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title"},
            new int[] {1},
            new int[] {R.layout.dup_layout_dlg_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speed_bar, 2);
        sViewsWithIds.put(R.id.tv_orgin_time, 3);
        sViewsWithIds.put(R.id.tv_after_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DupDlgSpeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DupDlgSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field (index 0, the title). bindings[4] goes to tvAfterTime and bindings[3] to
        // tvOrginTime, matching the id table: tv_after_time maps to 4 and tv_orgin_time to 3.
        super(bindingComponent, root, 1
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
            , (com.brareto.de_duplicate.widget.SpeedBarLine) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Registers this binding as the title binding's container.
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits just above the title's field bit 0x1 and means full rebind. It is
                // assigned rather than ORed because a full rebind covers the field bit too.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so its bindings rerun when executeBindingsOn reaches
        // it.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the title counts as pending here even when this binding's own flags are
        // 0.
        if (layoutTitle.hasPendingBindings()) {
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
        // Without forwarding, the included title would not get the lifecycle owner set on the
        // dialog binding.
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding layoutTitle, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and returns true; any other field id
        // reports no change.
        if (fieldId == com.brareto.de_duplicate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // Runs the title's pending bindings after this binding's flags are cleared.
        executeBindingsOn(layoutTitle);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
