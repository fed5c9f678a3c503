/*
 * Binds a speaker list row so that its one label, tvRole, shows a checked or unchecked left-hand
 * check-box drawable taken from the item's selected LiveData. There are three ways in, and each
 * sets a bit in mDirtyFlags and schedules a rebind: setItem and setVariable store a new item, a
 * LiveData change reaches onFieldChange, and invalidateAll marks everything. executeBindings then
 * reads and clears those bits under the object lock, re-registers the LiveData observer and
 * applies the drawable. mDirtyFlags is the only state shared by the setters, the observer callback
 * and the binding pass.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemRemixByRoleSpeakerBindingImpl extends EditItemRemixByRoleSpeakerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditItemRemixByRoleSpeakerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 2 views into an array indexed by binding slot; no
        // included layouts or id-only views exist, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditItemRemixByRoleSpeakerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData slot 0 used
        // for item.selected; slot 1 of the array becomes tvRole in the parent.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The views' tags are cleared once they have been located, and the invalidateAll call
        // below forces a first full bind.
        this.mboundView0.setTag(null);
        this.tvRole.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x4, which alone passes the 0x7 check
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setters and the observer callback use when they write
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id returns false so the caller knows this binding has
        // no such variable.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks a new item; requestRebind only schedules the pass, so several calls in
            // a row lead to one executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item.selected LiveData registered in executeBindings; other
                // ids return false.
                return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // Only a change reported with BR._all sets bit 0x1 and asks for a rebind.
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
            // Taking a copy and then clearing means changes arriving during this pass set fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
        boolean itemIsSelectedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsSelected = null;
        android.graphics.drawable.Drawable tvRoleAndroidRDrawableEditCheckBoxCheckedBlackTvRoleAndroidRDrawableEditCheckBoxUncheckBlack = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.selected
                    itemIsSelected = item.isSelected();
                }
                // Re-registers slot 0 on every pass, so a new item moves the observer to its
                // LiveData and a null item passes null, dropping the old one; LiveData is only
                // observed while a lifecycle owner is set on the binding.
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


                // read itemIsSelected.getValue() ? @drawable/edit_check_box_checked_black : @drawable/edit_check_box_uncheck_black
                tvRoleAndroidRDrawableEditCheckBoxCheckedBlackTvRoleAndroidRDrawableEditCheckBoxUncheckBlack = itemIsSelectedGetValue ? AppCompatResources.getDrawable(tvRole.getContext(), R.drawable.edit_check_box_checked_black) : AppCompatResources.getDrawable(tvRole.getContext(), R.drawable.edit_check_box_uncheck_black);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of bits 0x1, 0x2 or 0x4; a selection toggle sets only 0x1 and still
            // refreshes the drawable.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvRole, tvRoleAndroidRDrawableEditCheckBoxCheckedBlackTvRoleAndroidRDrawableEditCheckBoxUncheckBlack);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.selected.getValue() is false
        flag 4 (0x10L): item.selected.getValue() is true
    flag mapping end*/
}
