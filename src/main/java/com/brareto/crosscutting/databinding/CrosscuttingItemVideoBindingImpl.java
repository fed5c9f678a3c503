/*
 * Concrete binding for crosscutting_item_video. It maps the layout's views into numbered slots,
 * feeds them to CrosscuttingItemVideoBinding and tracks a pending rebind. mapBindings fills a
 * seven-element array using sViewsWithIds, and the private constructor casts each slot to the
 * field's type. invalidateAll sets the dirty flag and executeBindings clears it, both under a lock
 * on this.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingItemVideoBindingImpl extends CrosscuttingItemVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 6, and slot 0 belongs to the root FrameLayout. For example, R.id.mask
        // maps to 2, and bindings[2] is passed on as the View named mask.
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.mask, 2);
        sViewsWithIds.put(R.id.add, 3);
        sViewsWithIds.put(R.id.index, 4);
        sViewsWithIds.put(R.id.videoName, 5);
        sViewsWithIds.put(R.id.delete, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set at first, so hasPendingBindings is true from construction onward.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingItemVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CrosscuttingItemVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the superclass parameters (add, cover, delete, index, mask,
        // videoName), so slot 3 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind through requestRebind.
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
        // No local fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
