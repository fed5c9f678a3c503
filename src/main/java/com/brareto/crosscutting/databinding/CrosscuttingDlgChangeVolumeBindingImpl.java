/*
 * Concrete binding for crosscutting_dlg_change_volume. Its constructor collects the root plus five
 * views with ids into an array, passes the five to the parent, keeps the LinearLayout root, and
 * marks a rebind as pending. No variables or observed fields are kept, so executeBindings only
 * resets the dirty flag.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brareto.crosscutting.R;

public class CrosscuttingDlgChangeVolumeBindingImpl extends CrosscuttingDlgChangeVolumeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot order matches the parent's parameter order, so the constructor can pass bindings[1]
        // to bindings[5] in sequence, e.g. R.id.volume2 in slot 4 becomes volume2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commit, 1);
        sViewsWithIds.put(R.id.volume1, 2);
        sViewsWithIds.put(R.id.volume1Value, 3);
        sViewsWithIds.put(R.id.volume2, 4);
        sViewsWithIds.put(R.id.volume2Value, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * Starts at -1, becomes 0x1 in the constructor through invalidateAll, and drops to 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingDlgChangeVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slot 0 for the root and slots 1 to 5 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CrosscuttingDlgChangeVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it; setRootTag then ties this
        // binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because a long write is not atomic in Java and every flag access uses this lock.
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
