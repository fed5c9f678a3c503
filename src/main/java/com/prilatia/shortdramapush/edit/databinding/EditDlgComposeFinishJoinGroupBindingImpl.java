/*
 * Concrete binding for the join-group dialog that copies four strings from a
 * ComposeFinishGuideRESP into the title, subtitle, button text and an unnamed ImageView. The
 * constructor maps the inflated hierarchy into eight slots, hands the id-bearing views to the base
 * class and schedules a first rebind. setBean or setVariable record the bean and set a dirty bit.
 * executeBindings later snapshots and clears the bits under the instance lock and, when either bit
 * is set, reads the bean and applies all four values together.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgComposeFinishJoinGroupBindingImpl extends EditDlgComposeFinishJoinGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry only an id get slots five to seven; slot zero is the root and slots one
        // to four are the bound views the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_info, 5);
        sViewsWithIds.put(R.id.fl_bg, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public EditDlgComposeFinishJoinGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditDlgComposeFinishJoinGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLConstraintLayout) bindings[5]
            , (com.noober.background.view.BLFrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBtn.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the flag that forces a full pass, so the first executeBindings applies every view
        // even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, discarding the all-ones value from the field
                // initializer; the 0x3 mask in executeBindings still matches.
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
        // Returns false for any variable id other than bean, so the caller can tell the id was not
        // consumed.
        if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        // Views are updated when the pending bindings execute, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, matching the zero local field count given to the
        // base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setBean arriving while views
            // update sets a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP bean = mBean;
        java.lang.String beanQrCodeImage = null;
        java.lang.String beanTitle = null;
        java.lang.String beanButtonText = null;
        java.lang.String beanSubTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four strings stay null. Example: after construction the
                // flags are 0x2, 0x2 & 0x3 is nonzero, the bean is null, and each of the four
                // setters receives null.
                if (bean != null) {
                    // read bean.qrCodeImage
                    beanQrCodeImage = bean.getQrCodeImage();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.buttonText
                    beanButtonText = bean.getButtonText();
                    // read bean.subTitle
                    beanSubTitle = bean.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.mboundView3, beanQrCodeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtn, beanButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, beanSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
