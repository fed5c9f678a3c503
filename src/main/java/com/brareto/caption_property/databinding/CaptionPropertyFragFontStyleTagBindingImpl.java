/*
 * Maps the root LinearLayout of the font style tag layout, eight views with ids and two included
 * layouts into CaptionPropertyFragFontStyleTagBinding's fields. The constructor fills an
 * eleven-slot array, links both includes as contained bindings and marks everything dirty.
 * mDirtyFlags uses 0x1 for a whole-object change of includeEmptyLayoutLabel, 0x2 for llEffectAll
 * and 0x4 for invalidateAll. executeBindings clears the flags and runs the two includes' pending
 * work, since this class sets no values itself.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyFragFontStyleTagBindingImpl extends CaptionPropertyFragFontStyleTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: root 0, includes 1 and 2, views with ids 3 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Both includes sit directly under the root, slot 0: the empty label goes to slot 1 and
        // the checkbox layout to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"caption_property_view_empty_layout_label", "caption_property_part_checkbox_text_effect_all"},
            new int[] {1, 2},
            new int[] {R.layout.caption_property_view_empty_layout_label, R.layout.caption_property_part_checkbox_text_effect_all});
        sViewsWithIds = new SparseIntArray();
        // Each id's slot here must match the index the constructor casts, e.g. iv_cancel to 6 as
        // ImageView and rv_local_font to 10 as RecyclerView.
        sViewsWithIds.put(R.id.xtl_font_tag_selector, 3);
        sViewsWithIds.put(R.id.vp_font_list, 4);
        sViewsWithIds.put(R.id.ll_local_fonts, 5);
        sViewsWithIds.put(R.id.iv_cancel, 6);
        sViewsWithIds.put(R.id.tv_local_font, 7);
        sViewsWithIds.put(R.id.tv_del, 8);
        sViewsWithIds.put(R.id.rl_guide_local_font, 9);
        sViewsWithIds.put(R.id.rv_local_font, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CaptionPropertyFragFontStyleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyFragFontStyleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, slot 0 for includeEmptyLayoutLabel and slot 1 for
        // llEffectAll, matching onFieldChange's two cases; the casts follow the super
        // constructor's alphabetical order, so slots come out of order (6, 2, 5, 9 ...).
        super(bindingComponent, root, 2
            , (com.brareto.caption_property.databinding.CaptionPropertyViewEmptyLayoutLabelBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.brareto.caption_property.databinding.CaptionPropertyPartCheckboxTextEffectAllBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (com.androidkun.xtablayout.XTabLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        // Links both includes to this binding, so their rebind requests are passed up here.
        setContainedBinding(this.includeEmptyLayoutLabel);
        setContainedBinding(this.llEffectAll);
        // Stores this binding on the root so a later lookup from the root view returns it.
        setRootTag(root);
        // Replaces the all-ones start value, set by field initializers once super() returns, with
        // 0x4 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both field bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated too, so a full refresh reaches their views.
        includeEmptyLayoutLabel.invalidateAll();
        llEffectAll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has dirty bits or either include still has work; the includes
        // are checked in field order and the first hit returns.
        if (includeEmptyLayoutLabel.hasPendingBindings()) {
            return true;
        }
        if (llEffectAll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeEmptyLayoutLabel.setLifecycleOwner(lifecycleOwner);
        llEffectAll.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids beyond 1 fall through to false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeEmptyLayoutLabel((CaptionPropertyViewEmptyLayoutLabelBinding) object, fieldId);
            case 1 :
                return onChangeLlEffectAll((CaptionPropertyPartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeEmptyLayoutLabel(com.brareto.caption_property.databinding.CaptionPropertyViewEmptyLayoutLabelBinding IncludeEmptyLayoutLabel, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; other field ids return false.
        if (fieldId == com.brareto.caption_property.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlEffectAll(com.brareto.caption_property.databinding.CaptionPropertyPartCheckboxTextEffectAllBinding LlEffectAll, int fieldId) {
        // Same rule for llEffectAll, but with bit 0x2.
        if (fieldId == com.brareto.caption_property.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change flagged while the includes run sets new bits
            // for another pass.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings now, the empty label before the checkbox layout.
        executeBindingsOn(includeEmptyLayoutLabel);
        executeBindingsOn(llEffectAll);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
