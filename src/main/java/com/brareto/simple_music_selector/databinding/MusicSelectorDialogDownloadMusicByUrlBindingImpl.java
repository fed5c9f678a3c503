/*
 * Concrete binding for the same dialog layout, with no bound variables and no observable fields.
 * It maps the layout's views into slots once, hands them to the parent constructor, and then only
 * tracks a dirty flag. Construction marks the binding dirty and requests a rebind. executeBindings
 * then just clears the flag, because nothing is written to the views.
 */
package com.brareto.simple_music_selector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.widget.EditTextWithDel;

public class MusicSelectorDialogDownloadMusicByUrlBindingImpl extends MusicSelectorDialogDownloadMusicByUrlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array filled by mapBindings. Slot 0 is the root
        // layout, so ids use 1 to 6, and the count 7 passed at construction covers slots 0 through
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_input_music_title, 1);
        sViewsWithIds.put(R.id.tv_lose_tip, 2);
        sViewsWithIds.put(R.id.iv_dialog_account_close, 3);
        sViewsWithIds.put(R.id.et_dialog_input_music_link, 4);
        sViewsWithIds.put(R.id.bt_dialog_input_music_ok, 5);
        sViewsWithIds.put(R.id.cd_error, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public MusicSelectorDialogDownloadMusicByUrlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MusicSelectorDialogDownloadMusicByUrlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observables are watched and onFieldChange always
        // returns false. Each cast must match the view class declared for that slot's id.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (CardView) bindings[6]
            , (EditTextWithDel) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root layout's view tag before setRootTag stores this binding on the root, so
        // lookups by view can find the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 0x1 is the only flag this binding
                // sets.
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
            // There is nothing to bind, so executing only resets the flags, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
