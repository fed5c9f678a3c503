/*
 * Binds the sweep-light parameter dialog. Its root ConstraintLayout in slot 0 holds the title
 * include and a LinearLayout in slot 1, and that LinearLayout holds the five seekbar-value
 * includes. The static sIncludes table tells mapBindings which slots of the 8-entry bindings array
 * are included layouts, and the private constructor casts those slots into the parent's fields and
 * registers them as children. The layout declares no variables, so its only state is mDirtyFlags:
 * the change callbacks set one bit per child, and executeBindings clears the flags and then
 * flushes each child in turn.
 */
package com.brareto.de_duplicate.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.BR;
import com.brareto.de_duplicate.R;

public class DupDlgSweepLightParamBindingImpl extends DupDlgSweepLightParamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the LinearLayout, 2 the title include and 3 to 7 the
        // seekbar includes. The count must match the 8 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Includes whose parent is slot 0, the root ConstraintLayout.
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title"},
            new int[] {2},
            new int[] {R.layout.dup_layout_dlg_title});
        // The five seekbar includes sit under slot 1, the LinearLayout. Their order here decides
        // which include becomes layout1 through layout5, through slots 3 to 7.
        sIncludes.setIncludes(1, 
            new String[] {"dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value,
                R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value});
        // No views are looked up by id, so every slot is either the root, the LinearLayout or an
        // include.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public DupDlgSweepLightParamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns views and child bindings in an
        // array indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private DupDlgSweepLightParamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, one per include, matching the localFieldId
        // cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[4]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[5]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[6]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[7]
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[2]
            );
        // Registering each child as contained ties it to this binding as its parent, so the
        // child's rebinds are scheduled through this object.
        setContainedBinding(this.layout1);
        setContainedBinding(this.layout2);
        setContainedBinding(this.layout3);
        setContainedBinding(this.layout4);
        setContainedBinding(this.layout5);
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings matched, so it is not left
        // on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return
        // it later.
        setRootTag(root);
        // Marks everything dirty so that the first pass runs executeBindings on every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the bit with no field behind it. It forces hasPendingBindings to
                // be true even though no child bit is set, and the children are invalidated
                // separately below.
                mDirtyFlags = 0x40L;
        }
        layoutTitle.invalidateAll();
        layout1.invalidateAll();
        layout2.invalidateAll();
        layout3.invalidateAll();
        layout4.invalidateAll();
        layout5.invalidateAll();
        // Schedules a pending-bindings pass rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first. After that, any child with pending work also makes this
            // return true, so a change inside an include counts here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layout1.hasPendingBindings()) {
            return true;
        }
        if (layout2.hasPendingBindings()) {
            return true;
        }
        if (layout3.hasPendingBindings()) {
            return true;
        }
        if (layout4.hasPendingBindings()) {
            return true;
        }
        if (layout5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing anything, because this layout has no
        // variables to set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include so that observable data in the child layouts
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layout1.setLifecycleOwner(lifecycleOwner);
        layout2.setLifecycleOwner(lifecycleOwner);
        layout3.setLifecycleOwner(lifecycleOwner);
        layout4.setLifecycleOwner(lifecycleOwner);
        layout5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the flag bit order rather than the field order. For example, case 2 goes to
        // layout5 and sets bit 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeLayout1((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) object, fieldId);
            case 2 :
                return onChangeLayout5((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 3 :
                return onChangeLayout4((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 4 :
                return onChangeLayout3((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
            case 5 :
                return onChangeLayout2((com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) object, fieldId);
        }
        // Unknown ids report no change, so nothing is rebound.
        return false;
    }
    private boolean onChangeLayout1(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout1, int fieldId) {
        // Only a whole-object change of the child (BR._all) is recorded. Any other fieldId returns
        // false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout5(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout4(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout3(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayout2(com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding Layout2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change arriving
            // during the child passes sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // Flushes each child's pending bindings now, in order: the title first, then layout1 to
        // layout5.
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layout1);
        executeBindingsOn(layout2);
        executeBindingsOn(layout3);
        executeBindingsOn(layout4);
        executeBindingsOn(layout5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layout1
        flag 1 (0x2L): layoutTitle
        flag 2 (0x4L): layout5
        flag 3 (0x8L): layout4
        flag 4 (0x10L): layout3
        flag 5 (0x20L): layout2
        flag 6 (0x40L): null
    flag mapping end*/
}
