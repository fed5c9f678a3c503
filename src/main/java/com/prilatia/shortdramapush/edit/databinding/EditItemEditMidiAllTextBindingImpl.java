/*
 * Binds one narration item to a row with an editable subtitle field, a label with the original
 * text, and a label showing how many characters the edit gained or lost. setItem stores the item,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x4.
 * executeBindings takes and clears the flags under the object lock, then writes item values into
 * the views when bit 0x1 or 0x4 is set. Bit 0x4 alone also attaches the listener that copies
 * edited text back into the item, so data flows both ways.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;

public class EditItemEditMidiAllTextBindingImpl extends EditItemEditMidiAllTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ll_user_input is found by its id and stored in slot 4 of the five-slot array that
        // mapBindings fills; the constructor hands that slot to the parent as its linear-layout
        // field.
        sViewsWithIds.put(R.id.ll_user_input, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLTextView mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSubtitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.optimizeText
            //         is item.setOptimizeText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSubtitle);
            // localize variables for thread safety
            // item
            Narration item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setOptimizeText(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Every bit is set at first, until the constructor's call to invalidateAll narrows the flags
     * to 0x4.
     */
    private long mDirtyFlags = -1L;

    public EditItemEditMidiAllTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills five slots, with slot 0 the root layout; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditItemEditMidiAllTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prilatia.shortdramapush.video_edit.ui.LinedEditText) bindings[1]
            , (com.noober.background.view.BLLinearLayout) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[2]
            );
        this.etSubtitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.noober.background.view.BLTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDifferentLabel.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to set all texts and attach the inverse listener, even
        // before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 passes both the 0x5 and 0x4 checks in
                // executeBindings, so no pending item bit is lost.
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
        if (BR.item == variableId) {
            setItem((com.prilatia.shortdramapush.video_edit.bean.Narration) variable);
        }
        else if (BR.tw == variableId) {
            setTw((android.text.TextWatcher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.Narration Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 makes executeBindings refresh the texts and labels but not reattach the
            // listener, which needs bit 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setTw(@Nullable android.text.TextWatcher Tw) {
        // Only stores the watcher: no dirty bit is set and executeBindings never reads mTw, so no
        // view changes.
        this.mTw = Tw;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observable fields, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem racing with this pass marks the
            // fresh flags and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.bean.Narration item = mItem;
        // localize variables for thread safety
        // item.optimizeText
        java.lang.String itemOptimizeText = null;
        // ("原："+item.noPunctuationsText)
        java.lang.String javaLangStringItemNoPunctuationsText = null;
        // ((item.curTextLengthDifferent>0) ? "多:" : "少:") + item.absCurTextLengthDifferent + "字"
        java.lang.String differentLabelText = null;
        // item.absCurTextLengthDifferent != 0
        boolean itemAbsCurTextLengthDifferentNot0 = false;
        // item.absCurTextLengthDifferent > 0
        boolean itemAbsCurTextLengthDifferentGt0 = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // item.curTextLengthDifferent
            int itemCurTextLengthDifferent = 0;
            // item.noPunctuationsText
            java.lang.String itemNoPunctuationsText = null;
            // item.absCurTextLengthDifferent
            int itemAbsCurTextLengthDifferent = 0;
            if (item != null) {
                itemOptimizeText = item.getOptimizeText();
                itemCurTextLengthDifferent = item.getCurTextLengthDifferent();
                itemNoPunctuationsText = item.getNoPunctuationsText();
                itemAbsCurTextLengthDifferent = item.getAbsCurTextLengthDifferent();
            }
            // item.curTextLengthDifferent > 0
            boolean itemCurTextLengthDifferentGt0 = (itemCurTextLengthDifferent) > (0);
            javaLangStringItemNoPunctuationsText = "原：" + itemNoPunctuationsText;
            itemAbsCurTextLengthDifferentGt0 = (itemAbsCurTextLengthDifferent) > (0);
            itemAbsCurTextLengthDifferentNot0 = (itemAbsCurTextLengthDifferent) != (0);
            if((dirtyFlags & 0x5L) != 0) {
                // Example: a difference of -3 has absolute value 3, giving "少:3字". The label is
                // shown because 3 is not 0, and textSelect receives true because 3 is greater than
                // 0. A difference of 2 gives "多:2字".
                if(itemCurTextLengthDifferentGt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // more characters than the original ? "多:" : "少:"
            differentLabelText = ((itemCurTextLengthDifferentGt0) ? ("多:") : ("少:")) + itemAbsCurTextLengthDifferent + "字";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, itemOptimizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringItemNoPunctuationsText);
            // With no item, the absolute difference stays 0, so both this call and textSelect
            // receive false.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDifferentLabel, itemAbsCurTextLengthDifferentNot0);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvDifferentLabel, itemAbsCurTextLengthDifferentGt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDifferentLabel, differentLabelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The three null callbacks leave only the inverse listener, which writes the text into
            // item.optimizeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSubtitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSubtitleandroidTextAttrChanged);
        }
    }
}
