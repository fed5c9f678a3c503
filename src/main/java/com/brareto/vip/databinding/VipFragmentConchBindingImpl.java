/*
 * Concrete binding for vip_fragment_conch. The constructor runs mapBindings once to collect the
 * root and ten id-mapped views into an 11-slot array. It passes ten of them to
 * VipFragmentConchBinding and keeps the root RelativeLayout privately. With no variables or
 * observed fields, a bind pass only clears the dirty flag that invalidateAll set.
 */
package com.brareto.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.vip.R;

public class VipFragmentConchBindingImpl extends VipFragmentConchBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each view id a slot from 1 to 10. For example, R.id.freeConchHint maps to 10, so
     * bindings[10] is cast to ImageView and becomes freeConchHint.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.remainTitle, 1);
        sViewsWithIds.put(R.id.totalConch, 2);
        sViewsWithIds.put(R.id.getFreeConch, 3);
        sViewsWithIds.put(R.id.conchFromCharge, 4);
        sViewsWithIds.put(R.id.conchFromGift, 5);
        sViewsWithIds.put(R.id.grid, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.selectHint, 8);
        sViewsWithIds.put(R.id.buy, 9);
        sViewsWithIds.put(R.id.freeConchHint, 10);
    }
    /**
     * Root of the fragment layout, taken from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VipFragmentConchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the root slot plus the ten slots in sViewsWithIds. A view whose id is
        // missing from the map does not get a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VipFragmentConchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base constructor's parameters rather than the slot numbers. grid
        // comes from slot 6 and must be cast to the AndroidX RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, after its plain tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole binding, since there is no per-variable flag to
                // track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a bind pass is still owed. Otherwise the method falls
            // through to false after releasing the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
