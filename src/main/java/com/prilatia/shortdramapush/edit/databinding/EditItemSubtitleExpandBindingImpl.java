/*
 * Renders an expandable subtitle group from a LocalSubtitleContentBean's isExpand LiveData.
 * setItem sets bit 0x2, a LiveData emission sets bit 0x1 through onFieldChange, and invalidateAll
 * sets bit 0x8. executeBindings handles all three under the single mask 0xb. From the unboxed
 * expand flag it picks the close or expand label, shows or hides the nested list, and rotates the
 * arrow image to 0 or 270. The mask is read and cleared under the binding's own lock.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSubtitleExpandBindingImpl extends EditItemSubtitleExpandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expression are located by id: llContent goes to slot
        // 4 and llExpandContent to slot 5.
        sViewsWithIds.put(R.id.llContent, 4);
        sViewsWithIds.put(R.id.llExpandContent, 5);
    }
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public EditItemSubtitleExpandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the toggle label, 2 the arrow image, 3 the RecyclerView, 4
        // llContent and 5 llExpandContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditItemSubtitleExpandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for item.isExpand.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (com.noober.background.view.BLLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvExpandList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in the 0xb mask, so a full refresh recomputes the label, the
                // visibility and the rotation.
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
            setItem((com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean) variable);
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
    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 falls under mask 0xb, so a new item refreshes every bound view and
            // re-registers observation on its isExpand.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel Vm) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and flag 0x4 is
        // outside mask 0xb.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsExpand((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsExpand(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsExpand, int fieldId) {
        // A LiveData emission arrives as BR._all; returning true makes the binding schedule a
        // rebind after bit 0x1 is set.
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
        androidx.lifecycle.LiveData<java.lang.Boolean> itemIsExpand = null;
        java.lang.Boolean itemIsExpandGetValue = null;
        boolean safeUnboxItemIsExpandGetValue = false;
        int boolIsExpandMBoundView2Android = 0;
        com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean item = mItem;
        java.lang.String itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseItemMboundView1AndroidStringEditSubtitleItemExpand = null;

        // Example: toggling isExpand to true leaves the flags at 0x1, which is inside 0xb, so the
        // label, list visibility and rotation are all recomputed.
        if ((dirtyFlags & 0xbL) != 0) {


                if (item != null) {
                    // read item.isExpand
                    itemIsExpand = item.isExpand();
                }
                // Called even when item is null, so any observer left on a previous item's
                // LiveData is dropped; emissions arrive only while a lifecycle owner is set.
                updateLiveDataRegistration(0, itemIsExpand);  // androidx.lifecycle.LiveData<java.lang.Boolean> itemIsExpand


                if (itemIsExpand != null) {
                    // read item.isExpand.getValue()
                    itemIsExpandGetValue = itemIsExpand.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.isExpand.getValue())
                safeUnboxItemIsExpandGetValue = androidx.databinding.ViewDataBinding.safeUnbox(itemIsExpandGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxItemIsExpandGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read item.isExpand.getValue() ? 0 : 270
            boolIsExpandMBoundView2Android = ((safeUnboxItemIsExpandGetValue) ? 0 : 270);
            if((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxItemIsExpandGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read item.isExpand.getValue() ? @string/edit_subtitle_item_close : @string/edit_subtitle_item_expand
            itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseItemMboundView1AndroidStringEditSubtitleItemExpand = ((safeUnboxItemIsExpandGetValue) ? (mboundView1.getResources().getString(R.string.edit_subtitle_item_close)) : (mboundView1.getResources().getString(R.string.edit_subtitle_item_expand)));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseItemMboundView1AndroidStringEditSubtitleItemExpand);
            // Receives the unboxed value, so a null value counts as collapsed.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.rvExpandList, safeUnboxItemIsExpandGetValue);
            // View.setRotation exists only from API level 11, so the rotation is applied only when
            // the build SDK reports 11 or higher.
            if (getBuildSdkInt() >= 11) {

                this.mboundView2.setRotation(boolIsExpandMBoundView2Android);
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isExpand
        flag 1 (0x2L): item
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
