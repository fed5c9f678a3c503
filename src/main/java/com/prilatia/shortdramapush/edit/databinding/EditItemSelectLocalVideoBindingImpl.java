/*
 * Fills one local-video item from a bit mask of dirty flags. Setters mark their bit and schedule a
 * rebind. executeBindings then takes and clears the mask under the instance lock and pushes only
 * the changed parts. The index is written as text into a TextView. The bean's local path drives
 * the thumbnail and decides which of the remove icon, the index label and the select prompt are
 * shown. No LiveData is observed, so onFieldChange always returns false.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSelectLocalVideoBindingImpl extends EditItemSelectLocalVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only cvRoot is located by id, into slot 6 of the bindings array; the constructor reads
        // slots 0 to 5 for the other views.
        sViewsWithIds.put(R.id.cvRoot, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;

    public EditItemSelectLocalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, which covers slots 0 to 6 as read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditItemSelectLocalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout registers no LiveData or observable field.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivImg.setTag(null);
        this.ivRemove.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvSelectLocalVideo.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the views are filled even if
        // no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 overlaps both masks, 0x5 and 0x6, in executeBindings, so a full rebind
                // refreshes the index text and every bean-driven view.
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
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was ignored.
        if (BR.index == variableId) {
            // A non-null value of another type throws ClassCastException at this cast.
            setIndex((java.lang.Integer) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x5, so a new index rewrites the label text without
            // reloading the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x6, so a new bean updates the image and visibilities but
            // leaves the index text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered (count 0), so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is cleared inside the lock, a setter that runs during binding sets
            // its bit afresh and gets another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer iIndex = mIndex;
        com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean iBean = mBean;
        // These defaults are what a null bean or a null index leaves in place for the adapters
        // below.
        java.lang.String iBeanGetLocalPath = null;
        java.lang.String stringValueOfIndex = null;
        boolean iBeanGetLocalPathTo = false;
        java.lang.String iBeanGetPathName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null index leaves the label text null.
                if (iIndex != null) {
                    // read Index.toString()
                    stringValueOfIndex = iIndex.toString();
                }
        }
        // For example, a bean whose local path is empty or null, or a null bean, gives
        // iBeanGetLocalPathTo true, which shows only the select prompt. A non-empty path hides the
        // prompt and shows the remove icon and the index label.
        if ((dirtyFlags & 0x6L) != 0) {



                if (iBean != null) {
                    // read Bean.LocalPath
                    iBeanGetLocalPath = iBean.getLocalPath();
                    // read Bean.pathName
                    iBeanGetPathName = iBean.getPathName();
                }


                // read TextUtils.isEmpty(Bean.LocalPath)
                iBeanGetLocalPathTo = android.text.TextUtils.isEmpty(iBeanGetLocalPath);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This block runs only for bit 0x2 or 0x4; an index change alone (0x1) never reloads
            // the image.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivImg, iBeanGetLocalPath);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivRemove, !iBeanGetLocalPathTo);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, !iBeanGetLocalPathTo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, iBeanGetPathName);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSelectLocalVideo, iBeanGetLocalPathTo);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // mboundView2 gets its text from the index here but its visibility from the bean
            // above, so both must be set for a visible number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfIndex);
        }
    }
    // dirty bits: 0x1 index, 0x2 bean, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
