/*
 * Concrete binding for the combo item layout: it collects the views by id, hands them to the
 * parent constructor, and tracks a dirty flag that schedules rebind passes. Because
 * executeBindings sets no view values, a pass only clears the flag.
 */
package com.brareto.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.vip.R;

public class VipItemChannelVipComboBindingImpl extends VipItemChannelVipComboBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the array mapBindings fills; slot 0 is the root, so ids
        // use slots 1 to 7, e.g. R.id.daySymbol lands in bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verticalLayout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.moneySymbol, 3);
        sViewsWithIds.put(R.id.feePerDay, 4);
        sViewsWithIds.put(R.id.daySymbol, 5);
        sViewsWithIds.put(R.id.originPrice, 6);
        sViewsWithIds.put(R.id.priceUnit, 7);
    }

    public VipItemChannelVipComboBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views must exist before the super call, so mapBindings runs in a chained constructor's
        // arguments; 8 is the array size, the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VipItemChannelVipComboBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tag mapBindings read from the root; setRootTag then records this binding on
        // the root view.
        roundView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks the binding stale, and requestRebind schedules executeBindings.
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
            // The constructor's invalidateAll keeps the binding pending until this clears the
            // flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
