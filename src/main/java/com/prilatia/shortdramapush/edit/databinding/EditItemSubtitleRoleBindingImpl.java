/*
 * Shows a speaker's localName in a text view and colours it colorAccent when the speaker's id
 * equals the id of the view model's narrationSpeaker value, and white otherwise. Setting vm or
 * item, or a change in the observed narrationSpeaker LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits, recomputes the colour on any
 * change, and recomputes the text only when the item changed or a full refresh is pending.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel;

public class EditItemSubtitleRoleBindingImpl extends EditItemSubtitleRoleBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id mapping is needed: both bound views, the root and the text view, fill the two-slot
        // bindings array through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public EditItemSubtitleRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditItemSubtitleRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, part of both masks 0xf and 0xc.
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
            setVm((com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 (vm) is only in mask 0xf, so a new view model recolours the text but does not
            // change it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 2 (item) is in both masks, so a new item resets both the text and the colour.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is vm.narrationSpeaker, registered in executeBindings.
                return onChangeVmNarrationSpeaker((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.SpeakerXX>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNarrationSpeaker(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.SpeakerXX> vmNarrationSpeaker, int fieldId) {
        // Only the whole-object change id marks bit 0 and returns true; any other id is ignored.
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
        // Flags are taken and cleared under the lock, so an update arriving during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectSubtitleViewModel vm = mVm;
        SpeakerXX item = mItem;
        MutableLiveData<SpeakerXX> vmNarrationSpeaker = null;
        boolean itemIdEqualsVmNarrationSpeakerId = false;
        SpeakerXX vmNarrationSpeakerValue = null;
        String itemLocalName = null;
        String itemId = null;
        int colorStringVmNarrationSpeakerIdColorAccentColorWhite = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.narrationSpeaker
                    vmNarrationSpeaker = vm.getNarrationSpeaker();
                }
                // Observation follows the current vm's LiveData; a null vm leaves the slot
                // unobserved.
                updateLiveDataRegistration(0, vmNarrationSpeaker);

                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                }

                // The selected speaker is read here and its id compared with item.id by
                // Objects.equals, which treats two nulls as equal: with no speaker value and a
                // null item, the text still gets colorAccent.
                if (vmNarrationSpeaker != null) {
                    // read vm.narrationSpeaker.getValue()
                    vmNarrationSpeakerValue = vmNarrationSpeaker.getValue();
                }

                // compares the id values
                itemIdEqualsVmNarrationSpeakerId = java.util.Objects.equals((vmNarrationSpeakerValue != null ? vmNarrationSpeakerValue.getId() : null), itemId);
                if((dirtyFlags & 0xfL) != 0) {
                    if(itemIdEqualsVmNarrationSpeakerId) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read item.id == vm.narrationSpeaker.getValue().id ? @color/colorAccent : @color/white
                    colorStringVmNarrationSpeakerIdColorAccentColorWhite = (itemIdEqualsVmNarrationSpeakerId) ? (getColorFromResource(mboundView1, R.color.colorAccent)) : (getColorFromResource(mboundView1, R.color.white));

            // Example: if narrationSpeaker changes to a speaker with id "b", the flags are 0x1, so
            // rows whose item id is "b" turn colorAccent and the others turn white; 0x1 & 0xc is
            // 0, so each name is left as it was.
            if ((dirtyFlags & 0xcL) != 0) {
                if (item != null) {
                    // read item.localName
                    itemLocalName = item.getLocalName();
                }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.mboundView1.setTextColor(colorStringVmNarrationSpeakerIdColorAccentColorWhite);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The text is null while item is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemLocalName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.narrationSpeaker
        flag 1 (0x2L): vm
        flag 2 (0x4L): item
        flag 3 (0x8L): null
        flag 4 (0x10L): item.id == vm.narrationSpeaker.getValue().id ? @color/colorAccent : @color/white
        flag 5 (0x20L): item.id == vm.narrationSpeaker.getValue().id ? @color/colorAccent : @color/white
    flag mapping end*/
}
