/*
 * Concrete binding for ai_common_act_config with no variables or expressions. In one pass it finds
 * the 48 views with ids, plus the root, and hands them to the superclass fields. A static table
 * maps each view id to a slot in the bindings array, and the private constructor casts those slots
 * to typed views. The dirty-flag methods satisfy ViewDataBinding's rebind cycle, and since nothing
 * is bound, a rebind only clears the flag.
 */
package com.brareto.ai_video_config.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.ai_video_config.R;

public class AiCommonActConfigBindingImpl extends AiCommonActConfigBinding {

    /**
     * The layout has no included layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id values to slot indices 1 through 48 in the array that mapBindings fills; slot 0 is
     * taken by the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set and is set to 1 by invalidateAll in the constructor; any nonzero
     * value means a rebind is still pending.
     */
    private long mDirtyFlags = -1;

    /**
     * The root LinearLayout, taken from slot 0, which has no entry in sViewsWithIds.
     */
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dubRoot, 1);
        sViewsWithIds.put(R.id.dubTitleLayout, 2);
        sViewsWithIds.put(R.id.dubTitleText, 3);
        sViewsWithIds.put(R.id.dubArrow, 4);
        sViewsWithIds.put(R.id.dubLayout, 5);
        sViewsWithIds.put(R.id.voiceActorLayout, 6);
        sViewsWithIds.put(R.id.dubAvatar, 7);
        sViewsWithIds.put(R.id.voiceActor, 8);
        sViewsWithIds.put(R.id.addSubtitleLayout, 9);
        sViewsWithIds.put(R.id.addSubtitle, 10);
        sViewsWithIds.put(R.id.retainOriginBGMRoot, 11);
        sViewsWithIds.put(R.id.retainOriginBGMTitleLayout, 12);
        sViewsWithIds.put(R.id.retainOriginBGMChecker, 13);
        sViewsWithIds.put(R.id.retainOriginBGMArrow, 14);
        sViewsWithIds.put(R.id.retainOriginBGMLayout, 15);
        sViewsWithIds.put(R.id.retainOriginBGM, 16);
        sViewsWithIds.put(R.id.deSubtitleRoot, 17);
        sViewsWithIds.put(R.id.deSubtitleTitleLayout, 18);
        sViewsWithIds.put(R.id.deSubtitleChecker, 19);
        sViewsWithIds.put(R.id.deSubtitleArrow, 20);
        sViewsWithIds.put(R.id.deSubtitleLayout, 21);
        sViewsWithIds.put(R.id.deSubtitle, 22);
        sViewsWithIds.put(R.id.selectDeSubtitleArea, 23);
        sViewsWithIds.put(R.id.deWeightRoot, 24);
        sViewsWithIds.put(R.id.deWeightTitleLayout, 25);
        sViewsWithIds.put(R.id.deWeightChecker, 26);
        sViewsWithIds.put(R.id.deWeightArrow, 27);
        sViewsWithIds.put(R.id.deWeightLayout, 28);
        sViewsWithIds.put(R.id.deWeightList, 29);
        sViewsWithIds.put(R.id.moreDeWeight, 30);
        sViewsWithIds.put(R.id.ratioRoot, 31);
        sViewsWithIds.put(R.id.ratioTitleLayout, 32);
        sViewsWithIds.put(R.id.ratioTitleText, 33);
        sViewsWithIds.put(R.id.ratioArrow, 34);
        sViewsWithIds.put(R.id.ratioOptions, 35);
        sViewsWithIds.put(R.id.ratioLayout, 36);
        sViewsWithIds.put(R.id.ratio, 37);
        sViewsWithIds.put(R.id.resolutionLayout, 38);
        sViewsWithIds.put(R.id.resolution, 39);
        sViewsWithIds.put(R.id.bgmRoot, 40);
        sViewsWithIds.put(R.id.bgmTitleLayout, 41);
        sViewsWithIds.put(R.id.bgmChecker, 42);
        sViewsWithIds.put(R.id.bgmArrow, 43);
        sViewsWithIds.put(R.id.bgmLayout, 44);
        sViewsWithIds.put(R.id.bgmSelelctBar, 45);
        sViewsWithIds.put(R.id.bgm, 46);
        sViewsWithIds.put(R.id.bgmVolume, 47);
        sViewsWithIds.put(R.id.bgmLoop, 48);
    }

    public AiCommonActConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 slots cover index 0 for the root plus indices 1 to 48 above. The count must be at
        // least the highest index plus one, or writing a slot would fail with an out-of-bounds
        // error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private AiCommonActConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. The casts follow the superclass parameter order, not
        // slot order, so bindings[10] for addSubtitle comes first and bindings[6] for
        // voiceActorLayout comes last.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[10]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[46]
            , (ImageView) bindings[43]
            , (ImageView) bindings[42]
            , (LinearLayout) bindings[44]
            , (SwitchCompat) bindings[48]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[45]
            , (LinearLayout) bindings[41]
            , (TextView) bindings[47]
            , (SwitchCompat) bindings[22]
            , (ImageView) bindings[20]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[27]
            , (ImageView) bindings[26]
            , (RelativeLayout) bindings[28]
            , (RecyclerView) bindings[29]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[37]
            , (ImageView) bindings[34]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[35]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[39]
            , (LinearLayout) bindings[38]
            , (SwitchCompat) bindings[16]
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[23]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the id and value are ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change callback has anything to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags is the whole rebind; afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
