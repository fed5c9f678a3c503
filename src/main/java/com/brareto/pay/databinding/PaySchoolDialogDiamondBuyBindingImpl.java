/*
 * Binds the diamond-buy dialog layout. A static table gives each view with an ID a slot in a
 * ten-entry array, which mapBindings fills from the view tree, and the private constructor hands
 * those views to the base class. The layout has no variables or observable fields, so the
 * dirty-flag cycle binds nothing: invalidateAll marks a pass and executeBindings clears the mark,
 * which only records whether a pass is pending.
 */
package com.brareto.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public class   PaySchoolDialogDiamondBuyBindingImpl extends PaySchoolDialogDiamondBuyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 to 9 are found by view ID and slots 0 and 1 hold the two tagged container views,
        // so the array mapBindings builds must have 10 entries.
        sViewsWithIds.put(R.id.ruleDescription, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.remainDiamond, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.pay, 6);
        sViewsWithIds.put(R.id.ll_open_vip, 7);
        sViewsWithIds.put(R.id.tv_open_vip, 8);
        sViewsWithIds.put(R.id.tv_open_vip_desc, 9);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.FrameLayout boundView1;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public PaySchoolDialogDiamondBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaySchoolDialogDiamondBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; the 0 is the
        // count of observed local fields.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the data-binding marker tags from both containers once they have been captured.
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.FrameLayout) bindings[1];
        this.boundView1.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
