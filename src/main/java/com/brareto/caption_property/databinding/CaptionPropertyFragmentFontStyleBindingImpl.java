/*
 * Builds the font-style binding from an inflated tree. Static tables say which of ten array slots
 * hold id-bearing views and which slot holds the nested binding of the included empty-state
 * layout. Two dirty bits drive rebinding: invalidateAll sets 0x2, and a whole-object change
 * reported by the included binding sets 0x1. executeBindings clears both and then rebinds the
 * included layout. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to that
 * nested binding, so parent and child stay in step.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyFragmentFontStyleBindingImpl extends CaptionPropertyFragmentFontStyleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized like the binding array. The entry says the include sits under the view in slot 0
        // and its binding goes to slot 1, ahead of the id slots 2 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"caption_property_view_empty_layout_label"},
            new int[] {1},
            new int[] {R.layout.caption_property_view_empty_layout_label});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_latest_font_tip, 2);
        sViewsWithIds.put(R.id.tv_favorite_font_tip, 3);
        sViewsWithIds.put(R.id.rv_content, 4);
        sViewsWithIds.put(R.id.ll_local_fonts, 5);
        sViewsWithIds.put(R.id.iv_cancel, 6);
        sViewsWithIds.put(R.id.tv_local_font, 7);
        sViewsWithIds.put(R.id.tv_del, 8);
        sViewsWithIds.put(R.id.rl_guide_local_font, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CaptionPropertyFragmentFontStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyFragmentFontStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included binding, which matches the
        // switch in onFieldChange.
        super(bindingComponent, root, 1
            , (com.brareto.caption_property.databinding.CaptionPropertyViewEmptyLayoutLabelBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the nested binding to this one, so its rebind requests go through this binding and
        // run in executeBindings via executeBindingsOn.
        setContainedBinding(this.includeEmptyLayoutLabel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Marks the included layout dirty as well, so one full invalidation refreshes both levels.
        includeEmptyLayoutLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (includeEmptyLayoutLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeEmptyLayoutLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeEmptyLayoutLabel((CaptionPropertyViewEmptyLayoutLabelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeEmptyLayoutLabel(com.brareto.caption_property.databinding.CaptionPropertyViewEmptyLayoutLabelBinding IncludeEmptyLayoutLabel, int fieldId) {
        // Only the whole-object notification BR._all is handled. It sets bit 0x1 and returns true,
        // so the base class schedules a rebind. Any other field id returns false and schedules
        // nothing.
        if (fieldId == com.brareto.caption_property.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the nested rebind, so a change reported while that rebind runs sets a
            // bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeEmptyLayoutLabel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
