/*
 * Concrete binding for crosscutting_bar_item_group. At construction it collects the layout's views
 * into an array, hands the three views that have ids to the parent's fields, and marks itself
 * dirty. No variables or observed fields are kept, so the rebind cycle only moves mDirtyFlags
 * between pending and clear, and executeBindings writes nothing to the views.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brareto.crosscutting.R;

public class CrosscuttingBarItemGroupBindingImpl extends CrosscuttingBarItemGroupBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at
        // 1, e.g. R.id.bar_mask_view goes to bindings[2], which the constructor passes on as
        // barMaskView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_items, 1);
        sViewsWithIds.put(R.id.bar_mask_view, 2);
        sViewsWithIds.put(R.id.layout_transition, 3);
    }
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * Nonzero means a rebind is pending; it starts at -1 and the constructor sets it to 0x1
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingBarItemGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array for the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CrosscuttingBarItemGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brareto.crosscutting.timeline.BarDrawView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, and setRootTag then links this
        // binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A long write is not atomic in Java, so this uses the same lock that hasPendingBindings
        // and executeBindings use.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports every variable id as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
