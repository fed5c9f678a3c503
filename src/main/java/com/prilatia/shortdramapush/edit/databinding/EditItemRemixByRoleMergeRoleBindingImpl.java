/*
 * Binds one row of a role-merge list: a background layout holding a TextView whose text is the
 * item's name and whose left drawable is a checked or unchecked box, chosen from the item's
 * isMargeSelected LiveData. Setters and the LiveData observer only set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits and refreshes just the parts
 * they cover. The vm variable is stored but never read when binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemRemixByRoleMergeRoleBindingImpl extends EditItemRemixByRoleMergeRoleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids map to slots 2 and 3 of the bindings array; slots 0 and 1, the root and
        // the TextView, are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_item, 2);
        sViewsWithIds.put(R.id.tv_check_cur_role_scene, 3);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public EditItemRemixByRoleMergeRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array (indices 0 to 3) that the private constructor casts
        // into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemRemixByRoleMergeRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observed slot, index 0, used for
        // item.isMargeSelected.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, so it is not
        // picked up as a bound view again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, so the constructor's call here overwrites it with
                // just the invalidate-all bit; that bit is part of every mask in executeBindings,
                // so the first pass binds everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a LiveData change not yet bound, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false without effect; a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies in both the 0xb and 0xa masks, so a new item refreshes the checkbox
            // drawable and the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel Vm) {
        // Only the field is stored; no dirty bit is set and no rebind is requested, as no binding
        // expression reads mVm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsMargeSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsMargeSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsMargeSelected, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id returns false and schedules no
        // rebind.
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
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsMargeSelected = null;
        java.lang.Boolean itemIsMargeSelectedGetValue = null;
        boolean itemIsMargeSelectedUnbox = false;
        android.graphics.drawable.Drawable itemIsMargeSelectedDrawable = null;
        java.lang.String itemName = null;

        // Mask 0xb covers isMargeSelected, item and invalidate all. If only the LiveData changes
        // (0x1), this block runs but the 0xa blocks do not, so the drawable is refreshed while the
        // name is left as it is.
        if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.isMargeSelected()
                    itemIsMargeSelected = item.isMargeSelected();
                }
                // This re-points observer slot 0 at the current item's LiveData; passing null, for
                // a null item, drops any earlier observer.
                updateLiveDataRegistration(0, itemIsMargeSelected);

                if (itemIsMargeSelected != null) {
                    // read item.isMargeSelected().getValue()
                    itemIsMargeSelectedGetValue = itemIsMargeSelected.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(item.isMargeSelected().getValue())
                itemIsMargeSelectedUnbox = androidx.databinding.ViewDataBinding.safeUnbox(itemIsMargeSelectedGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(itemIsMargeSelectedUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read item.isMargeSelected().getValue() ? @drawable/edit_check_box_checked_black : @drawable/edit_check_box_uncheck_black
                itemIsMargeSelectedDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), itemIsMargeSelectedUnbox ? R.drawable.edit_check_box_checked_black : R.drawable.edit_check_box_uncheck_black);
        }
        // The name depends only on the item, so a selection change alone (0x1) skips reading it.
        if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView1, itemIsMargeSelectedDrawable);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isMargeSelected
        flag 1 (0x2L): item
        flag 2 (0x4L): vm
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): item.isMargeSelected unchecked
        flag 5 (0x20L): item.isMargeSelected checked
    flag mapping end*/
}
