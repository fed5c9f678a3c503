/*
 * Binds the views of a VIP purchase screen to a VipViewModel. It reads three LiveData values from
 * the model (the selected product, the payment type and the agreement flag) and turns them into
 * texts, visibility and icon drawables. Setting the model, or a change in any observed LiveData,
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the object lock and recomputes only the groups whose bits are set. Bit 0x1 is the
 * selected product, 0x2 the payment type, 0x4 the agreement flag, 0x8 the model itself and 0x10 a
 * full invalidation, so the masks 0x19, 0x1a and 0x1c each mean "this LiveData or anything
 * broader".
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.account.BR;
import com.prilatia.shortdramapush.account.R;
import com.prilatia.shortdramapush.account.vm.VipViewModel;

public class AccountActivityVipBindingImpl extends AccountActivityVipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts are mapped for this layout.
        sIncludes = null;
        // Views that carry no bound value are mapped by id to fixed slots 7 to 25 of the bindings
        // array; the views that receive bound values take slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_bg, 7);
        sViewsWithIds.put(R.id.vStatusBarSpace, 8);
        sViewsWithIds.put(R.id.iv_vip_page_bg, 9);
        sViewsWithIds.put(R.id.vv_top_video_bg, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
        sViewsWithIds.put(R.id.rv_vip, 12);
        sViewsWithIds.put(R.id.iv_vip_rights_table, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
        sViewsWithIds.put(R.id.tvTitle, 15);
        sViewsWithIds.put(R.id.tv_sub_manager, 16);
        sViewsWithIds.put(R.id.ll_pay_menu, 17);
        sViewsWithIds.put(R.id.ll_pay_type, 18);
        sViewsWithIds.put(R.id.ll_pay_type_ali, 19);
        sViewsWithIds.put(R.id.tv_alipay, 20);
        sViewsWithIds.put(R.id.ll_pay_type_wx, 21);
        sViewsWithIds.put(R.id.tv_wxpay, 22);
        sViewsWithIds.put(R.id.ll_pay, 23);
        sViewsWithIds.put(R.id.ll_sub, 24);
        sViewsWithIds.put(R.id.tv_sub_tip, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills a 26-slot array, which is the highest slot index 25
     * plus one; a new view with a higher slot needs this count raised.
     */
    public AccountActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AccountActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots, matching updateLiveDataRegistration slots 0, 1
        // and 2 and the cases in onFieldChange. The casts must follow the parameter order of the
        // parent constructor.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (com.noober.background.view.BLLinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[8]
            , (androidx.media3.ui.PlayerView) bindings[10]
            );
        // Clears the tags on the seven views that receive bound values, slots 0 to 6; setRootTag
        // then ties this binding to the root view.
        this.cbSub.setTag(null);
        this.ivPayTypeAli.setTag(null);
        this.ivPayTypeWx.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAutoSubTip.setTag(null);
        this.tvPay.setTag(null);
        this.tvVipTips.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x10 and schedules a first full pass, so every
        // group runs once even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because each group mask (0x19, 0x1a, 0x1c) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter, LiveData change or invalidation until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.vm returns false, so the caller can tell that the variable was not
        // taken.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // A non-null value that is not a VipViewModel fails the cast here; null is accepted
            // and clears the model.
            setVm((VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable VipViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of all three group masks, so a new model recomputes everything. The
            // LiveData observers are moved to the new model's LiveData only in the next
            // executeBindings pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 selectItem, 1 payType, 2
        // selectAgree. Any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectItem((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean>) object, fieldId);
            case 1 :
                return onChangeVmPayType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmSelectAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectItem(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean> VmSelectItem, int fieldId) {
        // Only BR._all marks the group dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPayType(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPayType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelectAgree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under one lock, so a change that arrives while the
            // views are being updated sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmItemAccord = null;
        java.lang.String vmItemExtendsAutoSubText = null;
        // The model is read once, so the whole pass uses one reference; with a null model every
        // value below stays null, false or 0.
        com.prilatia.shortdramapush.account.vm.VipViewModel vm = mVm;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSelectAgree = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSelectAgree = null;
        java.lang.Boolean vmSelectAgree10 = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeAliAndroidContent7 = null;
        com.prilatia.shortdramapush.providers.pay.NewProductListBean vmSelectItem10 = null;
        com.prilatia.shortdramapush.providers.pay.ExtendBean vmSelectItem10Extends = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean> vmSelectItem = null;
        java.lang.String vmItemExtendsBtnText = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeWxAndroidContent9 = null;
        boolean vmItemExtendsAutoSubTextIsEmpty = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableCbSubAndroidContent11 = null;
        boolean vmSelectItemDataIsEmpty10 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPayType = null;
        java.lang.String payBtnText = null;
        java.lang.Integer vmPayType7 = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmPayType7 = 0;
        boolean vmPayType7Andaliboolean = false;
        boolean vmPayType7Andwxboolean = false;
        boolean vmItemExtendsBtnTextIsEmpty13 = false;
        boolean vmItemExtendsAgreementChecked = false;
        boolean vmItemExtendsAgreementChecked1 = false;

        // 0x1f is any of the five change bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Product group: runs on bit 0x1, 0x8 or 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.selectItem
                        vmSelectItem = vm.getSelectItem();
                    }
                    // Re-points observer slot 0 at the current model's selectItem, or at null when
                    // there is no model, so later product changes reach onFieldChange.
                    updateLiveDataRegistration(0, vmSelectItem);


                    if (vmSelectItem != null) {
                        // read vm.selectItem.getValue()
                        vmSelectItem10 = vmSelectItem.getValue();
                    }


                    // With no selected product, accord and extends stay null.
                    if((vmSelectItem10) != null) {
                        // read vm.selectItem.getValue().accord
                        vmItemAccord = vmSelectItem10.getAccord();
                        // read vm.selectItem.getValue().extends
                        vmSelectItem10Extends = vmSelectItem10.getExtends();
                    }


                    // read !TextUtils.isEmpty(vm.selectItem.getValue().accord)
                    vmSelectItemDataIsEmpty10 = !android.text.TextUtils.isEmpty(vmItemAccord);


                    // With null extends, autoSubText and btnText stay null and agreementChecked
                    // stays false. cbSub is then shown (its flag is the negation, true), the
                    // auto-subscribe tip is hidden, and the button falls back to the price text.
                    if((vmSelectItem10Extends) != null) {
                        // read vm.selectItem.getValue().extends.autoSubText
                        vmItemExtendsAutoSubText = vmSelectItem10Extends.getAutoSubText();
                        // read vm.selectItem.getValue().extends.btnText
                        vmItemExtendsBtnText = vmSelectItem10Extends.getBtnText();
                        // read vm.selectItem.getValue().extends.agreementChecked
                        vmItemExtendsAgreementChecked = vmSelectItem10Extends.getAgreementChecked();
                    }


                    // read !TextUtils.isEmpty(vm.selectItem.getValue().extends.autoSubText)
                    vmItemExtendsAutoSubTextIsEmpty = !android.text.TextUtils.isEmpty(vmItemExtendsAutoSubText);
                    // read TextUtils.isEmpty(vm.selectItem.getValue().extends.btnText)
                    vmItemExtendsBtnTextIsEmpty13 = android.text.TextUtils.isEmpty(vmItemExtendsBtnText);


                    // read !vm.selectItem.getValue().extends.agreementChecked
                    vmItemExtendsAgreementChecked1 = !vmItemExtendsAgreementChecked;
                // The button uses the product's btnText when it is non-empty. Otherwise it shows a
                // fixed prefix followed by price / 100f: price 1990 appends 19.9, price 1000
                // appends 10.0, and no selected product appends 0.0.
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmItemExtendsBtnTextIsEmpty13) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read TextUtils.isEmpty(vm.selectItem.getValue().extends.btnText) ? ("确认协议并支付￥" + price / 100f) : vm.selectItem.getValue().extends.btnText
                    payBtnText = (vmItemExtendsBtnTextIsEmpty13) ? ("确认协议并支付￥" + (((vmSelectItem10) == null) ? (0f) : (vmSelectItem10.getPrice() / 100f))) : (vmItemExtendsBtnText);
            }
            // Payment-type group: runs on bit 0x2, 0x8 or 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.payType
                        vmPayType = vm.getPayType();
                    }
                    // Re-points observer slot 1 at the current model's payType.
                    updateLiveDataRegistration(1, vmPayType);


                    // A null LiveData or a null value unboxes to 0, which matches neither 1 nor 2,
                    // so both payment icons show unselected.
                    if (vmPayType != null) {
                        // read vm.payType.getValue()
                        vmPayType7 = vmPayType.getValue();
                    }


                    // read @androidx.databinding.ViewDataBinding@safeUnbox(vm.payType.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmPayType7 = androidx.databinding.ViewDataBinding.safeUnbox(vmPayType7);
                    // read vm.payType.getValue() == 1
                    vmPayType7Andaliboolean = androidxDatabindingViewDataBindingSafeUnboxVmPayType7 == 1;
                    // read vm.payType.getValue() == 2
                    vmPayType7Andwxboolean = androidxDatabindingViewDataBindingSafeUnboxVmPayType7 == 2;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmPayType7Andaliboolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Value 1 selects the ivPayTypeAli icon and value 2 selects the ivPayTypeWx icon.
                // For example, payType 2 gives Ali account_cb_unselect and Wx account_cb_select;
                // any other value leaves both unselected.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmPayType7Andwxboolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read vm.payType.getValue() == 1 ? account_cb_select : account_cb_unselect
                    androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeAliAndroidContent7 = vmPayType7Andaliboolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeAli.getContext(), R.drawable.account_cb_select) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeAli.getContext(), R.drawable.account_cb_unselect);
                    // read vm.payType.getValue() == 2 ? account_cb_select : account_cb_unselect
                    androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeWxAndroidContent9 = vmPayType7Andwxboolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeWx.getContext(), R.drawable.account_cb_select) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeWx.getContext(), R.drawable.account_cb_unselect);
            }
            // Agreement group: runs on bit 0x4, 0x8 or 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (vm != null) {
                        // read vm.selectAgree
                        vmSelectAgree = vm.getSelectAgree();
                    }
                    // Re-points observer slot 2 at the current model's selectAgree.
                    updateLiveDataRegistration(2, vmSelectAgree);


                    if (vmSelectAgree != null) {
                        // read vm.selectAgree.getValue()
                        vmSelectAgree10 = vmSelectAgree.getValue();
                    }


                    // read @androidx.databinding.ViewDataBinding@safeUnbox(vm.selectAgree.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSelectAgree = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectAgree10);
                // A null selectAgree unboxes to false, which picks the unselected suggestion
                // drawable for cbSub.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmSelectAgree) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(vm.selectAgree.getValue()) ? account_login_ic_suggestion_selected : account_login_ic_suggestion_unselect
                    androidxAppcompatContentResAppCompatResourcesGetDrawableCbSubAndroidContent11 = androidxDatabindingViewDataBindingSafeUnboxVmSelectAgree ? androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSub.getContext(), R.drawable.account_login_ic_suggestion_selected) : androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSub.getContext(), R.drawable.account_login_ic_suggestion_unselect);
            }
        }
        // Views are written only for groups whose bits are set, so a payType change alone leaves
        // the texts and visibilities untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            // cbSub gets the negation of agreementChecked: it receives true when the product does
            // not have the agreement pre-checked.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.cbSub, vmItemExtendsAgreementChecked1);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvAutoSubTip, vmItemExtendsAutoSubTextIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutoSubTip, vmItemExtendsAutoSubText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPay, payBtnText);
            // tvVipTips receives true only when accord is non-empty.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvVipTips, vmSelectItemDataIsEmpty10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipTips, vmItemAccord);
        }
        // cbSub's image comes from the agreement group, while its visibility comes from the
        // product group, so the two can change in separate passes.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.cbSub, androidxAppcompatContentResAppCompatResourcesGetDrawableCbSubAndroidContent11);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeAli, androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeAliAndroidContent7);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeWx, androidxAppcompatContentResAppCompatResourcesGetDrawableIvPayTypeWxAndroidContent9);
        }
    }
}
