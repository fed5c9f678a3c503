/*
 * Finds the seven id-bearing views of the preview layout and hands them to the base class. With no
 * variables or expressions there is nothing to bind, so a rebind pass only clears the single
 * pending flag.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;

public class EditLayoutVideoPreviewBindingImpl extends EditLayoutVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 of the eight-slot bindings array hold the views found by id, and slot 0
        // holds the root FrameLayout; the id play_seekBar feeds the playSeekBar field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveWindow, 1);
        sViewsWithIds.put(R.id.previewWidget, 2);
        sViewsWithIds.put(R.id.previewTouch, 3);
        sViewsWithIds.put(R.id.playOrPause, 4);
        sViewsWithIds.put(R.id.currentPlaytime, 5);
        sViewsWithIds.put(R.id.play_seekBar, 6);
        sViewsWithIds.put(R.id.totalDuration, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public EditLayoutVideoPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditLayoutVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is tracked, so onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.meicam.sdk.NvsLiveWindow) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.SeekBar) bindings[6]
            , (com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewTouchView) bindings[3]
            , (com.prilatia.shortdramapush.video_edit.engine.preview.PreviewWidgetView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it just marks a pass as pending, so hasPendingBindings
                // reports true until the first pass runs.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
