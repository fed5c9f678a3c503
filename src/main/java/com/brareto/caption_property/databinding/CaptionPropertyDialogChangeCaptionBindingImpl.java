/*
 * Concrete binding for the change-caption dialog. A static table maps each view id to a slot
 * number. mapBindings walks the root view tree once and fills an array of 8 slots: the root
 * LinearLayout in slot 0 and one tagged view per id. The constructor casts the slots into the
 * parent's fields. The layout has no bound expressions, so the rebind cycle only sets and clears a
 * dirty flag.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyDialogChangeCaptionBindingImpl extends CaptionPropertyDialogChangeCaptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are array indices. For example, R.id.content maps to 2, so bindings[2]
        // becomes the EditText field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutEdit, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.success, 3);
        sViewsWithIds.put(R.id.keyBoard, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.iv_ok, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CaptionPropertyDialogChangeCaptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 equals seven id'd views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyDialogChangeCaptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, ivOk comes
        // from slot 6 and keyBoard from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.androidkun.xtablayout.XTabLayout) bindings[5]
            , (com.brareto.ui.widget.ScrollableViewPager) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root so it is not mistaken for a binding tag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which lets a later bind call on that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag marks one pending rebind, and requestRebind schedules executeBindings.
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
        // Returns true for any id without storing anything.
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
            // Clearing the flag is the whole rebind, so hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
