/*
 * Maps the inflated points screen into fields, tracks pending work in a dirty bit mask, and on
 * each rebind copies three point values from the view model's user info into text views. Setting
 * the view model sets 0x2, a change in the observed user info LiveData sets 0x1, and a full
 * invalidation sets 0x4; each then requests a rebind. executeBindings takes and clears the mask
 * under the lock and applies only what those bits select. The included title bar binding is held
 * as a child, so invalidation, pending checks, lifecycle owner and rebinding are forwarded to it.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.account.BR;
import com.prilatia.shortdramapush.account.R;

public class AccountActivityIntegralBindingImpl extends AccountActivityIntegralBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: slot 0 hosts the include whose title bar binding lands in slot 4, the
        // ids below take slots 5 to 17, and slots 1 to 3 are filled from their binding tags.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {4},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvIntegralHistory, 5);
        sViewsWithIds.put(R.id.llRoot, 6);
        sViewsWithIds.put(R.id.blUserIntegralCard, 7);
        sViewsWithIds.put(R.id.tvUserIntegralTitle, 8);
        sViewsWithIds.put(R.id.tvUserIntegralSubTitle, 9);
        sViewsWithIds.put(R.id.tvUserIntegralSubTimeTitle, 10);
        sViewsWithIds.put(R.id.rvIntegralGoods, 11);
        sViewsWithIds.put(R.id.btnPay, 12);
        sViewsWithIds.put(R.id.ivIntegralImg1, 13);
        sViewsWithIds.put(R.id.ivIntegralImg2, 14);
        sViewsWithIds.put(R.id.tvUserAgreement, 15);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 16);
        sViewsWithIds.put(R.id.tvHint, 17);
    }
    @NonNull
    private final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    public AccountActivityIntegralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AccountActivityIntegralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only slot 0, the user info LiveData, is
        // ever registered.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLConstraintLayout) bindings[7]
            , (com.noober.background.view.BLButton) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Marks everything dirty; invalidateAll below then narrows the mask to 0x4 and requests
        // the first rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[4];
        // Registering the title bar as a child lets executeBindingsOn and the lifecycle calls
        // reach it.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvUserIntegral.setTag(null);
        this.tvUserIntegralSub.setTag(null);
        this.tvUserIntegralSubTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the mask rather than OR-ing into it, dropping pending 0x1 or 0x2
                // bits; 0x4 alone still passes the 0x7 test, so every text and the title are
                // redone.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as up to date only when both this mask and the title bar's own are
        // clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known here; any other id returns false and leaves state
        // unchanged.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.account.vm.IntegralViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.account.vm.IntegralViewModel Vm) {
        // A null view model is accepted; the next rebind then writes null into all three point
        // texts.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so its own LiveData bindings observe the same
        // lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserInfo((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.account.UserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfo(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.account.UserInfo> VmUserInfo, int fieldId) {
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
            // Copying and clearing under the lock means a change arriving during the rest of this
            // method sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.account.vm.IntegralViewModel vm = mVm;
        java.lang.String vmUserInfoPointsTemp = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.account.UserInfo> vmUserInfo = null;
        java.lang.String vmUserInfoPointsResetTime = null;
        com.prilatia.shortdramapush.providers.account.UserInfo vmUserInfoGetValue = null;
        com.prilatia.shortdramapush.providers.account.UserInfo.Points vmUserInfoPoints = null;
        java.lang.String vmUserInfoPointsPerpetual = null;

        // 0x7 is the union of all three bits, so any pending change reruns the read chain; for
        // example, a user info update alone gives 0x1 & 0x7 = 1 and refreshes the texts.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read vm != null
                    boolean vmJavaLangObjectNull = (vm) != (null);


                    // read vm != null ? vm.userInfo : null
                    vmUserInfo = ((vmJavaLangObjectNull) ? (vm.getUserInfo()) : (null));


                    // Registers or replaces the observer in slot 0, so a new view model with a
                    // different LiveData stops updates from the old one.
                    updateLiveDataRegistration(0, vmUserInfo);


                    // read vm.userInfo != null ? vm.userInfo.getValue() : null
                    vmUserInfoGetValue = (((vmUserInfo) != (null)) ? (vmUserInfo.getValue()) : (null));



                        // read vm.userInfo.getValue().points
                        vmUserInfoPoints = ((vmUserInfoGetValue) != (null)) ? (vmUserInfoGetValue.getPoints()) : (null);


                        // read vm.userInfo.getValue().points != null
                        boolean vmUserInfoPointsJavaLangObjectNull = (vmUserInfoPoints) != (null);


                        // read vm.userInfo.getValue().points != null ? vm.userInfo.getValue().points.resetTime : null
                        vmUserInfoPointsResetTime = ((vmUserInfoPointsJavaLangObjectNull) ? (vmUserInfoPoints.getResetTime()) : (null));


                        // read vm.userInfo.getValue().points != null ? vm.userInfo.getValue().points.perpetual : null
                        vmUserInfoPointsPerpetual = ((vmUserInfoPointsJavaLangObjectNull) ? (vmUserInfoPoints.getPerpetual()) : (null));


                        // read vm.userInfo.getValue().points != null ? vm.userInfo.getValue().points.temp : null
                        vmUserInfoPointsTemp = ((vmUserInfoPointsJavaLangObjectNull) ? (vmUserInfoPoints.getTemp()) : (null));
            }
        // Only a full invalidation resets the title; after setVm alone the mask is 0x2, and since
        // 0x2 & 0x4 is 0 the title is left as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            mboundView0.setTitle("积分中心");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Each step of the chain above falls back to null, so a missing view model, user info,
            // value or points object gives these three text views null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntegral, vmUserInfoPointsPerpetual);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntegralSub, vmUserInfoPointsTemp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntegralSubTime, vmUserInfoPointsResetTime);
        }
        // The title bar's pending bindings run after this binding's own, so the title set above is
        // applied in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
