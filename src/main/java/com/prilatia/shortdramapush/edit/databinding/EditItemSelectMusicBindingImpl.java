/*
 * Binds one music list row: the bean supplies the icon, author and name, and the view model's
 * playMusic LiveData decides whether the row is highlighted. That LiveData is registered as local
 * field 0. When its value changes, onFieldChange sets bit 0x1 and the row is rebound without any
 * setter call. executeBindings snapshots and clears the dirty mask under the lock. It refreshes
 * text and icon only when the bean or everything is dirty, and it recomputes the selected state on
 * any dirty bit, passing it to textSelect on two image views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSelectMusicBindingImpl extends EditItemSelectMusicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tvUse is found by id, at slot 5; no expression in this binding writes to it.
        sViewsWithIds.put(R.id.tvUse, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public EditItemSelectMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indices 0 to 5, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditItemSelectMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is kept for the observed playMusic LiveData.
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[5]
            );
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 intersects both 0xf and 0xc, so the first pass runs both the bean block
                // and the selection block.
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
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.MusicViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.MusicBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.MusicViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is covered only by mask 0xf, so a new vm re-registers the LiveData and
            // re-checks the selection but leaves the text as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.MusicBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 is covered by both 0xf and 0xc, so a new bean gets new text and icon plus a
            // fresh selection check.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData passed to updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeVmPlayMusic((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.MusicBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPlayMusic(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.MusicBean> VmPlayMusic, int fieldId) {
        // Only whole-value notifications count; returning true tells the base class to schedule a
        // rebind, and any other id is ignored.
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
            // Clearing under the lock means a LiveData callback or setter that arrives mid-bind
            // sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.MusicViewModel vm = mVm;
        com.prilatia.shortdramapush.video_edit.bean.MusicBean bean = mBean;
        com.prilatia.shortdramapush.video_edit.bean.MusicBean vmPlayMusicGetValue = null;
        boolean vmPlayMusicGetValueBean = false;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.MusicBean> vmPlayMusic = null;
        java.lang.String beanGetAuthor = null;
        java.lang.String beanGetName = null;
        java.lang.String beanGetIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // A null vm leaves vmPlayMusic null, and registering null drops any earlier
                // LiveData observation.
                if (vm != null) {
                    // read vm.PlayMusic
                    vmPlayMusic = vm.getPlayMusic();
                }
            // Registering again on each pass keeps the observer on the current vm's LiveData after
            // setVm swaps the view model.
            updateLiveDataRegistration(0, vmPlayMusic);


            // The match uses reference equality, so a different MusicBean instance with the same
            // data counts as not playing. Two nulls compare equal, so a null bean with no playing
            // value is marked selected.
            if (vmPlayMusic != null) {
                // read vm.PlayMusic.getValue()
                vmPlayMusicGetValue = vmPlayMusic.getValue();
            }


                // read vm.PlayMusic.getValue() == bean
                vmPlayMusicGetValueBean = (vmPlayMusicGetValue) == (bean);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null bean leaves icon, author and name null for the adapters below.
                if (bean != null) {
                    // read bean.Author
                    beanGetAuthor = bean.getAuthor();
                    // read bean.Name
                    beanGetName = bean.getName();
                    // read bean.Icon
                    beanGetIcon = bean.getIcon();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // This block runs only for bit 0x4 or 0x8; a playMusic change (0x1) never reloads the
            // icon or rewrites the text.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageRoundUrl(this.ivIcon, beanGetIcon);
            com.prilatia.shortdramapush.common.ext.ExtKt.setAuthor(this.tvAuthor, beanGetAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, beanGetName);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // This runs on any dirty bit, so the highlight follows playMusic, vm and bean changes
            // alike.
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.ivIcon, vmPlayMusicGetValueBean);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView2, vmPlayMusicGetValueBean);
        }
    }
    // dirty bits: 0x1 vm.playMusic, 0x2 vm, 0x4 bean, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
