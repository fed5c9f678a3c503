/*
 * Concrete binding for crosscutting_dlg_change_cutting_ends. Its constructor collects fifteen
 * views, the root plus fourteen with ids, passes the fourteen to the parent in its alphabetical
 * parameter order, and then marks a rebind as pending. No variables or observed fields are kept,
 * so a rebind only clears mDirtyFlags.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brareto.crosscutting.R;

public class CrosscuttingDlgChangeCuttingEndsBindingImpl extends CrosscuttingDlgChangeCuttingEndsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the layout order, starting at 1 because slot 0 holds the root, e.g.
        // R.id.cancel goes to slot 13 and R.id.confirm to slot 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.interceptorLayout, 3);
        sViewsWithIds.put(R.id.headLayout, 4);
        sViewsWithIds.put(R.id.startTitle, 5);
        sViewsWithIds.put(R.id.startDecrease, 6);
        sViewsWithIds.put(R.id.startValue, 7);
        sViewsWithIds.put(R.id.startIncrease, 8);
        sViewsWithIds.put(R.id.endTitle, 9);
        sViewsWithIds.put(R.id.endDecrease, 10);
        sViewsWithIds.put(R.id.endValue, 11);
        sViewsWithIds.put(R.id.endIncrease, 12);
        sViewsWithIds.put(R.id.cancel, 13);
        sViewsWithIds.put(R.id.confirm, 14);
    }
    /**
     * The root element is a RoundRectView, so bindings[0] is cast to that type; the cast fails if
     * the layout's root element changes type.
     */
    @NonNull
    private final com.github.florent37.shapeofview.shapes.RoundRectView rootView;
    /**
     * -1 until the constructor calls invalidateAll, then 0x1 until executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingDlgChangeCuttingEndsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CrosscuttingDlgChangeCuttingEndsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent's parameter order, so the slot sequence reads 13, 14, 2, 10,
        // 12, 9, 11, 4, 3, 6, 8, 5, 7, 1; e.g. the first argument, cancel, comes from slot 13.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (com.brareto.crosscutting.widget.InterceptorLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[0];
        // The root's tag is cleared once mapBindings has consumed it; setRootTag then links the
        // root view to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every access to the flag, because a long write is not atomic in
        // Java.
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
