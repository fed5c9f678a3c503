/*
 * Resolves the views of its superclass's layout once in the constructor: the root DragFrameLayout
 * at slot 0 and nine tagged views at slots 1 to 9, then hands them to DupLayoutSubThumbsBinding.
 * With no variables or observed fields, invalidateAll only sets one dirty bit and requests a
 * rebind, and executeBindings just clears it.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.widget.DragFrameLayout;
import com.brareto.de_duplicate.widget.ObservalLinearLayout;
import com.brareto.ms_tl.bar.BarDrawView;
import com.brareto.ms_tl.bar.BarGroupView;
import com.brareto.ms_tl.bar.SwapItemView;
import com.brareto.ui.widget.ObservableHorizontalScrollView;

public class DupLayoutSubThumbsBindingImpl extends DupLayoutSubThumbsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the view's slot in the bindings array; slot 0 is left for the root, which
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollThumb, 1);
        sViewsWithIds.put(R.id.bar_timeline, 2);
        sViewsWithIds.put(R.id.layout_main_video, 3);
        sViewsWithIds.put(R.id.scrollVertical, 4);
        sViewsWithIds.put(R.id.layout_thumbs, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.layout_items, 7);
        sViewsWithIds.put(R.id.iv_add, 8);
        sViewsWithIds.put(R.id.swapView, 9);
    }

    public DupLayoutSubThumbsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers slot 0 plus the nine ids numbered 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DupLayoutSubThumbsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are passed in superclass parameter order, so slots appear out of sequence;
        // layoutCenter receives bindings[0], the root.
        super(bindingComponent, root, 0
            , (BarDrawView) bindings[2]
            , (ImageView) bindings[8]
            , (DragFrameLayout) bindings[0]
            , (ObservalLinearLayout) bindings[7]
            , (BarGroupView) bindings[3]
            , (FrameLayout) bindings[5]
            , (ObservableHorizontalScrollView) bindings[1]
            , (ScrollView) bindings[4]
            , (Space) bindings[6]
            , (SwapItemView) bindings[9]
            );
        // layoutCenter is the root here, so this clears the root's view tag before setRootTag
        // stores this binding on it.
        this.layoutCenter.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and keeps no value, as the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass just resets the flags under the same lock hasPendingBindings
        // reads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
