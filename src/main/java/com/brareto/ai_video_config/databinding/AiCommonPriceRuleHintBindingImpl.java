/*
 * Binds an AIFuncPriceRules object to the price hint layout. Three LiveData values of the rule
 * (the coin-cost text, the detail text and a show-detail flag) set the text and visibility of
 * three TextViews. setRule and invalidateAll set bits in mDirtyFlags and request a rebind, and a
 * LiveData change reaches onFieldChange, which turns its observer slot into a bit. executeBindings
 * then takes and clears the flags, re-reads only the values whose bits are set, and writes only
 * the views that depend on them. Each re-read also re-registers that LiveData's observer against
 * the current rule, so replacing the rule moves observation to the new rule.
 */
package com.brareto.ai_video_config.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_common.rule.AIFuncPriceRules;
import com.brareto.ai_video_config.BR;

public class AiCommonPriceRuleHintBindingImpl extends AiCommonPriceRuleHintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table is null, so mapBindings finds the three text views by their binding tags
        // instead of by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AiCommonPriceRuleHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiCommonPriceRuleHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields reserve observer slots 0 to 2 for the rule's LiveData. Array slots 1,
        // 2 and 3 hold priceHint, priceHintDetail and priceDetail.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The markers mapBindings used are cleared now that the views are held in fields.
        this.mboundView0.setTag(null);
        this.priceDetail.setTag(null);
        this.priceHint.setTag(null);
        this.priceHintDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means a full refresh: it is part of the 0x1f, 0x1b, 0x1a, 0x1c and 0x19
                // masks in executeBindings, so every view is written again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value that is in
            // place before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.rule returns false, which tells the caller the variable does not
        // belong to this layout.
        if (BR.rule == variableId) {
            setRule((com.brareto.ai_common.rule.AIFuncPriceRules) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRule(@Nullable AIFuncPriceRules Rule) {
        this.mRule = Rule;
        synchronized(this) {
            // Bit 0x8 marks a new rule object and is in every read mask, so all three LiveData are
            // fetched again. If the rule is null, all three are treated as null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the coin text, 1 for
        // the show flag and 2 for the detail text. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRuleCurNeedPayCoinText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRuleShowPriceHintDetail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeRulePriceHintDetailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRuleCurNeedPayCoinText(androidx.lifecycle.LiveData<java.lang.String> RuleCurNeedPayCoinText, int fieldId) {
        // Only BR._all, the id that LiveData observers report, sets bit 0x1; returning true lets
        // ViewDataBinding schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRuleShowPriceHintDetail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RuleShowPriceHintDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 means the show flag changed, which reaches the priceDetail label and
                    // the visibility of both hint views through the 0x1a and 0x1b masks.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRulePriceHintDetailText(androidx.lifecycle.MutableLiveData<java.lang.String> RulePriceHintDetailText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 only reaches the text of priceHintDetail, through the 0x1c mask.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<java.lang.String> ruleCurNeedPayCoinText = null;
        java.lang.String ruleCurNeedPayCoinTextGetValue = null;
        java.lang.Boolean ruleShowPriceHintDetailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> rulePriceHintDetailText = null;
        java.lang.String rulePriceHintDetailTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ruleShowPriceHintDetail = null;
        com.brareto.ai_common.rule.AIFuncPriceRules rule = mRule;

        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives while the
            // views are being written sets new bits and causes another rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showPriceHintDetail = false;
        boolean ruleShowPriceHintDetailGetValueBoolean = false;
        boolean ruleCurNeedPayCoinTextBooleanIsEmpty = false;
        java.lang.String priceDetailTx = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b covers changes to the coin text, the show flag, the rule and a full refresh,
            // because the visibility of priceHint depends on both values.
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (rule != null) {
                        // read rule.curNeedPayCoinText
                        ruleCurNeedPayCoinText = rule.getCurNeedPayCoinText();
                    }
                    // Registration runs even when the LiveData is null, which detaches whatever
                    // slot 0 was observing before.
                    updateLiveDataRegistration(0, ruleCurNeedPayCoinText);

                    if (ruleCurNeedPayCoinText != null) {
                        // read rule.curNeedPayCoinText.getValue()
                        ruleCurNeedPayCoinTextGetValue = ruleCurNeedPayCoinText.getValue();
                    }


                    // read TextUtils.isEmpty(rule.curNeedPayCoinText.getValue())
                    ruleCurNeedPayCoinTextBooleanIsEmpty = android.text.TextUtils.isEmpty(ruleCurNeedPayCoinTextGetValue);
                    // read !TextUtils.isEmpty(rule.curNeedPayCoinText.getValue())
                    ruleCurNeedPayCoinTextBooleanIsEmpty = !ruleCurNeedPayCoinTextBooleanIsEmpty;
                // Despite its name, ruleCurNeedPayCoinTextBooleanIsEmpty now holds true when the
                // text is non-empty. Bit 0x40 records that case and 0x20 the empty case, and only
                // 0x40 leads to the show flag being read again below.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(ruleCurNeedPayCoinTextBooleanIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }

            // 0x1a covers changes to the show flag, the rule and a full refresh; the flag chooses
            // between the two literal labels for priceDetail, taking the first when it is true.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (rule != null) {
                        // read rule.showPriceHintDetail
                        ruleShowPriceHintDetail = rule.getShowPriceHintDetail();
                    }
                    updateLiveDataRegistration(1, ruleShowPriceHintDetail);

                    if (ruleShowPriceHintDetail != null) {
                        // read rule.showPriceHintDetail.getValue()
                        ruleShowPriceHintDetailGetValue = ruleShowPriceHintDetail.getValue();
                    }


                    // read safeUnbox(rule.showPriceHintDetail.getValue())
                    ruleShowPriceHintDetailGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ruleShowPriceHintDetailGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    // Bit 0x100 records a true flag and 0x80 a false one; a null value also counts
                    // as false because safeUnbox turns null into false.
                    if(ruleShowPriceHintDetailGetValueBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(rule.showPriceHintDetail.getValue()) ? "收起" : "消耗详情"
                    priceDetailTx = ruleShowPriceHintDetailGetValueBoolean ? "收起" : "消耗详情";
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                    if (rule != null) {
                        // read rule.priceHintDetailText
                        rulePriceHintDetailText = rule.getPriceHintDetailText();
                    }
                    updateLiveDataRegistration(2, rulePriceHintDetailText);

                    if (rulePriceHintDetailText != null) {
                        // read rule.priceHintDetailText.getValue()
                        rulePriceHintDetailTextGetValue = rulePriceHintDetailText.getValue();
                    }
            }
        }

        // Runs only when the coin text is non-empty. The flag is read again and negated so the &&
        // below sees its negation. Example: text "12" with flag false gives true for priceHint,
        // while flag true gives false.
        if ((dirtyFlags & 0x40L) != 0) {


                if (rule != null) {
                    // read rule.showPriceHintDetail
                    ruleShowPriceHintDetail = rule.getShowPriceHintDetail();
                }
                updateLiveDataRegistration(1, ruleShowPriceHintDetail);


                if (ruleShowPriceHintDetail != null) {
                    // read rule.showPriceHintDetail.getValue()
                    ruleShowPriceHintDetailGetValue = ruleShowPriceHintDetail.getValue();
                }


                // read safeUnbox(rule.showPriceHintDetail.getValue())
                ruleShowPriceHintDetailGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ruleShowPriceHintDetailGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(ruleShowPriceHintDetailGetValueBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read !safeUnbox(rule.showPriceHintDetail.getValue())
            ruleShowPriceHintDetailGetValueBoolean = !ruleShowPriceHintDetailGetValueBoolean;
        }

        // When the coin text is empty, the 0x40 block is skipped and the false left operand keeps
        // the result false, whatever the flag variable holds.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read !TextUtils.isEmpty(rule.curNeedPayCoinText.getValue()) && !safeUnbox(rule.showPriceHintDetail.getValue())
                showPriceHintDetail = ruleCurNeedPayCoinTextBooleanIsEmpty && ruleShowPriceHintDetailGetValueBoolean;
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceDetail, priceDetailTx);
            // Gets the raw Boolean, which is null when the rule or its flag is unset; how null is
            // shown is left to bindVisibilityByShowOrGone.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.priceHintDetail, ruleShowPriceHintDetailGetValue);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // The visibility of priceHint uses the combined value: coin text present and detail
            // not shown.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.priceHint, showPriceHintDetail);
        }
        // 0x19 leaves out the show-flag bit, so toggling the detail never rewrites the text of
        // priceHint.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceHint, ruleCurNeedPayCoinTextGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceHintDetail, rulePriceHintDetailTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
