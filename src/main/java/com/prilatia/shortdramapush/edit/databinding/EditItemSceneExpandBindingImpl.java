/*
 * Keeps an expandable item header in step with a SceneByTypeBean, whose isExpand LiveData decides
 * the label text, whether rvExpandList is shown and how far the mboundView2 image is turned.
 * setItem sets bit 0x2, the observed isExpand sets 0x1 and invalidateAll sets 0x8. executeBindings
 * takes and clears the mask and recomputes all three outputs whenever any bit in 0xb is present.
 * The view model is only stored, and no expression here reads it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSceneExpandBindingImpl extends EditItemSceneExpandBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of four views that are passed to the superclass but bound to no expression; they fill
     * slots 4 to 7 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llContent, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.tv_replace_all, 6);
        sViewsWithIds.put(R.id.llExpandContent, 7);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public EditItemSceneExpandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 3 hold the tagged root and the three bound views, and 4 to 7 hold the
        // id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditItemSceneExpandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, for item.isExpand.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLLinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[6]
            );
        this.mboundView0 = (com.noober.background.view.BLLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvExpandList.setTag(null);
        setRootTag(root);
        // Sets 0x8 so that the first pass computes the label, the list visibility and the
        // rotation.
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
        // Unknown ids return false; vm is accepted, but through setVm it never schedules a rebind.
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.MakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies in the 0xb mask, so a new item rereads isExpand and registers its LiveData in
     * slot 0.
     */
    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Only stores the reference, with no dirty bit, no notification and no rebind; executeBindings
     * does not read mVm.
     */
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.MakeViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsExpand((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-value change of isExpand sets 0x1, which alone is enough to recompute all three
     * outputs.
     */
    private boolean onChangeItemIsExpand(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsExpand, int fieldId) {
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
        com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean item = mItem;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsExpand = null;
        java.lang.Boolean itemIsExpandValue = null;
        boolean itemIsExpandBoolean = false;
        java.lang.String itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseMboundView1AndroidStringEditSubtitleItemExpand = null;
        int itemIsExpandRotation = 0;

        if ((dirtyFlags & 0xbL) != 0) {

                // A null item, a null LiveData or a null value all unbox to false, so the item is
                // shown collapsed.
                if (item != null) {
                    // read item.isExpand()
                    itemIsExpand = item.isExpand();
                }
                // Registers slot 0 on every pass, so after setItem the new item's isExpand is the
                // one observed.
                updateLiveDataRegistration(0, itemIsExpand);

                if (itemIsExpand != null) {
                    // read item.isExpand().getValue()
                    itemIsExpandValue = itemIsExpand.getValue();
                }

                itemIsExpandBoolean = androidx.databinding.ViewDataBinding.safeUnbox(itemIsExpandValue);
                if(itemIsExpandBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                // read item.isExpand() ? @string/edit_subtitle_item_close : @string/edit_subtitle_item_expand
                itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseMboundView1AndroidStringEditSubtitleItemExpand = mboundView1.getResources().getString(itemIsExpandBoolean ? R.string.edit_subtitle_item_close : R.string.edit_subtitle_item_expand);

                // arrow is turned by 270 degrees while collapsed
                if (!itemIsExpandBoolean) {
                    itemIsExpandRotation = 270;
                }
        }
        // Uses the same mask as the compute block, so the writes never see locals that were left
        // at their defaults.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemIsExpandMboundView1AndroidStringEditSubtitleItemCloseMboundView1AndroidStringEditSubtitleItemExpand);
            // Receives the unboxed value, false when item or its LiveData is null.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.rvExpandList, itemIsExpandBoolean);
            // setRotation exists from API 11; below that level the image keeps its current
            // rotation.
            if(getBuildSdkInt() >= 11) {

                    this.mboundView2.setRotation(itemIsExpandRotation);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
