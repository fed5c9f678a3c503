/*
 * Fills the role-edit row from a speaker item. The edit field shows the user-set name, or the
 * item's own name when that is empty, and a text view shows the local name. setItem sets dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears the flags and, when bit 0x1 or the
 * all-views bit 0x4 is set, reads the item and writes both texts. The vm is stored but affects no
 * view, and no listener copies edits back into the item.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemEditSubtitleEditRoleBindingImpl extends EditItemEditSubtitleEditRoleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two ids are found by lookup and placed in slots 3 and 4; slots 1 and 2 hold the
        // bound text views, and slot 0 holds the root.
        sViewsWithIds.put(R.id.ll_item, 3);
        sViewsWithIds.put(R.id.tv_check_cur_role_scene, 4);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public EditItemEditSubtitleEditRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditItemEditSubtitleEditRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (com.noober.background.view.BLLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.etRoleName.setTag(null);
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 together with 0x4 forms the 0x5 mask, and either bit makes executeBindings
            // rewrite both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel Vm) {
        // Only stored: no dirty bit is set and executeBindings never reads mVm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so an item set during this pass flags a fresh
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;

        // localize variables for thread safety
        // item.userSettingName
        java.lang.String itemUserSettingName = null;
        // item.localName
        java.lang.String itemLocalName = null;
        // item.name
        java.lang.String itemName = null;
        // text.isEmpty(item.userSettingName)
        boolean textIsEmptyItemUserSettingName = false;
        // (text.isEmpty(item.userSettingName)) ? (item.name) : (item.userSettingName)
        java.lang.String textIsEmptyItemUserSettingNameItemNameItemUserSettingName = null;

        if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.userSettingName
                        itemUserSettingName = item.getUserSettingName();
                        // read item.localName
                        itemLocalName = item.getLocalName();
                    }
                    // read text.isEmpty(item.userSettingName)
                    textIsEmptyItemUserSettingName = android.text.TextUtils.isEmpty(itemUserSettingName);


            // Bit 0x10 marks an empty user-set name and bit 0x8 a non-empty one; only 0x10 is
            // tested later, to decide whether name must be read.
            if((dirtyFlags & 0x5L) != 0) {
                if(textIsEmptyItemUserSettingName) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Example: for a userSettingName of "" or null, 0x10 is set, getName is called and the
        // field shows the name. For "Captain", 0x8 is set, name stays null and the field shows
        // "Captain".
        if ((dirtyFlags & 0x10L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // With no item, userSettingName is null, so the empty branch is taken; name is
                // also null, and the field gets null text.
                textIsEmptyItemUserSettingNameItemNameItemUserSettingName = (textIsEmptyItemUserSettingName) ? (itemName) : (itemUserSettingName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleName, textIsEmptyItemUserSettingNameItemNameItemUserSettingName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemLocalName);
        }
    }
}
