/*
 * Concrete binding for the history item layout. It maps each view id to a slot in a 14-entry
 * array, collects the views from the inflated hierarchy in one pass, and passes them to the
 * abstract binding in the order that binding's constructor declares. The binding has no variables
 * and no observed fields. Its dirty-flag cycle, where invalidateAll sets a bit and executeBindings
 * clears it, therefore only records that a rebind was requested, and nothing is ever written to a
 * view.
 */
package com.brareto.ai_video_config.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_video_config.R;

public class AiCommonItemHistoryBindingImpl extends AiCommonItemHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout and these ids take slots 1 to 13, which is why
        // mapBindings below is given a size of 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.productName, 2);
        sViewsWithIds.put(R.id.commitTime, 3);
        sViewsWithIds.put(R.id.tvTaskId, 4);
        sViewsWithIds.put(R.id.estimateDuration, 5);
        sViewsWithIds.put(R.id.compose, 6);
        sViewsWithIds.put(R.id.check, 7);
        sViewsWithIds.put(R.id.edit, 8);
        sViewsWithIds.put(R.id.delete, 9);
        sViewsWithIds.put(R.id.status, 10);
        sViewsWithIds.put(R.id.progressCircle, 11);
        sViewsWithIds.put(R.id.processPercent, 12);
        sViewsWithIds.put(R.id.nodeProgress, 13);
    }
    /**
     * Root LinearLayout taken from slot 0; no expression writes to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public AiCommonItemHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parameter order of the abstract constructor, not slot order; for
     * example check is slot 7 but is passed first. Passing 0 local fields means no observable
     * listeners are allocated.
     */
    private AiCommonItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.brareto.ai_common.widget.NodeProgressBar) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.brareto.ai_common.widget.ProgressShapeView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll marks the binding dirty and schedules a rebind, so a new instance reports
        // pending bindings until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because onFieldChange returns false and setVariable sets no
                // flags, so nothing else makes this binding dirty.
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
            // Only resets the flags; there are no bound expressions, so nothing is written to the
            // views.
            mDirtyFlags = 0;
        }
    }
}
