/*
 * Concrete binding for vm_item_grid that finds its views once and has no variables or expressions
 * to evaluate. The constructor maps views by id into an array, passes them to the parent, tags the
 * root and calls invalidateAll. After that, the dirty-flag methods only mark, report and clear
 * pending work, since executeBindings writes nothing to the views.
 */
package com.brareto.del.subtitle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.del.subtitle.R;

public class VmItemGridBindingImpl extends VmItemGridBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the slots
        // run 0 to 5, which matches the 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_1, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.iv_status, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.iv_check, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VmItemGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VmItemGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above: iv_check is put at 5, so bindings[5] becomes ivCheck, and
        // layout_1 at 1 becomes layout1. A local field count of 0 means no observable fields are
        // watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The layout's root must be a FrameLayout or this cast throws.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag bit marks a rebind as pending until executeBindings
                // clears it to 0.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
