/*
 * Concrete binding for the animation fragment. A static table maps each of nine view ids to a
 * slot. mapBindings then walks the root view tree once and fills a 10-slot array, with the root
 * LinearLayout in slot 0. The private constructor casts each slot into the parent's typed fields.
 * The layout has no bound expressions, so the rebind cycle only sets and clears a dirty flag.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyFragAnimationBindingImpl extends CaptionPropertyFragAnimationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array. For example, R.id.ll_cycle maps to 6, so
        // bindings[6] becomes llCycle.
        sViewsWithIds.put(R.id.recycle, 1);
        sViewsWithIds.put(R.id.ll_double_cycle, 2);
        sViewsWithIds.put(R.id.tv_double_title_left, 3);
        sViewsWithIds.put(R.id.sb_double, 4);
        sViewsWithIds.put(R.id.tv_double_title_right, 5);
        sViewsWithIds.put(R.id.ll_cycle, 6);
        sViewsWithIds.put(R.id.tv_title_left, 7);
        sViewsWithIds.put(R.id.widthSeekBar, 8);
        sViewsWithIds.put(R.id.tv_title_right, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CaptionPropertyFragAnimationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 equals nine id'd views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyFragAnimationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so slot numbers look
        // shuffled. For example, recycle comes from slot 1 and widthSeekBar from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.brareto.ui.widget.DoubleSeekBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.brareto.ui.widget.NumberSeekBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag so it is not taken for a binding tag.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, which lets later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending rebind, and requestRebind schedules executeBindings.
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
        // Accepts any variable id without storing anything.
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
            // Clearing the flag is the whole rebind, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
