/*
 * Binds a dialog layout whose root view (slot 0) holds one title include and a LinearLayout (slot
 * 1) holding three seekbar-value includes, which the parent class exposes as layoutTitle,
 * layoutAlpha, layoutDuration and layoutInterval. It binds no variables of its own. Its work is to
 * pass invalidation, the lifecycle owner and pending-binding queries on to the four child
 * bindings, and to flush them in executeBindings. A 64-bit dirty mask records which child reported
 * a change (bits 0 to 3) plus a full-invalidate bit (bit 4). Any set bit makes hasPendingBindings
 * true, and executeBindings clears the whole mask before it flushes the children.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgEffectParamBindingImpl extends DupDlgEffectParamBinding {

    /**
     * Says which slots of the 6-entry binding array are filled by included layouts, so mapBindings
     * can place each child binding at its index: slot 0 (root) owns the title include at slot 2,
     * and slot 1 owns the three seekbar includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by id; every view is reached either through the
     * include table or by its tagged slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title"},
            new int[] {2},
            new int[] {R.layout.dup_layout_dlg_title});
        // Slots 3, 4 and 5 are passed in that order to the parent constructor as layoutAlpha,
        // layoutDuration and layoutInterval.
        sIncludes.setIncludes(1, 
            new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {3, 4, 5},
            new int[] {R.layout.dup_layout_seekbar_value,
                R.layout.dup_layout_seekbar_value,
                R.layout.dup_layout_seekbar_value});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root and fills a 6-element array, which the private constructor then casts
     * slot by slot.
     */
    public DupDlgEffectParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DupDlgEffectParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 given to super is the number of watched local fields, one per child binding,
        // matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[4]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[5]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[2]
            );
        // Marks each child as contained in this binding, so that rebind requests from a child go
        // through this one.
        setContainedBinding(this.layoutAlpha);
        setContainedBinding(this.layoutDuration);
        setContainedBinding(this.layoutInterval);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding markers that mapBindings read from the two structural views;
        // setRootTag then stores this binding on root so it can be found from the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts fully invalid, so the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x10 instead of OR-ing it, which replaces any per-child bits with the single
        // full-invalidate bit. Each child then invalidates itself, and requestRebind schedules one
        // pass.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        layoutTitle.invalidateAll();
        layoutAlpha.invalidateAll();
        layoutDuration.invalidateAll();
        layoutInterval.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as the local mask is non-zero or a child reports pending work, checking
     * the children in title, alpha, duration, interval order.
     */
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
        if (layoutAlpha.hasPendingBindings()) {
            return true;
        }
        if (layoutDuration.hasPendingBindings()) {
            return true;
        }
        if (layoutInterval.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each child gets the same owner, so observers in the included layouts follow the dialog's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutAlpha.setLifecycleOwner(lifecycleOwner);
        layoutDuration.setLifecycleOwner(lifecycleOwner);
        layoutInterval.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index under which a child is watched: 0 is alpha, 1 interval, 2 title
     * and 3 duration. Any other id returns false, which requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAlpha((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 1 :
                return onChangeLayoutInterval((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 2 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 3 :
                return onChangeLayoutDuration((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole child (BR._all) sets its bit; any other fieldId returns false and
     * leaves the mask alone. For example, alpha and then duration changing gives 0x1 | 0x8 = 0x9.
     */
    private boolean onChangeLayoutAlpha(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding LayoutAlpha, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutInterval(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding LayoutInterval, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDuration(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding LayoutDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the mask under the lock before the children run, so a change that arrives during the
     * flush sets a fresh bit and is seen by the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutAlpha);
        executeBindingsOn(layoutDuration);
        executeBindingsOn(layoutInterval);
    }

    /**
     * No variables are declared for this layout, so the id and value are ignored and true is
     * returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAlpha
        flag 1 (0x2L): layoutInterval
        flag 2 (0x4L): layoutTitle
        flag 3 (0x8L): layoutDuration
        flag 4 (0x10L): null
    flag mapping end*/
}
