/*
 * Maps the filter-adjust dialog's 22-slot view tree onto the handles declared by its parent class,
 * and manages only the three child bindings inside it. The constructor gets the slot array from
 * mapBindings, casts each slot into the matching constructor argument, registers the title and the
 * two seekbar includes as contained, and triggers a full invalidate. A 64-bit dirty mask holds one
 * bit per child (bits 0 to 2) and a full-invalidate bit (bit 3). Invalidation, the lifecycle owner
 * and binding execution are passed to the children in title, layout1, layout2 order. No variables
 * are bound, so executeBindings only clears the mask and flushes the children.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgFilterAdjustBindingImpl extends DupDlgFilterAdjustBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (root) holds the title include at slot 1. Slot 21, the noise LinearLayout, holds
        // the two seekbar includes at slots 14 and 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title"},
            new int[] {1},
            new int[] {R.layout.dup_layout_dlg_title});
        sIncludes.setIncludes(21,
            new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {14, 15},
            new int[] {R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value});
        // Maps each R.id to its slot for views found by id. Slots 0, 1, 14, 15 and 21 are absent
        // because they come from tags or from the include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_center, 2);
        sViewsWithIds.put(R.id.brightness, 3);
        sViewsWithIds.put(R.id.brightnessValue, 4);
        sViewsWithIds.put(R.id.saturation, 5);
        sViewsWithIds.put(R.id.saturationValue, 6);
        sViewsWithIds.put(R.id.contrast, 7);
        sViewsWithIds.put(R.id.contrastValue, 8);
        sViewsWithIds.put(R.id.vignetting, 9);
        sViewsWithIds.put(R.id.vignettingValue, 10);
        sViewsWithIds.put(R.id.sharpen, 11);
        sViewsWithIds.put(R.id.sharpenValue, 12);
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.iv_ok, 16);
        sViewsWithIds.put(R.id.rv_content, 17);
        sViewsWithIds.put(R.id.tv_single, 18);
        sViewsWithIds.put(R.id.tv_color, 19);
        sViewsWithIds.put(R.id.layout_color, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills all 22 slots from root before the private constructor reads any of them.
     */
    public DupDlgFilterAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DupDlgFilterAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of watched local fields, one per child binding. Arguments follow the
        // parent constructor's order, not slot order: contrast comes from slot 7, while
        // saturation, listed later, comes from slot 5.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[3]
            , (com.brareto.de_duplicate.widget.ProgressTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (com.brareto.de_duplicate.widget.ProgressTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[1]
            , (com.brareto.de_duplicate.widget.RuleProgressView) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (com.brareto.de_duplicate.widget.ProgressTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (com.brareto.de_duplicate.widget.ProgressTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (com.brareto.de_duplicate.widget.ProgressTextView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[14]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            );
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.layout1);
        setContainedBinding(this.layout2);
        // layoutNoise and the root were found by tag, so their binding markers are cleared; views
        // in sViewsWithIds were found by id and need no clearing.
        this.layoutNoise.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x8 replaces any per-child bits with the single full-invalidate bit before
        // each child invalidates itself and one rebind is requested.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        layoutTitle.invalidateAll();
        layout1.invalidateAll();
        layout2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        // Either seekbar child being pending is enough; layout2 is asked only when layout1 has
        // nothing pending.
        if (layout1.hasPendingBindings() || layout2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layout1.setLifecycleOwner(lifecycleOwner);
        layout2.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0 is the title. Fields 1 and 2 share one branch and pick their bit from the id; for
     * example, id 2 with BR._all sets 0x4. Other ids, or a change to one property rather than
     * BR._all, return false and leave the mask unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 1 :
            case 2 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= (localFieldId == 1 ? 0x2L : 0x4L);
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Sets bit 0 only when the whole title binding changed; other field ids report no change.
     */
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing the mask before flushing the children keeps any change raised during the flush for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layout1);
        executeBindingsOn(layout2);
    }

    /**
     * No variables exist for this layout; any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): layout1
        flag 2 (0x4L): layout2
        flag 3 (0x8L): null
    flag mapping end*/
}
