/*
 * Concrete binding for the all-text editing row, driving its views from a Narration with one-way
 * reads and a two-way EditText. Dirty bit 0x1 marks the item and 0x4 a full invalidation.
 * executeBindings snapshots and clears the bits, then under mask 0x5 derives the edit text, two
 * labels, their visibility and an emphasis flag from the item. Text the user types flows back
 * through an inverse listener into the narration's optimized text. Nothing is observed, so changes
 * inside the narration show up only when the item is set again or the binding is invalidated.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.ext.ExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;

public class EditItemEditAllTextBindingImpl extends EditItemEditAllTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The input container has an ID but no expression, so it is found by ID at index 4 rather than
    // by a binding tag.
    sViewsWithIds.put(R.id.ll_user_input, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final BLTextView mboundView3;

  /**
   * Runs on each text change in the EditText and copies the current string into
   * item.setOptimizeText; a null item drops the edit.
   */
  private InverseBindingListener etSubtitleandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of item.optimizeText
      //         is item.setOptimizeText((String) callbackArg_0)
      java.lang.String etSubtitleandroidTextOptimizeText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSubtitle);
      // localize variables for thread safety
      boolean itemJavaLangObjectNull = false;
      // item
      com.prilatia.shortdramapush.video_edit.bean.Narration item = mItem;

      itemJavaLangObjectNull = (item) != (null);
      if (itemJavaLangObjectNull) {




        item.setOptimizeText(etSubtitleandroidTextOptimizeText);
      }
    }
  };

  /**
   * All bits set marks bindings as pending until the constructor's invalidateAll narrows it to
   * 0x4.
   */
  private long mDirtyFlags = -1L;

  public EditItemEditAllTextBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditItemEditAllTextBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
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
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is part of every mask used in executeBindings, so a full invalidation refreshes all
        // values and also installs the text watcher.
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
        // Bit 0x1 is what makes mask 0x5 match on the next pass; the item is read only then, not
        // here.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setTw(@Nullable android.text.TextWatcher Tw) {
    this.mTw = Tw;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Narration item = mItem;
    java.lang.String itemOptimizeText = null;
    boolean itemAbsCurTextLengthDifferentInt3 = false;
    boolean itemOptimizeTextGetBooleanTrue = false;
    int itemAbsCurTextLengthDifferent = 0;
    java.lang.String itemNoPunctuationsTextLabel = null;
    java.lang.String itemNoPunctuationsText = null;
    java.lang.String itemAbsCurTextLengthDifferentLabel = null;



    // Runs when the item changes or on full invalidation; with a null item the text stays null and
    // the difference stays 0.
    if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.getNoPunctuationsText()
                itemNoPunctuationsText = item.getNoPunctuationsText();
                // read item.getAbsCurTextLengthDifferent()
                itemAbsCurTextLengthDifferent = item.getAbsCurTextLengthDifferent();
                // read item.getOptimizeText()
                itemOptimizeText = item.getOptimizeText();
            }


        // read "原：" + (item.getNoPunctuationsText())
        itemNoPunctuationsTextLabel = ("原：" + (itemNoPunctuationsText));
        // read (item.getAbsCurTextLengthDifferent()) >= (3)
        itemAbsCurTextLengthDifferentInt3 = (itemAbsCurTextLengthDifferent) >= (3);
        // read "相差:" + (item.getAbsCurTextLengthDifferent()) + "字"
        itemAbsCurTextLengthDifferentLabel = (("相差:" + (itemAbsCurTextLengthDifferent)) + ("字"));
        // read !(TextUtils.isEmpty(item.getOptimizeText()))
        itemOptimizeTextGetBooleanTrue = !(TextUtils.isEmpty(itemOptimizeText));
    }
    if ((dirtyFlags & 0x5L) != 0) {
            // The standard text adapter skips setting text that already matches, so the inverse
            // listener's write-back does not cause a feedback loop.
            TextViewBindingAdapter.setText(this.etSubtitle, itemOptimizeText);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView3, itemOptimizeTextGetBooleanTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemNoPunctuationsTextLabel);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDifferentLabel, itemOptimizeTextGetBooleanTrue);
            ExtKt.textSelect(this.tvDifferentLabel, itemAbsCurTextLengthDifferentInt3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDifferentLabel, itemAbsCurTextLengthDifferentLabel);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Attached once, on full invalidation, only to feed the inverse listener; the listener
        // reads mItem at change time, so later item swaps need no reattachment.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSubtitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSubtitleandroidTextAttrChanged);
    }
  }
}
