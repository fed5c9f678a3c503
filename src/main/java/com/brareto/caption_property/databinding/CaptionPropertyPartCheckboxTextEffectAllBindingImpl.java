/*
 * Concrete binding for the effect-all checkbox layout: it locates the views, and because the
 * layout declares no variables or observable fields, all it keeps is a single dirty bit. The
 * constructor maps the views, tags the root and calls invalidateAll, which sets the bit and asks
 * for a rebind; executeBindings later just clears the bit, as there is nothing to write to the
 * views.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyPartCheckboxTextEffectAllBindingImpl extends CaptionPropertyPartCheckboxTextEffectAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The checkbox is found by id and placed in slot 1 of the bindings array; slot 0 is kept
        // for the root view.
        sViewsWithIds.put(R.id.effectAll, 1);
    }

    public CaptionPropertyPartCheckboxTextEffectAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 gets the root (the FrameLayout), index 1 gets effectAll.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyPartCheckboxTextEffectAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, which lets a
        // later bind call on the same view find the existing binding.
        this.effectAllLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use; setting it makes hasPendingBindings true until
                // executeBindings runs.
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
        // No variables exist in this layout, so the id is ignored and true is returned for any
        // value.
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
            // Clearing the flag is the whole rebind, since no view property depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
