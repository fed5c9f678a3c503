/*
 * Creates the concrete binding for vip_act_open_vip from a twenty-three-slot array. Slot 0 is the
 * RelativeLayout root, and slots 1 to 22 are filled by view id through the static table. The
 * layout has no includes, variables or observable fields, so after construction the binding only
 * tracks one dirty flag. invalidateAll sets that flag and executeBindings clears it without
 * writing any view values.
 */
package com.brareto.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.vip.R;

public class VipActOpenVipBindingImpl extends VipActOpenVipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 22. For example, R.id.buyVip maps to 21, and bindings[21] is
        // passed as the buyVip argument.
        sViewsWithIds.put(R.id.avatarLayout, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.vipExpire, 4);
        sViewsWithIds.put(R.id.vipLevel, 5);
        sViewsWithIds.put(R.id.tvAlipaySign, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.comboList, 8);
        sViewsWithIds.put(R.id.marketingText, 9);
        sViewsWithIds.put(R.id.noNeedBuyMoreHint, 10);
        sViewsWithIds.put(R.id.alipayLayout, 11);
        sViewsWithIds.put(R.id.alipayChecker, 12);
        sViewsWithIds.put(R.id.wechatPayLayout, 13);
        sViewsWithIds.put(R.id.wechatChecker, 14);
        sViewsWithIds.put(R.id.inviteCodeLayout, 15);
        sViewsWithIds.put(R.id.inviteCode, 16);
        sViewsWithIds.put(R.id.discountPrice, 17);
        sViewsWithIds.put(R.id.privilegeDetail, 18);
        sViewsWithIds.put(R.id.vipPrivilege, 19);
        sViewsWithIds.put(R.id.bottomLayout, 20);
        sViewsWithIds.put(R.id.buyVip, 21);
        sViewsWithIds.put(R.id.protocol, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VipActOpenVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 must cover every slot index used here: the root slot 0 plus the table's slots 1 to
        // 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private VipActOpenVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // alipayChecker comes first and reads slot 12.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (com.github.florent37.shapeofview.shapes.CircleView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (com.androidkun.xtablayout.XTabLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root, so bind on the same view returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since there are no variables to track separately.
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
        // With no included bindings, the dirty flag alone decides the answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the call stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to apply; clearing the flag is what makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
