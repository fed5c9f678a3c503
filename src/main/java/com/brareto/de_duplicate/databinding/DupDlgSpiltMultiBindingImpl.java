/*
 * Builds the multi-split dialog binding. mapBindings fills seven slots: three includes inside the
 * root, then two groups and the OK image found by id. The three included seekbar bindings are
 * observed local fields 0, 1 and 2, each with its own dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings fan out to all three children in the
 * same mirror, scale, time order. No variables of its own are bound.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public class DupDlgSpiltMultiBindingImpl extends DupDlgSpiltMultiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, includes 1 to 3, ids 4 to 6. setIncludes(0, ...) pairs each include
        // name with a slot and layout. The same seekbar layout appears twice (slots 1 and 2), so
        // the slot, not the name, tells mirror from scale.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_seekbar_value_s2", "dup_layout_seekbar_value_s2", "dup_layout_seekbar_range"},
            new int[] {1, 2, 3},
            new int[] {R.layout.dup_layout_seekbar_value_s2, R.layout.dup_layout_seekbar_value_s2, R.layout.dup_layout_seekbar_range});
        sViewsWithIds = new SparseIntArray();
        // layout_random fills slot 4, layout_scnene 5 and iv_ok 6. These must agree with the casts
        // in the constructor.
        sViewsWithIds.put(R.id.layout_random, 4);
        sViewsWithIds.put(R.id.layout_scnene, 5);
        sViewsWithIds.put(R.id.iv_ok, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DupDlgSpiltMultiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DupDlgSpiltMultiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per included seekbar. ivOk comes from slot 6 even though it is
        // the first argument, because arguments follow field order and not slot order.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBinding) bindings[3]
            );
        // Each child is tied to this binding as its container.
        setContainedBinding(this.layoutMirror);
        setContainedBinding(this.layoutScale);
        setContainedBinding(this.layoutTime);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Children use bits 0x1, 0x2 and 0x4, so 0x8 is the next free bit and stands for
                // full rebind.
                mDirtyFlags = 0x8L;
        }
        // Each child is invalidated so its own bindings rerun when executeBindings reaches it.
        layoutMirror.invalidateAll();
        layoutScale.invalidateAll();
        layoutTime.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first child with pending work. Any child with pending bindings
        // makes the whole dialog report pending.
        if (layoutMirror.hasPendingBindings()) {
            return true;
        }
        if (layoutScale.hasPendingBindings()) {
            return true;
        }
        if (layoutTime.hasPendingBindings()) {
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
        // Every included child gets the same owner; a child left out would miss it.
        layoutMirror.setLifecycleOwner(lifecycleOwner);
        layoutScale.setLifecycleOwner(lifecycleOwner);
        layoutTime.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field index picks the child: 0 mirror, 1 scale, 2 time. A change from the
        // scale seekbar arrives with index 1.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMirror((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding) object, fieldId);
            case 1 :
                return onChangeLayoutScale((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding) object, fieldId);
            case 2 :
                return onChangeLayoutTime((com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutMirror(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding layoutMirror, int fieldId) {
        // A BR._all change from the mirror sets bit 0x1. Other field ids report no change.
        if (fieldId == com.brareto.de_duplicate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScale(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding layoutScale, int fieldId) {
        if (fieldId == com.brareto.de_duplicate.BR._all) {
            synchronized(this) {
                    // For example, a scale change after invalidateAll turns 0x8 into 0xA, and
                    // executeBindings resets it to 0.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTime(com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBinding layoutTime, int fieldId) {
        if (fieldId == com.brareto.de_duplicate.BR._all) {
            synchronized(this) {
                    // The time seekbar's bit is 0x4, the last of the three field bits below the
                    // full-rebind bit.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After this binding's flags are reset, each child's pending bindings run in field order.
        executeBindingsOn(layoutMirror);
        executeBindingsOn(layoutScale);
        executeBindingsOn(layoutTime);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
