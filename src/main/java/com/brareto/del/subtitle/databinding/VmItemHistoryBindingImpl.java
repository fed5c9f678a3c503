/*
 * Concrete binding for the history item layout: it finds nine child views of a LinearLayout root
 * by id in one pass over the tree and hands them to the abstract binding's constructor. The layout
 * declares no variables or observed fields. Rebinding therefore does nothing but clear the single
 * dirty bit that invalidateAll sets.
 */
package com.brareto.del.subtitle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;

public class VmItemHistoryBindingImpl extends VmItemHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root; nine ids plus the root give the
        // array size of 10 used in the constructor.
        sViewsWithIds.put(R.id.view_1, 1);
        sViewsWithIds.put(R.id.ivThumb, 2);
        sViewsWithIds.put(R.id.productName, 3);
        sViewsWithIds.put(R.id.commitTime, 4);
        sViewsWithIds.put(R.id.tvTaskId, 5);
        sViewsWithIds.put(R.id.estimateDuration, 6);
        sViewsWithIds.put(R.id.compose, 7);
        sViewsWithIds.put(R.id.delete, 8);
        sViewsWithIds.put(R.id.status, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public VmItemHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VmItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. For example, commitTime is slot 4, and
        // view1, mapped from R.id.view_1, is slot 1. A slot mismatch would fail the cast or bind
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[1]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the root carried for mapping; setRootTag then stores this binding
        // on the root, so later bind calls on the same view can find it.
        this.rootView.setTag(null);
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
