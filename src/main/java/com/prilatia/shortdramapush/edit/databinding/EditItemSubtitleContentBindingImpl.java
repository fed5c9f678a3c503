/*
 * Draws a subtitle row's selection state and text from a LocalSubtitleBean. setItem sets dirty bit
 * 0x2 and requests a rebind. executeBindings reads the item's isSelected LiveData to choose the
 * selected or unselected check drawable, and reads the item's narration bean for the text. The
 * LiveData is registered in local slot 0, so when it emits, onFieldChange sets bit 0x1 and only
 * the icon is rebound, because the text depends only on the item and on a full refresh. Bits
 * follow the flag map at the end of the class and are read and cleared under the binding's lock.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSubtitleContentBindingImpl extends EditItemSubtitleContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expression are located by id: llContent goes to slot
        // 3 and vFrame to slot 4.
        sViewsWithIds.put(R.id.llContent, 3);
        sViewsWithIds.put(R.id.vFrame, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public EditItemSubtitleContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the check icon, 2 the text view, 3 llContent and 4 vFrame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditItemSubtitleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for item.isSelected.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.noober.background.view.BLLinearLayout) bindings[3]
            , (com.noober.background.view.BLView) bindings[4]
            );
        // Only views found through binding tags are cleared here; llContent and vFrame were
        // matched by id.
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both the 0xb and 0xa masks, so a full refresh recomputes the icon
                // and the text.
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
        // Accepts only BR.item and BR.vm; any other id returns false.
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
            // Bit 0x2 is in both masks, so a new item refreshes icon and text and moves the
            // LiveData observation to the new item's isSelected.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel Vm) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and flag 0x4
        // appears in no mask used by executeBindings.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // A LiveData emission arrives as BR._all; returning true is what makes the binding
        // schedule a rebind after bit 0x1 is set.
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
        androidx.lifecycle.LiveData<java.lang.Boolean> itemIsSelected = null;
        com.prilatia.shortdramapush.video_edit.bean.Narration itemBean = null;
        java.lang.Boolean itemIsSelectedGetValue = null;
        boolean safeUnboxItemIsSelectedGetValue = false;
        com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean item = mItem;
        android.graphics.drawable.Drawable itemIvCheckAndroidDrawableIvCheckItemIsSelectedAndroidDrawableEditIconItemSelectedItemIvCheckAndroidDrawableEditIconItemUnselected = null;
        java.lang.String itemBeanNoPunctuationsText = null;

        // Mask 0xb combines isSelected, item and full refresh. For example, after the LiveData
        // posts true the flags are 0x1, so this block runs and the text block under 0xa does not.
        if ((dirtyFlags & 0xbL) != 0) {


                if (item != null) {
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                }
                // Called even when item is null, so that any observer left on a previous item's
                // LiveData is dropped; emissions are delivered only while a lifecycle owner is set
                // on the binding.
                updateLiveDataRegistration(0, itemIsSelected);  // androidx.lifecycle.LiveData<java.lang.Boolean> itemIsSelected


                if (itemIsSelected != null) {
                    // read item.isSelected.getValue()
                    itemIsSelectedGetValue = itemIsSelected.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.isSelected.getValue())
                safeUnboxItemIsSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(itemIsSelectedGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxItemIsSelectedGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read item.isSelected.getValue() ? @drawable/edit_icon_item_selected : @drawable/edit_icon_item_unselected
            itemIvCheckAndroidDrawableIvCheckItemIsSelectedAndroidDrawableEditIconItemSelectedItemIvCheckAndroidDrawableEditIconItemUnselected = (safeUnboxItemIsSelectedGetValue) ? (AppCompatResources.getDrawable(ivCheck.getContext(), R.drawable.edit_icon_item_selected)) : (AppCompatResources.getDrawable(ivCheck.getContext(), R.drawable.edit_icon_item_unselected));
        }
        if ((dirtyFlags & 0xaL) != 0) {




                // read item != null ? item.bean : null
                itemBean = (item != null) ? item.getBean() : null;


                if (itemBean != null) {
                    // read item.bean.noPunctuationsText
                    itemBeanNoPunctuationsText = itemBean.getNoPunctuationsText();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheck, itemIvCheckAndroidDrawableIvCheckItemIsSelectedAndroidDrawableEditIconItemSelectedItemIvCheckAndroidDrawableEditIconItemUnselected);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanNoPunctuationsText);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isSelected
        flag 1 (0x2L): item
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): item.isSelected.getValue() false
        flag 5 (0x20L): item.isSelected.getValue() true
    flag mapping end*/
}
