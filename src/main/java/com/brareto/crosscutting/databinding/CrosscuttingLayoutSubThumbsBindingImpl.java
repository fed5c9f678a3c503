/*
 * Concrete binding for crosscutting_layout_sub_thumbs that maps the layout's views into numbered
 * slots and passes them to CrosscuttingLayoutSubThumbsBinding. Unlike a binding that keeps the
 * root privately, it exposes the root as layoutCenter and keeps no separate root field.
 * mapBindings fills a nine-element array using sViewsWithIds, and a dirty flag, guarded by
 * synchronizing on this, tracks whether a rebind is pending.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingLayoutSubThumbsBindingImpl extends CrosscuttingLayoutSubThumbsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root occupies slot 0 and has no entry here; for example, scrollThumb maps to 1, and
        // bindings[1] becomes the ObservableHorizontalScrollView field.
        sViewsWithIds.put(R.id.scrollThumb, 1);
        sViewsWithIds.put(R.id.bar_timeline, 2);
        sViewsWithIds.put(R.id.layout_thumbs, 3);
        sViewsWithIds.put(R.id.layout_main_video, 4);
        sViewsWithIds.put(R.id.layout_video_block, 5);
        sViewsWithIds.put(R.id.scrollVertical, 6);
        sViewsWithIds.put(R.id.layout_items, 7);
        sViewsWithIds.put(R.id.swapView, 8);
    }
    /**
     * All bits set at first, so a rebind is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingLayoutSubThumbsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root in slot 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CrosscuttingLayoutSubThumbsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is cast to DragFrameLayout, so the layout's root must be that
        // class or the cast throws.
        super(bindingComponent, root, 0
            , (com.brareto.crosscutting.timeline.BarDrawView) bindings[2]
            , (com.brareto.crosscutting.widget.DragFrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (com.brareto.crosscutting.timeline.BarGroupView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.brareto.crosscutting.timeline.BarGroupView) bindings[5]
            , (com.brareto.ui.widget.ObservableHorizontalScrollView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (com.brareto.crosscutting.timeline.SwapItemView) bindings[8]
            );
        // layoutCenter is the root from slot 0, so this clears the root's plain tag before
        // setRootTag records the binding on it.
        this.layoutCenter.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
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
        // No observed local fields exist, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
