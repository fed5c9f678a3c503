/*
 * Finds the root LinearLayout and fourteen views by id in one pass of mapBindings, then hands the
 * fourteen to the MusicSelectorDialogMusicWithCutBinding constructor. The binding has no variables
 * and observes nothing. Its only state is the dirty flag: the constructor sets it through
 * invalidateAll, hasPendingBindings tests it, and executeBindings clears it without writing to any
 * view. After construction, every read or write of the flag happens under the binding's own lock.
 */
package com.brareto.simple_music_selector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;

public class MusicSelectorDialogMusicWithCutBindingImpl extends MusicSelectorDialogMusicWithCutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the array that mapBindings fills; slot 0 is kept for the root, so
        // the ids use slots 1 to 14.
        sViewsWithIds.put(R.id.llAudioMenu, 1);
        sViewsWithIds.put(R.id.webMusic, 2);
        sViewsWithIds.put(R.id.localMusic, 3);
        sViewsWithIds.put(R.id.musicFromVideo, 4);
        sViewsWithIds.put(R.id.cutWithVolumeLayout, 5);
        sViewsWithIds.put(R.id.musicVolAdjustLayout, 6);
        sViewsWithIds.put(R.id.sbMusicVolume, 7);
        sViewsWithIds.put(R.id.playOrPause, 8);
        sViewsWithIds.put(R.id.cutLayout, 9);
        sViewsWithIds.put(R.id.startTime, 10);
        sViewsWithIds.put(R.id.endTime, 11);
        sViewsWithIds.put(R.id.totalTime, 12);
        sViewsWithIds.put(R.id.delete, 13);
        sViewsWithIds.put(R.id.confirm, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MusicSelectorDialogMusicWithCutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 covers the root at slot 0 plus the fourteen mapped ids; each view in the tree
        // whose id is in sViewsWithIds lands in that id's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MusicSelectorDialogMusicWithCutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. R.id.confirm was
        // mapped to 14, so bindings[14] goes first as a TextView, and bindings[9] (R.id.cutLayout)
        // goes second as a CutMusicView. A view of another type at a slot fails the cast with
        // ClassCastException. The 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (com.brareto.simple_music_selector.widget.CutMusicView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the all-ones starting value, and requestRebind
                // then schedules executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no expression writes to a view;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
