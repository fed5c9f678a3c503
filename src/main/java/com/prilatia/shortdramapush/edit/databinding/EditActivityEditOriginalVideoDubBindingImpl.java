/*
 * Binds the original-video dub screen, which has no data variables. The constructor sorts the
 * inflated tree into nine slots, and mDirtyFlags records changes from the two nested bindings plus
 * a full-refresh bit. invalidateAll sets only the full-refresh bit; executeBindings then passes 3
 * to the progress include's setProgress and runs the nested bindings, taking and clearing the mask
 * under the object lock first.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditActivityEditOriginalVideoDubBindingImpl extends EditActivityEditOriginalVideoDubBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 and 2 are the included layouts, and 3 to 8 are the views
        // listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"edit_layout_video_preview", "edit_task_original_progress"},
            new int[] {1, 2},
            new int[] {com.prilatia.shortdramapush.edit.R.layout.edit_layout_video_preview, com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.iv_drag, 4);
        sViewsWithIds.put(R.id.llBottomFuncs, 5);
        sViewsWithIds.put(R.id.rvSceneList, 6);
        sViewsWithIds.put(R.id.tv_dub_role, 7);
        sViewsWithIds.put(R.id.tv_output, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditActivityEditOriginalVideoDubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EditActivityEditOriginalVideoDubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields, preview in slot 0 and progress in slot 1, matching
        // onFieldChange; there is no LiveData slot.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) bindings[1]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.preview);
        setContainedBinding(this.progress);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and the only one that changes a value here, through
                // setProgress(3); the constructor's call makes the first pass apply it.
                mDirtyFlags = 0x4L;
        }
        // The includes are invalidated separately because their values are not covered by this
        // mask.
        preview.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (preview.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes receive the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        preview.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 exist; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePreview((com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding) object, fieldId);
            case 1 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePreview(com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding Preview, int fieldId) {
        // Only a whole-object change from the include marks it dirty; other field ids return false
        // and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets a bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.progress.setProgress(3);
        }
        // Nested bindings run after setProgress has been called on the progress include.
        executeBindingsOn(preview);
        executeBindingsOn(progress);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): preview
        flag 1 (0x2L): progress
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
