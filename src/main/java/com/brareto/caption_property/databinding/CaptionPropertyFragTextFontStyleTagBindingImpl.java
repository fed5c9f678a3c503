/*
 * Concrete binding for the font style tag layout. A static table places the root, the included
 * checkbox part, the tab strip and the pager into a four-slot array, which the constructor unpacks
 * into the parent's fields. The shared state is mDirtyFlags, guarded by synchronized(this): 0x1
 * records a change in the included binding and 0x2 a full invalidation. invalidateAll and
 * included-binding changes set bits and request a rebind. executeBindings clears every bit and
 * then flushes the included binding.
 */
package com.brareto.caption_property.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public class CaptionPropertyFragTextFontStyleTagBindingImpl extends CaptionPropertyFragTextFontStyleTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included part, 2 the TabLayout and 3 the ViewPager.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include lives inside the root, slot 0, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"caption_property_part_checkbox_text_effect_all"},
            new int[] {1},
            new int[] {R.layout.caption_property_part_checkbox_text_effect_all});
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 2 because 0 and 1 are taken by the root and the include.
        sViewsWithIds.put(R.id.tl_titles, 2);
        sViewsWithIds.put(R.id.vp_tags, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CaptionPropertyFragTextFontStyleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the four slots in one walk of root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CaptionPropertyFragTextFontStyleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, reserved for the included binding. Arguments follow the
        // parent's field order, so the slots are passed as 1, 2, 3.
        super(bindingComponent, root, 1
            , (com.brareto.caption_property.databinding.CaptionPropertyPartCheckboxTextEffectAllBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Empties the root's tag once mapping has consumed it.
        this.mboundView0.setTag(null);
        // Registers the included binding as local field 0, which routes its notices to
        // onFieldChange.
        setContainedBinding(this.llEffectAll);
        // Attaches this binding to root so lookups on that view return it.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards a pending 0x1 bit, since the full pass covers that
                // change.
                mDirtyFlags = 0x2L;
        }
        // Cascades the invalidation so the included binding is rebound as well.
        llEffectAll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock. Only if clear is the included binding consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llEffectAll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding observes the same lifecycle.
        llEffectAll.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the included binding, is handled. Other indexes yield false.
                return onChangeLlEffectAll((CaptionPropertyPartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlEffectAll(com.brareto.caption_property.databinding.CaptionPropertyPartCheckboxTextEffectAllBinding LlEffectAll, int fieldId) {
        // Reacts only to a whole-object notice. Any other field id returns false with flags
        // untouched.
        if (fieldId == com.brareto.caption_property.BR._all) {
            synchronized(this) {
                    // ORs so that a pending 0x2 bit is kept alongside the change bit.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset first, so a notice raised while flushing sets new bits and schedules
            // another pass.
            mDirtyFlags = 0;
        }
        // Forces the included binding to execute its pending work within this pass.
        executeBindingsOn(llEffectAll);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
