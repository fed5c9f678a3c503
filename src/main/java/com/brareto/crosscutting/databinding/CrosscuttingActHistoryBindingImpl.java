/*
 * Fills the history screen binding from the view tree. sViewsWithIds assigns the seven id-bearing
 * views to slots 1 to 7, and mapBindings collects them into an eight-slot array with the root
 * LinearLayout at 0. The private constructor then passes each slot, cast to its type, to the
 * parent. There are no variables or observed fields, so rebinding comes down to one dirty bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingActHistoryBindingImpl extends CrosscuttingActHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.deleteEnable, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.deleteAllLayout, 5);
        sViewsWithIds.put(R.id.allCheck, 6);
        sViewsWithIds.put(R.id.delete, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All ones until the constructor body runs invalidateAll, which leaves just 0x1. Any non-zero
     * value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingActHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CrosscuttingActHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. The casts pair ids with types: for example, bindings[3] is refresh,
        // a SmartRefreshLayout, and bindings[6] is allCheck, a CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
