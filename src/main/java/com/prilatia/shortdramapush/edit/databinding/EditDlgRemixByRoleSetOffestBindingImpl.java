/*
 * Connects a dialog layout holding a close image and three seek bars to a binding object, and
 * keeps a RemixByRoleSelectSceneViewModel reference. The public constructor has mapBindings fill a
 * five-slot array, with the root at slot 0 and the id-tagged views at the slots listed in
 * sViewsWithIds. The private constructor then passes those slots to the base class. No layout
 * expression reads the view model, so executeBindings only clears the dirty flags and setVm marks
 * nothing dirty.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgRemixByRoleSetOffestBindingImpl extends EditDlgRemixByRoleSetOffestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is the array index the private constructor casts: ivClose lands in
        // bindings[1] as an ImageView, and the three seek bars in bindings[2] to bindings[4].
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.sb_progress_1, 2);
        sViewsWithIds.put(R.id.sb_progress_2, 3);
        sViewsWithIds.put(R.id.sb_progress_3, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditDlgRemixByRoleSetOffestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 must cover slot 0 plus the highest index in sViewsWithIds (4); a smaller size
        // would leave no slot for sb_progress_3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditDlgRemixByRoleSetOffestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 means no observable is registered for this binding, which is why
        // onFieldChange returns false unconditionally.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit the flag mapping below reserves for a full rebind; it replaces
                // the all-ones value from the field initializer.
                mDirtyFlags = 0x2L;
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
        // Only BR.vm is accepted; any other id returns false, so the caller can tell the variable
        // does not belong to this layout.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel Vm) {
        // Stores the view model without setting a dirty bit or calling requestRebind, so assigning
        // it causes no rebind pass.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a flag raised by another thread after
            // this point survives for the next pass; no view is written because the layout has no
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
