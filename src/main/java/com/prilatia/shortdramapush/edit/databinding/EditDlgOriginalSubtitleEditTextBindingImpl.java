/*
 * Binds the contentStr string to the subtitle edit text. setContentStr stores the value, sets
 * dirty bit 0x1, notifies property observers and schedules a pass. executeBindings takes and
 * clears the mask under the instance lock. It writes the string to the text field when either the
 * value bit or the full-rebind bit is set. No observable fields are tracked, so field changes
 * never trigger work.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgOriginalSubtitleEditTextBindingImpl extends EditDlgOriginalSubtitleEditTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts in this tree.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the confirm button is found by id, at slot 2; slot 0 is the root and slot 1 is the
        // edit text, located through the tag the layout gives bound views.
        sViewsWithIds.put(R.id.tv_confirm, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditDlgOriginalSubtitleEditTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EditDlgOriginalSubtitleEditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[2]
            );
        // Clears the tag used to locate the edit text during mapping.
        this.etSubtitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the text is rewritten on the next pass even if
                // contentStr never changed.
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
        // Only BR.contentStr is accepted; the cast throws ClassCastException if a non-String is
        // passed for that id.
        if (BR.contentStr == variableId) {
            setContentStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentStr(@Nullable String ContentStr) {
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's contentStr property react before the rebind runs.
        notifyPropertyChanged(BR.contentStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and then clears the mask under the lock, so a setContentStr call during
            // the pass sets a new bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String contentStr = mContentStr;
        // 0x3 covers the value bit and the full-rebind bit. Right after construction the mask is
        // 0x2, and 0x2 & 0x3 is 2, so the text is set, to null if no string was given.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals what the
            // field already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, contentStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentStr
        flag 1 (0x2L): null
    flag mapping end*/
}
