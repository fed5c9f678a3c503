/*
 * Fills the join-group dialog's title, subtitle, button text and QR image from an OrderAfterRESP.
 * setBean stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * 0x2. executeBindings later takes and clears the bits and, if either is set, copies the four bean
 * fields to the views. No observer slots are used, so edits inside the bean after setBean reach
 * the views only after another setBean or invalidateAll call.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.account.BR;
import com.prilatia.shortdramapush.account.R;
import com.prilatia.shortdramapush.account.bean.OrderAfterRESP;

public class AccountDialogJoinGroupBindingImpl extends AccountDialogJoinGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without bound values go to slots 5 and 6 of the 7-slot array; slots 0 to 4 are the
        // root, title (1), subtitle (2), QR image (3) and button (4).
        sViewsWithIds.put(R.id.cl_info, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AccountDialogJoinGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountDialogJoinGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, which is why onFieldChange never has a case to handle.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBtn.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass runs even with a null
        // bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than BR.bean returns false.
        if (BR.bean == variableId) {
            setBean((OrderAfterRESP) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable OrderAfterRESP Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every call returns false and never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setBean during the pass sets a bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.account.bean.OrderAfterRESP bean = mBean;
        java.lang.String beanTitle = null;
        java.lang.String beanSubTitle = null;
        java.lang.String beanButtonText = null;
        java.lang.String beanQrCodeImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four strings stay null, and null is still passed to each
                // view below.
                if (bean != null) {
                    // read bean.subTitle
                    beanSubTitle = bean.getSubTitle();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.buttonText
                    beanButtonText = bean.getButtonText();
                    // read bean.qrCodeImage
                    beanQrCodeImage = bean.getQrCodeImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The QR image URL goes to the slot-3 ImageView, which has no public field, through
            // loadImageUrl.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.mboundView3, beanQrCodeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtn, beanButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, beanSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
        }
    }
}
