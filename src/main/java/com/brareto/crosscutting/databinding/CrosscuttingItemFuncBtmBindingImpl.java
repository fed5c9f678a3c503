/*
 * Concrete binding for crosscutting_item_func_btm. Here the root LinearLayout is itself one of the
 * parent's fields, layoutItem, so no separate root reference is kept. One walk of the tree fills a
 * four-slot array that feeds the parent constructor, after which only a dirty-flag word changes.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingItemFuncBtmBindingImpl extends CrosscuttingItemFuncBtmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 3; slot 0 is the root, which becomes layoutItem, so mapBindings
        // is sized 4.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.iv_check_flag, 3);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingItemFuncBtmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CrosscuttingItemFuncBtmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is img from slot 1, ivCheckFlag from slot 3, label from slot 2, then the root from
        // slot 0 as layoutItem.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // layoutItem is already assigned by the super call, and it is the root, so this clears the
        // root's layout tag before setRootTag links the binding.
        this.layoutItem.setTag(null);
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
            // True for the starting -1L and for 0x1, and false only after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id reports success.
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
            // A rebind consists of nothing more than clearing the flag.
            mDirtyFlags = 0;
        }
    }
}
