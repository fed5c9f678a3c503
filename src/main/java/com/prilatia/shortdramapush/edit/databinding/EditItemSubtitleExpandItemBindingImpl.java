/*
 * Shows a check icon driven by the item's isSelected LiveData and the item bean's
 * noPunctuationsText in the row text view. Setting the item, or a change in the observed
 * isSelected value, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose bits are set. The view model is stored
 * but never read by a binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean;
import com.prilatia.shortdramapush.video_edit.bean.Narration;

public class EditItemSubtitleExpandItemBindingImpl extends EditItemSubtitleExpandItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression take slots 3 and 4 of the five-slot
        // bindings array; slots 0 to 2 are the root, the check icon and the text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContent, 3);
        sViewsWithIds.put(R.id.vFrame, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public EditItemSubtitleExpandItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditItemSubtitleExpandItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.noober.background.view.BLLinearLayout) bindings[3]
            , (com.noober.background.view.BLView) bindings[4]
            );
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // With the item still null, the first pass shows edit_icon_item_unselected and null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, included in both masks 0xb and 0xa, so the next
                // pass updates every bound view; it also replaces the all-ones start value of
                // mDirtyFlags.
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
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 1 (item) is in both masks, so a new item refreshes both the icon and the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel Vm) {
        // Only stores the value: no flag is set and no rebind is requested, because
        // executeBindings never reads vm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item's isSelected LiveData, registered in executeBindings.
                return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // Only the whole-object change id marks bit 0; returning true lets the base class schedule
        // a rebind, and other field ids are ignored.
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
        // Flags are taken and cleared under the lock, so a change that arrives while the views are
        // being updated queues another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalSubtitleBean item = mItem;
        MutableLiveData<Boolean> itemIsSelected = null;
        Narration itemBean = null;
        boolean itemIsSelectedGetValue = false;
        String itemBeanNoPunctuationsText = null;
        Drawable itemIsSelectedIvCheckDrawable = null;

        if ((dirtyFlags & 0xbL) != 0) {

            // Mask 0xa means the item changed or a full refresh is pending; when only isSelected
            // changed (0x1), the text is not recomputed and keeps its old value.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.bean
                    itemBean = item.getBean();
                }

                if (itemBean != null) {
                    // read item.bean.noPunctuationsText
                    itemBeanNoPunctuationsText = itemBean.getNoPunctuationsText();
                }
            }

                if (item != null) {
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                }
                // Observation moves to the current item's LiveData; with a null item the slot is
                // left unobserved, so the old item's selection changes no longer arrive.
                updateLiveDataRegistration(0, itemIsSelected);

                // a missing value counts as not selected
                itemIsSelectedGetValue = ViewDataBinding.safeUnbox(itemIsSelected != null ? itemIsSelected.getValue() : null);
            if((dirtyFlags & 0xbL) != 0) {
                if(itemIsSelectedGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: getValue() true gives edit_icon_item_selected; false or null gives
                // edit_icon_item_unselected.
                if(itemIsSelectedGetValue) {
                        itemIsSelectedIvCheckDrawable = AppCompatResources.getDrawable(ivCheck.getContext(), R.drawable.edit_icon_item_selected);
                }
                else {
                        itemIsSelectedIvCheckDrawable = AppCompatResources.getDrawable(ivCheck.getContext(), R.drawable.edit_icon_item_unselected);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivCheck, itemIsSelectedIvCheckDrawable);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The text is null when the item or its bean is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanNoPunctuationsText);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isSelected
        flag 1 (0x2L): item
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): item.isSelected.getValue() ? @drawable/edit_icon_item_selected : @drawable/edit_icon_item_unselected
        flag 5 (0x20L): item.isSelected.getValue() ? @drawable/edit_icon_item_selected : @drawable/edit_icon_item_unselected
    flag mapping end*/
}
