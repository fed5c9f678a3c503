/*
 * Concrete binding for the deduplication dialog with no variables and no expressions, so it only
 * resolves views and keeps the binding life cycle going. The constructor maps the hierarchy into
 * twelve slots, root first and the eleven id-bearing views after it, passes them to the base class
 * and requests a first rebind. executeBindings merely clears the dirty flag, since nothing in the
 * layout is computed from data.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;

public class EditDlgDeduplicationConfigBindingImpl extends EditDlgDeduplicationConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are the array indices the constructor casts. For instance, tv_title lands
        // in slot 1 and becomes the base class tvTitle, and fl_fold_btn lands in slot 11 and
        // becomes flFoldBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_size_title, 3);
        sViewsWithIds.put(R.id.sw_blur_bg, 4);
        sViewsWithIds.put(R.id.rv_size, 5);
        sViewsWithIds.put(R.id.ll_deduplication_type, 6);
        sViewsWithIds.put(R.id.tv_preview_video, 7);
        sViewsWithIds.put(R.id.rv_deduplication_type, 8);
        sViewsWithIds.put(R.id.rv_deduplication_effect, 9);
        sViewsWithIds.put(R.id.fl_unfold_btn, 10);
        sViewsWithIds.put(R.id.fl_fold_btn, 11);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;

    public EditDlgDeduplicationConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditDlgDeduplicationConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.noober.background.view.BLLinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag stands for rebinding everything; hasPendingBindings reports true
                // until executeBindings zeroes it.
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
        // With no observed fields registered, every field change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resetting the flag still matters, because hasPendingBindings and later rebind
            // requests depend on it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
