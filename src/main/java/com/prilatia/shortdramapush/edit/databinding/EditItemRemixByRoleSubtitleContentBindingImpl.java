/*
 * Fills a subtitle-content list row from a RemixByRoleSubtitleContentBean. The row's itemType
 * picks between the content block with the subtitle text and a second block with a duration label.
 * tvRole and tvNoAudio get checked or unchecked left drawables from the item's selected LiveData.
 * setItem, the LiveData observer and invalidateAll each set a bit in mDirtyFlags and schedule a
 * rebind. executeBindings reads and clears the bits under lock and refreshes only what they cover:
 * a new item refreshes text, visibility and drawables, while a selection change refreshes just the
 * two drawables.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemRemixByRoleSubtitleContentBindingImpl extends EditItemRemixByRoleSubtitleContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // vFrame has an id but no binding tag, so it is found by id and put in slot 7, after
        // tagged slots 0 to 6.
        sViewsWithIds.put(R.id.vFrame, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public EditItemRemixByRoleSubtitleContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 6 are tagged views and 7 is the id-only frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditItemRemixByRoleSubtitleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed the parent's handles as 1 llContent, 5 tvNoAudio, 2 tvRole and 7 vFrame;
        // slots 0, 3, 4 and 6 are kept in private fields below because only this class writes to
        // them.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (com.noober.background.view.BLView) bindings[7]
            );
        this.llContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvNoAudio.setTag(null);
        this.tvRole.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and 0x7 masks, so a full invalidation refreshes
                // every bound view.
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
        boolean variableSet = true;
        // Only BR.item is accepted; other ids return false.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies inside both masks, so a new item refreshes text, visibility and both
            // drawables.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the item.selected LiveData registered in executeBindings.
                return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // Only BR._all sets bit 0x1.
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
            // Copying then clearing lets changes made during the pass set bits for another pass.
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean item = mItem;
        java.lang.String itemSingleBeanBeanText = null;
        float itemDurationS = 0;
        boolean itemItemTypeInt1 = false;
        int itemItemType = 0;
        java.lang.String java0PlusItemDurationSPlus = null;
        android.graphics.drawable.Drawable tvRoleAndroidRDrawableEditCheckBoxCheckedBlackItemIsSelectedGetValueItemIsSelectedGetValueAndroidRDrawableEditCheckBoxCheckedBlackAndroidRDrawableEditCheckBoxUncheckBlack = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
        com.prilatia.shortdramapush.video_edit.bean.RemixSubtitleBean itemSingleBean = null;
        boolean itemItemTypeInt0 = false;
        boolean itemIsSelectedGetValue = false;
        android.graphics.drawable.Drawable tvNoAudioAndroidRDrawableEditCheckBoxCheckedBlackTvNoAudioAndroidRDrawableEditCheckBoxUncheckBlack = null;
        com.prilatia.shortdramapush.video_edit.bean.Narration singleBeanBean = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Reached only for a new item (0x2) or full invalidation (0x4); a selection-only
            // change (0x1) leaves these locals at their defaults, which is harmless because the
            // 0x6 check below skips applying them too.
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.singleBean
                    itemSingleBean = item.getSingleBean();
                    // read item.itemType
                    itemItemType = item.getItemType();
                    // read item.durationS
                    itemDurationS = item.getDurationS();
                }


                // If singleBean or its bean is null, itemSingleBeanBeanText stays null and
                // mboundView3 is given null text.
                if (itemSingleBean != null) {
                    // read item.singleBean.bean
                    singleBeanBean = itemSingleBean.getBean();
                }


                // read item.itemType == 0
                itemItemTypeInt0 = itemItemType == 0;
                // read item.itemType == 1
                itemItemTypeInt1 = itemItemType == 1;
                // silent segment length in seconds
                java0PlusItemDurationSPlus = "\u65e0\u58f0\u7247\u6bb5:" + itemDurationS + "\u79d2";
                // read (item.singleBean.bean) ? (item.singleBean.bean.text) : (null)
                itemSingleBeanBeanText = singleBeanBean != null ? singleBeanBean.getText() : null;
            }
                if (item != null) {
                    // read item.selected
                    itemIsSelected = item.isSelected();
                }
                // Re-registered on every 0x7 pass so a new item's LiveData replaces the old
                // observer; null drops it.
                updateLiveDataRegistration(0, itemIsSelected);


                if (itemIsSelected != null) {
                    // read item.selected.getValue()
                    itemIsSelectedGetValue = ViewDataBinding.safeUnbox(itemIsSelected.getValue());
                }


                if((dirtyFlags & 0x7L) != 0) {
                    if(itemIsSelectedGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read itemIsSelectedGetValue ? @drawable/edit_check_box_checked_black : @drawable/edit_check_box_uncheck_black
                tvNoAudioAndroidRDrawableEditCheckBoxCheckedBlackTvNoAudioAndroidRDrawableEditCheckBoxUncheckBlack = itemIsSelectedGetValue ? AppCompatResources.getDrawable(tvNoAudio.getContext(), R.drawable.edit_check_box_checked_black) : AppCompatResources.getDrawable(tvNoAudio.getContext(), R.drawable.edit_check_box_uncheck_black);


                if((dirtyFlags & 0x7L) != 0) {
                    if(itemIsSelectedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read itemIsSelectedGetValue ? @drawable/edit_check_box_checked_black : @drawable/edit_check_box_uncheck_black
                tvRoleAndroidRDrawableEditCheckBoxCheckedBlackItemIsSelectedGetValueItemIsSelectedGetValueAndroidRDrawableEditCheckBoxCheckedBlackAndroidRDrawableEditCheckBoxUncheckBlack = itemIsSelectedGetValue ? AppCompatResources.getDrawable(tvRole.getContext(), R.drawable.edit_check_box_checked_black) : AppCompatResources.getDrawable(tvRole.getContext(), R.drawable.edit_check_box_uncheck_black);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applied only for 0x6, so toggling the selection never resets the text or visibility.
            ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.llContent, itemItemTypeInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemSingleBeanBeanText);
            ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.mboundView4, itemItemTypeInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, java0PlusItemDurationSPlus);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied for any of the three low bits, including a selection-only change.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvNoAudio, tvNoAudioAndroidRDrawableEditCheckBoxCheckedBlackTvNoAudioAndroidRDrawableEditCheckBoxUncheckBlack);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvRole, tvRoleAndroidRDrawableEditCheckBoxCheckedBlackItemIsSelectedGetValueItemIsSelectedGetValueAndroidRDrawableEditCheckBoxCheckedBlackAndroidRDrawableEditCheckBoxUncheckBlack);
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.selected.getValue() is false
        flag 4 (0x10L): item.selected.getValue() is true
        flag 5 (0x20L): item.selected.getValue() is false
        flag 6 (0x40L): item.selected.getValue() is true
    flag mapping end*/
}
