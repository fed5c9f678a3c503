/*
 * Builds the concrete binding for vip_act_channel_promotion. The static tables tell mapBindings
 * which slot of a fifteen-element array each view goes into, and the private constructor casts
 * those slots into the superclass fields. The layout declares no variables and no observable
 * fields, so a binding pass only clears the dirty flag and runs the nested binding of the included
 * vip_part_channel_comment layout. Invalidation, pending-binding checks and lifecycle owner
 * changes are all forwarded to that nested binding so both trees stay in step.
 */
package com.brareto.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.vip.R;

public class VipActChannelPromotionBindingImpl extends VipActChannelPromotionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen is the total slot count: slot 0 is the root, slot 1 is the container holding the
        // include, slot 2 is the included binding, and slots 3 to 14 are the views mapped by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Declares that the view in slot 1 contains one include of vip_part_channel_comment, whose
        // binding object is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"vip_part_channel_comment"},
            new int[] {2},
            new int[] {R.layout.vip_part_channel_comment});
        // Each entry maps a view id to a slot. For example, R.id.back maps to 3, so bindings[3]
        // becomes the back field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.danmaku, 4);
        sViewsWithIds.put(R.id.comboList, 5);
        sViewsWithIds.put(R.id.marketingText, 6);
        sViewsWithIds.put(R.id.alipayLayout, 7);
        sViewsWithIds.put(R.id.payByAlipay, 8);
        sViewsWithIds.put(R.id.wechatPayLayout, 9);
        sViewsWithIds.put(R.id.payByWechat, 10);
        sViewsWithIds.put(R.id.bottomLayout, 11);
        sViewsWithIds.put(R.id.openVip, 12);
        sViewsWithIds.put(R.id.userProtocol, 13);
        sViewsWithIds.put(R.id.privacyProtocol, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Nested binding for the included vip_part_channel_comment layout, read from slot 2.
     */
    @NonNull
    private final com.brareto.vip.databinding.VipPartChannelCommentBinding mboundView11;

    public VipActChannelPromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills the array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VipActChannelPromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered. Each cast must match the view type declared in
        // the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.brareto.vip.widget.DanmakuView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.brareto.vip.databinding.VipPartChannelCommentBinding) bindings[2];
        // Makes this binding the container of the nested one, so a rebind request from the nested
        // binding is routed through this one.
        setContainedBinding(this.mboundView11);
        // Stores this binding on the root view, so a later bind call on that view returns this
        // instance instead of mapping the tree again.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 is enough because the layout has no variables. During
                // construction this replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // The nested binding is invalidated too, otherwise its views would not be refreshed on a
        // full invalidation.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either this binding or the nested one still has work, so a caller
        // waiting on pending bindings sees both.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true is reported for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so anything it observes follows the same
        // lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so an invalidateAll that arrives
            // during the pass sets them again and causes another pass.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work as part of this pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
