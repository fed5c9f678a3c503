/*
 * Drives a four-step progress layout from one Integer. The constructor collects the layout's
 * thirteen tagged views. Each setProgress marks a dirty bit and asks the library for a rebind. On
 * that rebind, executeBindings compares progress with 1 to 4 and passes each result to one marker
 * view and two text views for that step, so at most one step gets true. Dirty bits are read and
 * cleared under the instance lock, and the views are updated outside it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;

public class EditTaskOriginalProgressBindingImpl extends EditTaskOriginalProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLView mboundView11;
    @NonNull
    private final com.noober.background.view.BLView mboundView2;
    @NonNull
    private final com.noober.background.view.BLView mboundView5;
    @NonNull
    private final com.noober.background.view.BLView mboundView8;

    public EditTaskOriginalProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-slot array. Slot 0 is the root LinearLayout. Step n uses slot
        // 3n-2 for its tv view, 3n-1 for its marker BLView and 3n for its label, so step 2 uses
        // slots 4, 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EditTaskOriginalProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLTextView) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[6]
            , (com.noober.background.view.BLTextView) bindings[9]
            , (com.noober.background.view.BLTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (com.noober.background.view.BLView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.noober.background.view.BLView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (com.noober.background.view.BLView) bindings[8];
        this.mboundView8.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tv3.setTag(null);
        this.tv4.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full bind
        // before any progress is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still passes the 0x3 mask in executeBindings, so a full pass runs
                // without a progress change.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows nothing was applied; a non-Integer
        // value here throws ClassCastException.
        if (BR.progress == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once; the views change only when the requested rebind
        // runs.
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a setProgress that arrives during the view updates set a
            // new bit and get its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.Integer progress = mProgress;
        boolean progressEqual4 = false;
        boolean progressEqual2 = false;
        boolean progressEqual3 = false;
        boolean progressEqual1 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // Null, or any value outside 1 to 4, leaves all four flags false. For example,
                // progress 3 sets only progressEqual3, so mboundView8, tv3 and tvLabel3 get true
                // and the other nine views get false.
                if (progress != null) {
                    // read safeUnbox(progress)
                    int progressInt = safeUnbox(progress);


                    // read safeUnbox(progress) == 4
                    progressEqual4 = (progressInt) == (4);
                    // read safeUnbox(progress) == 2
                    progressEqual2 = (progressInt) == (2);
                    // read safeUnbox(progress) == 3
                    progressEqual3 = (progressInt) == (3);
                    // read safeUnbox(progress) == 1
                    progressEqual1 = (progressInt) == (1);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view gets an explicit true or false on every pass, so a previously selected
            // step is reset with no extra state.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView11, progressEqual4);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, progressEqual1);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView5, progressEqual2);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView8, progressEqual3);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tv1, progressEqual1);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tv2, progressEqual2);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tv3, progressEqual3);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tv4, progressEqual4);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvLabel1, progressEqual1);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvLabel2, progressEqual2);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvLabel3, progressEqual3);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvLabel4, progressEqual4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
