/*
 * Pushes a SizeInfoBean into the size item's views. setBean records bit 0x1 in a dirty mask and
 * requests a rebind; executeBindings later copies and clears that mask, reads the bean's size name
 * and ratio, and sends them to the label and the sizing view. Bit 0x2 marks a full refresh, and
 * the mask is read and written only while holding the binding's own lock. No observable field is
 * registered, so edits made inside the bean show only after setBean or invalidateAll is called
 * again.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditItemSizeBindingImpl extends EditItemSizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings finds all three views through their binding tags alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditItemSizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 is the root ConstraintLayout, 1 the sizing
        // view and 2 the name label, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EditItemSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLView) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout used to locate these views, leaving the tag slot free for
        // other code.
        this.mboundView0.setTag(null);
        this.sizeView.setTag(null);
        this.tvSizeName.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the views are filled even if setBean is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings treats bit 0x2 like a bean
                // change through its 0x3 mask.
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
        if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the bean property changed.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock consumes each dirty bit once; a setBean that arrives
        // during this pass sets a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanName = null;
        com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean bean = mBean;
        java.lang.String beanSizeRatio = null;

        // Mask 0x3 covers both bits: after setBean the flags are 0x1, after invalidateAll they are
        // 0x2, and either way both getters run. With a null bean both values stay null and are
        // still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.sizeName
                    beanName = bean.getSizeName();
                    // read bean.sizeRatio
                    beanSizeRatio = bean.getSizeRatio();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindConstraintDimensionRatio(this.sizeView, beanSizeRatio);
            // TextViewBindingAdapter.setText skips the update when the new text equals what the
            // label already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeName, beanName);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
