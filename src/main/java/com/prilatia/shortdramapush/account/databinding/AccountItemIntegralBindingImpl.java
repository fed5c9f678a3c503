/*
 * Concrete binding for one goods row. It writes the item's title, accord and price into three
 * TextViews, and it marks the row root selected when the item equals the model's current goods.
 * Setting item or vm ORs in a dirty bit and schedules a rebind. executeBindings redoes the texts
 * only under the 0xa mask, which covers the item bit and full refresh, while it redoes the
 * selection on any bit. The model's curGoods LiveData is observed in slot 0, so changing it reruns
 * the selection check in each row observing that model.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.account.BR;
import com.prilatia.shortdramapush.account.R;

/**
 * Binds one points goods row. Dirty bits: 0x1 vm.curGoods, 0x2 the item variable, 0x4 the vm
 * variable, 0x8 full invalidation. The row is selected while its item is vm.curGoods.
 */
public class AccountItemIntegralBindingImpl extends AccountItemIntegralBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvPriceUnit is keyed by id, because executeBindings never writes to it. Slots 1 to
        // 3 receive values and are reached through their binding tags.
        sViewsWithIds.put(R.id.tvPriceUnit, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AccountItemIntegralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccountItemIntegralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 matches the single observed LiveData, vm.curGoods.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags are cleared on the three text views that executeBindings writes.
        // tvPriceUnit is left as it is.
        this.tvIntegralName.setTag(null);
        this.tvIntegralNum.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Dispatches by variable id. Any other id returns false, so the caller can tell the layout
        // has no such variable.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.providers.pay.NewProductListBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.account.vm.IntegralViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.providers.pay.NewProductListBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 falls in both the 0xa text mask and the 0xf selection mask, so a new item
            // redoes everything.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.prilatia.shortdramapush.account.vm.IntegralViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is outside the 0xa mask, so a new model reruns only the selection check and
            // leaves the texts alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurGoods((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurGoods(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean> VmCurGoods, int fieldId) {
        // Only the _all field id sets bit 0x1 and returns true, which lets the base class schedule
        // a rebind.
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
        com.prilatia.shortdramapush.providers.pay.NewProductListBean item = mItem;
        com.prilatia.shortdramapush.account.vm.IntegralViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.providers.pay.NewProductListBean> vmCurGoods = null;
        com.prilatia.shortdramapush.providers.pay.NewProductListBean vmCurGoodsGetValue = null;
        boolean itemEqualsVmCurGoods = false;
        java.lang.String itemTitle = null;
        java.lang.String itemAccord = null;
        java.lang.String itemPriceText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // The texts are recomputed only when 0x2 or 0x8 is set. The price is divided by 100:
            // getPrice() 1990 gives "19.9", 2000 gives "20.0", and a null item gives "0.0".
            if ((dirtyFlags & 0xaL) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.accord
                        itemAccord = item.getAccord();
                    }
                    // read item.price / 100f
                    itemPriceText = java.lang.String.valueOf(((item) == null) ? (0f) : (item.getPrice() / 100f));
            }

                if (vm != null) {
                    // read vm.curGoods
                    vmCurGoods = vm.getCurGoods();
                }
                // This runs on every pass. A replaced model moves the observer to its curGoods
                // LiveData, and a null model clears slot 0.
                updateLiveDataRegistration(0, vmCurGoods);


                // Selection compares the item with the LiveData's current value using item.equals,
                // and a null item always leaves the row unselected.
                if (vmCurGoods != null) {
                    // read vm.curGoods.getValue()
                    vmCurGoodsGetValue = vmCurGoods.getValue();
                }


                // read item == vm.curGoods.getValue()
                itemEqualsVmCurGoods = (item) != null && item.equals(vmCurGoodsGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            this.mboundView0.setSelected(itemEqualsVmCurGoods);
        }
        // The texts are written only when the item bit or the full-refresh bit is set, so a
        // curGoods change updates the selection without touching the text.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntegralName, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntegralNum, itemAccord);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, itemPriceText);
        }
    }
}
