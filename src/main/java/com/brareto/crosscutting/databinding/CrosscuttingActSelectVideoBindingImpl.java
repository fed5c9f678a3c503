/*
 * Builds the binding for crosscutting_act_select_video by walking the inflated tree once to
 * collect the views listed in sViewsWithIds, handing them to the parent constructor and keeping
 * the root LinearLayout itself. After that the only mutable state is one dirty-flag word. The
 * class has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear that word, and executeBindings writes nothing to any
 * view.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingActSelectVideoBindingImpl extends CrosscuttingActSelectVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
        // ids use slots 1 to 14 and mapBindings is asked for 15 entries. The constructor casts by
        // slot number, so changing a number here also means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.history, 2);
        sViewsWithIds.put(R.id.titleProgressBar, 3);
        sViewsWithIds.put(R.id.courseLayout, 4);
        sViewsWithIds.put(R.id.videoListHint, 5);
        sViewsWithIds.put(R.id.videoDuration, 6);
        sViewsWithIds.put(R.id.noVideoLayout, 7);
        sViewsWithIds.put(R.id.videoList, 8);
        sViewsWithIds.put(R.id.endsTrimLayout, 9);
        sViewsWithIds.put(R.id.endsTrim, 10);
        sViewsWithIds.put(R.id.price, 11);
        sViewsWithIds.put(R.id.showPriceInfo, 12);
        sViewsWithIds.put(R.id.freeHint, 13);
        sViewsWithIds.put(R.id.commit, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor
     * reaches invalidateAll, which then narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public CrosscuttingActSelectVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the ImageView with id R.id.back lands in bindings[1] and the one with
        // R.id.commit in bindings[14]; an array of length 15 covers slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CrosscuttingActSelectVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 1 comes first, then
        // 14, 4, 10 and so on, each cast to the type its parameter needs.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.brareto.crosscutting.widget.TitleProgressBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag the layout placed on the root; setRootTag then links this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so executeBindings runs once after construction.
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
            // Any non-zero value, including the initial -1L, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields to store into, so every id, known or not, is reported as
        // set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class no view needs rebinding; the super call registered
        // zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire rebind; after this, hasPendingBindings returns
            // false until invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }
}
