/*
 * Concrete binding that shows the countdown string from the dialog's CountDownViewModel in a
 * TextView that has no id. setVm stores the model and requests a rebind. executeBindings then
 * reads vm.getCountDownText(), registers that LiveData in observer slot 0, and copies its current
 * value into the text. Later LiveData changes return through slot 0 of onFieldChange, set a dirty
 * bit and cause another pass. Like any LiveData in data binding, it is observed only after a
 * lifecycle owner has been set on the binding.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.account.BR;
import com.prilatia.shortdramapush.account.R;

/**
 * Binds the retention dialog to its CountDownViewModel. Dirty bits: 0x1 vm.countDownText, 0x2 the
 * vm variable, 0x4 full invalidation.
 */
public class AccountDialogVipExitBindingImpl extends AccountDialogVipExitBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views with an id are listed here. Slot 1, the countdown TextView, has no id, so it
        // is found through its binding tag and kept in the private mboundView1 rather than in a
        // public field.
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.account_title, 3);
        sViewsWithIds.put(R.id.account_desc, 4);
        sViewsWithIds.put(R.id.ll_price, 5);
        sViewsWithIds.put(R.id.tv_cur_price, 6);
        sViewsWithIds.put(R.id.account_price_line, 7);
        sViewsWithIds.put(R.id.ll_countdown, 8);
        sViewsWithIds.put(R.id.ll_pay, 9);
        sViewsWithIds.put(R.id.llAlipay, 10);
        sViewsWithIds.put(R.id.llWechat, 11);
        sViewsWithIds.put(R.id.btnPay, 12);
        sViewsWithIds.put(R.id.ll_sub, 13);
        sViewsWithIds.put(R.id.cb_sub, 14);
        sViewsWithIds.put(R.id.tv_sub_tip, 15);
        sViewsWithIds.put(R.id.img_center, 16);
        sViewsWithIds.put(R.id.btnClose, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AccountDialogVipExitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 18 slots: 0 is the root FrameLayout, 1 is the countdown text, and 2 to 17 are
        // the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AccountDialogVipExitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observable local fields. It matches the single
        // LiveData slot used in onFieldChange and executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.noober.background.view.BLLinearLayout) bindings[12]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. That bit is inside the 0x7 mask in
                // executeBindings, so the next pass rereads both the model and the text.
                mDirtyFlags = 0x4L;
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
        // Returns true only for the vm variable id. A non-null value of another type under that id
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel Vm) {
        // The model is stored first, then its bit is marked and property listeners are notified,
        // and only then is the rebind scheduled, so the pass already sees the new model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCountDownText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCountDownText(androidx.lifecycle.MutableLiveData<java.lang.String> VmCountDownText, int fieldId) {
        // Only the _all field id sets bit 0x1 and returns true, which makes the base class
        // schedule a rebind. Any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCountDownText = null;
        java.lang.String vmCountDownTextGetValue = null;
        com.prilatia.shortdramapush.account.ui.VipExitDialog.CountDownViewModel vm = mVm;

        // Every dirty bit is inside 0x7, so any change rereads the LiveData. For example, after
        // setVm the flags are 0x2, and 0x2 & 0x7 is nonzero. With vm null, slot 0 is unregistered
        // and the text is set from a null value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.countDownText
                    vmCountDownText = vm.getCountDownText();
                }
                // This re-registers on every pass. It moves the observer to the new LiveData when
                // the model is replaced, and it does nothing when the LiveData is the same object.
                updateLiveDataRegistration(0, vmCountDownText);


                if (vmCountDownText != null) {
                    // read vm.countDownText.getValue()
                    vmCountDownTextGetValue = vmCountDownText.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmCountDownTextGetValue);
        }
    }
}
