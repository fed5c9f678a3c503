/*
 * Concrete binding for the diamond pay dialog layout. mapBindings fills an eight-slot array: slots
 * 1 to 7 are found by view ID and slot 0 is the tagged root LinearLayout. The views then go to the
 * base class in its parameter order. With no variables or observed fields, a rebind only clears
 * the dirty flag.
 */
package com.brareto.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public class   PaySchoolDialogDiamondPayBindingImpl extends PaySchoolDialogDiamondPayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ruleDescription, 1);
        sViewsWithIds.put(R.id.remainDiamond, 2);
        sViewsWithIds.put(R.id.priceDiamond, 3);
        sViewsWithIds.put(R.id.pay, 4);
        sViewsWithIds.put(R.id.ll_open_vip, 5);
        sViewsWithIds.put(R.id.tv_open_vip, 6);
        sViewsWithIds.put(R.id.tv_open_vip_desc, 7);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;

    /**
     * -1 sets every bit, so a rebind is pending from construction until executeBindings zeroes it;
     * invalidateAll sets bit 0 and asks for another pass.
     */
    private long mDirtyFlags = -1L;

    public PaySchoolDialogDiamondPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaySchoolDialogDiamondPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding marker from the root once it has been captured; setRootTag then ties
        // the root view to this binding.
        this.boundView0.setTag(null);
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
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
