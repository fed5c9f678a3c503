package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brareto.de_duplicate.R;

public class DupBarItemModelBindingImpl extends DupBarItemModelBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so five ids need 6 slots in mapBindings. Keep the count in step when
        // ids change.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ele_center, 1);
        sViewsWithIds.put(R.id.bar_thumb_view, 2);
        sViewsWithIds.put(R.id.bar_mask_view, 3);
        sViewsWithIds.put(R.id.iv_drag_pre, 4);
        sViewsWithIds.put(R.id.iv_drag_last, 5);
    }
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * All bits set marks bindings as pending until the first executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public DupBarItemModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DupBarItemModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent constructor: barMaskView is slot 3 and
        // barThumbView slot 2; ivDragLast is slot 5 and ivDragPre slot 4.
        super(bindingComponent, root, 0
            , (com.brareto.ms_tl.bar.BarDrawView) bindings[3]
            , (com.brareto.ms_tl.bar.BarDrawView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.brareto.ui.widget.ClipFrameLayout) bindings[1]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the marker tag used while mapping, then setRootTag links this binding to the root
        // so bind on the same view returns it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that executeBindings shares; requestRebind is called after
                // releasing it.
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
            // Nothing is bound from expressions here; this only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
}
