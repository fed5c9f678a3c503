/*
 * Builds the concrete binding for dup_act_depth. A static table maps each view id to a slot in a
 * 15-entry array that mapBindings fills from the view tree, and the constructor passes those slots
 * to the base class fields. The screen has no bound variables of its own, so its only state is one
 * dirty-flag word: bit 0x1 marks a change reported by the included play-control binding and bit
 * 0x2 marks a full invalidate. invalidateAll, onFieldChange and hasPendingBindings set or read
 * these bits under the object lock, and executeBindings clears them and then runs the included
 * binding's pending work.
 */
package com.brareto.de_duplicate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupActDepthBindingImpl extends DupActDepthBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 14: slot 0 is the root LinearLayout, slot 1 the FrameLayout that hosts the
        // include, slot 2 the included binding, and slots 3 to 14 the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Registers dup_layout_sub_play_full as included inside the view in slot 1, with its
        // binding stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"dup_layout_sub_play_full"},
            new int[] {2},
            new int[] {com.brareto.de_duplicate.R.layout.dup_layout_sub_play_full});
        // Each entry maps a view id to its slot, and the constructor reads those same slot
        // numbers. For example, R.id.btn_right maps to 6, and bindings[6] becomes btnRight.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.iv_left, 4);
        sViewsWithIds.put(R.id.tv_head_title, 5);
        sViewsWithIds.put(R.id.btn_right, 6);
        sViewsWithIds.put(R.id.layout_preview, 7);
        sViewsWithIds.put(R.id.rv_title, 8);
        sViewsWithIds.put(R.id.rv_content, 9);
        sViewsWithIds.put(R.id.layout_bottom, 10);
        sViewsWithIds.put(R.id.layout_intensity, 11);
        sViewsWithIds.put(R.id.sb_intensity, 12);
        sViewsWithIds.put(R.id.layout_time_begin_end, 13);
        sViewsWithIds.put(R.id.sb_time_begin_end, 14);
    }
    /**
     * The root and the include host have no id, so no public field covers them. They are kept here
     * only so their tags can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public DupActDepthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 15-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DupActDepthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLTextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.SeekBar) bindings[12]
            , (com.brareto.ui.widget.DoubleSeekBar) bindings[14]
            , (android.widget.TextView) bindings[5]
            );
        // Makes the included binding a child of this one, so its changes and rebinding go through
        // this parent.
        setContainedBinding(this.layoutPlayControl);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings locates id-less views by their tag, and once found, the tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil.getBinding on
        // that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any earlier bits rather than OR-ing them in, leaving
                // only the full-invalidate flag set.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings only reruns it and would not force
        // its values to refresh on its own.
        layoutPlayControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 left by the constructor's invalidateAll, counts as
            // pending until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, so the child's own synchronization guards its state.
        if (layoutPlayControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The binding has no variables to store, so the value true is returned for any id without
        // keeping the object.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that LiveData inside the included layout observes the same
        // lifecycle.
        layoutPlayControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only one, matching the count of 1 given to the base
            // constructor.
            case 0 :
                return onChangeLayoutPlayControl((com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPlayControl(com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBinding LayoutPlayControl, int fieldId) {
        // Only BR._all, which means the whole child changed, marks this binding dirty. Any other
        // field id returns false and triggers no rebind of the parent.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child is executed, so a change that arrives during
            // that work sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // The child's bindings run only if it has pending work, and this screen has no expressions
        // of its own to evaluate.
        executeBindingsOn(layoutPlayControl);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPlayControl
        flag 1 (0x2L): null
    flag mapping end*/
}
