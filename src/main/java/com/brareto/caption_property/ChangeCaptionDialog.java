/*
 * Shows a bottom dialog for editing one caption: an optional text box whose trimmed text goes to
 * the caller's CaptionPropertyChangeListener on every edit, plus a pager of style, font and
 * rich-word tabs with optional animation and bubble tabs. All tabs share one dynamic proxy. The
 * proxy forwards each call to that same listener, and for methods marked with CaptionChange it
 * also records the arguments and flags the caption as changed. Confirming runs each tab's check,
 * reports onConfirm and dismisses; other dismissals report onCancel if a status listener is set.
 * On dismissal the onDismissListener learns whether the text or a recorded style call changed
 * anything.
 */
package com.brareto.caption_property;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.brareto.caption_property.databinding.CaptionPropertyDialogChangeCaptionBinding;
import com.brareto.caption_property.font.BubbleFragment;
import com.brareto.caption_property.font.CaptionRichWordFragment;
import com.brareto.caption_property.font.ChangeFontTagFragment;
import com.brareto.caption_property.font.FontAnimFragment;
import com.brareto.caption_property.font.FontStyleTagFragment;
import com.brareto.caption_property.font.annotation.CaptionChange;
import com.brareto.caption_property.font.changelistener.CaptionAnimationChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionBgColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionBubbleChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionFontAlignChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionFontSpacingChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionFontStyleChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyChangeListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.font.changelistener.CaptionRichWordListener;
import com.brareto.caption_property.font.changelistener.CaptionShadowChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionStrokeChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionTransformChangeListener;
import com.brareto.ui.adapter.FragmentAdapter;
import com.brareto.ui.adapter.OnPageChangeListenerAdapter;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.utils_standard.adapter.TextWatcherAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ChangeCaptionDialog extends BindingBottomDialog<CaptionPropertyDialogChangeCaptionBinding> implements EffectChecker {

    /**
     * Tab titles paired with their fragments in display order. Positions 0 (style), 1 (font) and 2
     * (rich word) are fixed and indexed directly by checkMethods and getFragmentByMethod.
     * Animation and bubble follow only when enabled, so hiding animation moves bubble to position
     * 3.
     */
    private List<Pair<String, Fragment>> pages = new ArrayList<>();
    private CaptionPropertyChangeListener captionPropertyChangeListener;
    /**
     * The proxy from genCaptionStyleChangedListener, shared by every tab and cast to whichever
     * listener interface a tab expects.
     */
    private Object listener;
    /**
     * Holds the last argument array per annotated method; calling the same method again overwrites
     * the earlier entry.
     */
    private ArrayMap<Method, Object[]> captionStyleInvokeHistory = new ArrayMap<>();
    /**
     * Names of annotated methods called so far, each kept once in first-call order; overloads
     * sharing a name share one entry.
     */
    private List<String> methonNames = new ArrayList<>();
    private onDismissListener onDismissListener;
    public static final String SELECT_ITEM = "select_item";
    private IDlgStatusListener dlgStatusListener;
    /**
     * Sticky flag: once set by an annotated proxy call or by a text mismatch in checkChange,
     * nothing clears it.
     */
    private boolean hasChange = false;
    /**
     * Text the caption had when the dialog opened, compared against the current text in
     * checkChange.
     */
    private String oldText;
    public static final String ARG_BOOL_CAN_CHANGE_TEXT = "canChangeText";
    public static final String ARG_BOOL_SHOW_EFFECT_ALL = "showEffectAll";
    public static final String ARG_BOOL_SHOW_ANIMATIONL = "showAnimation";
    public static final String ARG_BOOL_SHOW_BUBBLE = "showBubble";
    public static final String ARG_BOOL_SHOW_BG = "showBgView";

    public static final String SELECT_NULL = "null";
    public static final String SELECT_ANIMATION = "animation";

    /**
     * While true, annotated calls through the proxy set hasChange; checkMethods turns it off, so
     * annotated calls arriving after that are no longer counted.
     */
    private boolean isChanging = true;

    /**
     * Height is the screen height divided by 1.8 and truncated, e.g. 1920 px gives 1066. The
     * animation, bubble and background flags are not stored here, so bindView's defaults show all
     * three.
     */
    public static ChangeCaptionDialog getInstance(boolean canChangeText, boolean showEffectAll, String selectItem, CaptionPropertyChangeListener captionPropertyChangeListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("height", (int) (ScreenUtils.getScreenHeight() / 1.8f));
        bundle.putString(SELECT_ITEM, selectItem);
        bundle.putBoolean(ARG_BOOL_SHOW_EFFECT_ALL, showEffectAll);
        bundle.putBoolean(ARG_BOOL_CAN_CHANGE_TEXT, canChangeText);
        ChangeCaptionDialog changeCaptionDialog = new ChangeCaptionDialog();
        changeCaptionDialog.setArguments(bundle);
        changeCaptionDialog.captionPropertyChangeListener = captionPropertyChangeListener;
        return changeCaptionDialog;
    }

    /**
     * Copies every CaptionParam field into the arguments, including the height, which defaults to
     * the same screen height / 1.8 used by getInstance.
     */
    public static ChangeCaptionDialog getNewInstance(CaptionParam captionParam, CaptionPropertyChangeListener captionPropertyChangeListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("height", captionParam.dlgHeight);
        bundle.putString(SELECT_ITEM, captionParam.selectItem);
        bundle.putBoolean(ARG_BOOL_SHOW_EFFECT_ALL, captionParam.showEffectAll);
        bundle.putBoolean(ARG_BOOL_CAN_CHANGE_TEXT, captionParam.canChangeText);
        bundle.putBoolean(ARG_BOOL_SHOW_ANIMATIONL, captionParam.showAnimateTab);
        bundle.putBoolean(ARG_BOOL_SHOW_BUBBLE, captionParam.showBubbleTab);
        bundle.putBoolean(ARG_BOOL_SHOW_BG, captionParam.showBgView);
        ChangeCaptionDialog changeCaptionDialog = new ChangeCaptionDialog();
        changeCaptionDialog.setArguments(bundle);
        changeCaptionDialog.captionPropertyChangeListener = captionPropertyChangeListener;
        return changeCaptionDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.caption_property_dialog_change_caption;
    }

    @Override
    public int getBgColor() {
        // Returns a colour with zero alpha, i.e. fully transparent.
        return Color.parseColor("#00000000");
    }

    @Override
    protected void bindView() {
        // Without a root view the bindings cannot be used, and without the caption listener (not
        // kept when the system recreates the dialog) there is nothing to edit, so the dialog closes.
        if (getView() == null || captionPropertyChangeListener == null) {
            dismiss();
            return;
        }

        // These defaults apply when there are no arguments. With arguments, a missing
        // canChangeText or visibility flag still falls back to true, and a missing showEffectAll
        // falls back to false.
        boolean canChangeText = true;
        boolean allEffect = false;
        boolean showAnimation = true;
        boolean showBubble = true;
        boolean showBgView = true;
        if (getArguments() != null) {
            canChangeText = getArguments().getBoolean(ARG_BOOL_CAN_CHANGE_TEXT, true);
            allEffect = getArguments().getBoolean(ARG_BOOL_SHOW_EFFECT_ALL);
            showAnimation = getArguments().getBoolean(ARG_BOOL_SHOW_ANIMATIONL, true);
            showBubble = getArguments().getBoolean(ARG_BOOL_SHOW_BUBBLE, true);
            showBgView = getArguments().getBoolean(ARG_BOOL_SHOW_BG, true);
        }
        mBg.setVisibility(showBgView ? View.VISIBLE : View.GONE);
        // ivOk appears only when text editing is off; both ivOk and success confirm through the
        // same success() path.
        binding.layoutEdit.setVisibility(canChangeText ? View.VISIBLE : View.GONE);
        binding.keyBoard.setVisibility(canChangeText ? View.VISIBLE : View.GONE);
        binding.ivOk.setVisibility(canChangeText ? View.GONE : View.VISIBLE);
        // Toggles the soft keyboard; focus is requested after showing it so typing lands in the
        // caption field.
        binding.keyBoard.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(getActivity());
            } else {
                KeyboardUtils.showSoftInput(binding.content);
                binding.content.requestFocus();
            }
        });
        binding.success.setOnClickListener(v -> {
            success();
        });
        binding.ivOk.setOnClickListener(v -> {
            success();
        });
        // Built before any page, so every tab fragment receives the same proxy. The casts below
        // succeed because the proxy implements all of those interfaces.
        this.listener = genCaptionStyleChangedListener();

        // Page order is fixed: style, font and rich word, then animation and bubble if enabled,
        // giving between 3 and 5 pages.
        pages.add(Pair.create("样式", FontStyleTagFragment.getInstance(allEffect, this.listener)));

        pages.add(Pair.create("字体", ChangeFontTagFragment.getInstance(allEffect, (CaptionFontStyleChangedListener) this.listener)));

        pages.add(Pair.create("花字", CaptionRichWordFragment.getInstance(allEffect, captionPropertyChangeListener.getCurrentRichWordId(), (CaptionRichWordListener) this.listener)));

        if (showAnimation) {
            pages.add(Pair.create("动画", FontAnimFragment.getInstance(allEffect, (CaptionAnimationChangedListener) this.listener)));
        }

        if (showBubble) {
            pages.add(Pair.create("气泡", BubbleFragment.getInstance(allEffect, (CaptionBubbleChangedListener) this.listener)));
        }

        // Keeps every page retained rather than destroyed when out of view, so checkMethods can
        // reach each fragment even if its tab was never opened.
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), pages));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(binding.content);
                }
            }
        });

        if (captionPropertyChangeListener != null) {
            oldText = captionPropertyChangeListener.getText();
            // Appending and then moving the cursor to the end leaves the caret after the existing
            // caption, e.g. "Hello" puts it at 5.
            binding.content.append(oldText);
            binding.content.setSelection(oldText.length());
        }

        // Registered after the initial append, so loading oldText is not echoed back. Each later
        // edit sends the trimmed text, e.g. "  Hi " becomes "Hi".
        binding.content.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (captionPropertyChangeListener != null) {
                    captionPropertyChangeListener.setText(s.toString().trim());
                }
            }
        });

        binding.content.setOnKeyListener((v, keyCode, event) -> {
            // 只拦截KEYCODE_BACK的抬起事件
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Skips dismissing a dialog that is already detached or being removed, but the
                // key-up event is consumed either way.
                if (!isDetached() && !isRemoving()) {
                    dismiss();
                }
                return true;
            }
            return false;
        });


        if (getArguments() != null) {
            String selectItem = getArguments().getString(SELECT_ITEM);
            // "null" opens the keyboard and "animation" jumps to the animation tab without smooth
            // scrolling. Any other value, such as CaptionParam's default "", leaves the first tab
            // showing. If the animation tab is hidden, the loop finds no match and nothing
            // changes.
            switch (selectItem) {
                case SELECT_NULL:
                    KeyboardUtils.showSoftInput(binding.content);
                    break;
                case SELECT_ANIMATION:
                    for (int i = 0; i < pages.size(); i++) {
                        if ("动画".equals(pages.get(i).first)) {
                            binding.viewPager.setCurrentItem(i, false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * dlgStatusListener is cleared after onConfirm, so the dismiss below does not also fire
     * onCancel.
     */
    public void success() {
        // The tab checks run before onConfirm and before dismiss, so isChanging is already false
        // by the time dismiss reports the change state.
        checkMethods();
        if (null != dlgStatusListener) dlgStatusListener.onConfirm();
        dlgStatusListener = null;
        dismiss();
    }

    /**
     * A mismatch between the current listener text and the opening text sets the sticky hasChange;
     * restoring the original text does not clear a flag that is already set.
     */
    private boolean checkChange() {
        if (!captionPropertyChangeListener.getText().equals(oldText)) {
            hasChange = true;
        }
        return hasChange;
    }

    /**
     * 检查有没有修改过，目前是调过这个里面的方法时会默认把这个方法置为已修改
     */
    private void checkMethods() {
        isChanging = false;
        // Relies on the page order from bindView. Page 0 is the style tab, whose tags are checked
        // one by one; pages 1 and 2 always exist; the size tests cover the optional animation and
        // bubble pages.
        FontStyleTagFragment fontStyleTagFragment = (FontStyleTagFragment) pages.get(0).second;
        if (fontStyleTagFragment != null) {
            for (Pair tag : fontStyleTagFragment.getTags()) {
                ((CaptionPropertyCheck) tag.second).check();
            }
        }
        ((CaptionPropertyCheck) pages.get(1).second).check();
        ((CaptionPropertyCheck) pages.get(2).second).check();
        if (pages.size() > 3) {
            ((CaptionPropertyCheck) pages.get(3).second).check();
        }
        if (pages.size() > 4) {
            ((CaptionPropertyCheck) pages.get(4).second).check();
        }
    }

    private Object genCaptionStyleChangedListener() {
        // The interfaces the proxy implements; the casts in bindView only work for types listed in
        // this array.
        Class[] cs = new Class[]{
                CaptionFontStyleChangedListener.class,
                CaptionAnimationChangedListener.class,
                CaptionColorChangedListener.class,
                CaptionStrokeChangedListener.class,
                CaptionBgColorChangedListener.class,
                CaptionShadowChangedListener.class,
                CaptionFontSpacingChangedListener.class,
                CaptionFontAlignChangedListener.class,
                CaptionRichWordListener.class,
                CaptionBubbleChangedListener.class,
                CaptionTransformChangeListener.class,
        };
        // The proxy class is defined in the first interface's class loader, so all listed
        // interfaces must be visible to it.
        return Proxy.newProxyInstance(cs[0].getClassLoader(), cs, (proxy, method, args) -> {
            CaptionChange methodAnnotation = method.getAnnotation(CaptionChange.class);
            if (methodAnnotation != null) {
                // Only methods annotated with CaptionChange are recorded and can set hasChange;
                // other calls pass straight through.
                captionStyleInvokeHistory.put(method, args);
                if (!methonNames.contains(method.getName())) {
                    methonNames.add(method.getName());
                }
                if (isChanging) {
                    hasChange = true;
                }
            }
            // Every call, annotated or not, is forwarded by reflection to
            // captionPropertyChangeListener, and its return value goes back to the calling tab.
            return method.invoke(captionPropertyChangeListener, args);
        });
    }

    /**
     * Returns the effectAll() value of the tab that owns the method's interface, or false when no
     * fragment is found.
     */
    private boolean checkEffectOpen(Method method) {
        Fragment fragmentByMethod = getFragmentByMethod(method);
        return fragmentByMethod != null ? ((EffectChecker) fragmentByMethod).effectAll() : false;
    }

    /**
     * Maps a method to a tab by its declaring interface. It falls back to the style page for
     * colour, stroke, background, shadow, spacing, align and transform methods, and whenever the
     * expected page index is absent. For example, with 4 pages a bubble method maps to page 0,
     * since bubble needs at least 5.
     */
    private Fragment getFragmentByMethod(Method method) {
        Class<?> declaringClass = method.getDeclaringClass();
        Fragment fragment;
        if (declaringClass == CaptionFontStyleChangedListener.class) {
            if (pages.size() >= 2) {
                fragment = pages.get(1).second;
            } else {
                fragment = (FontStyleTagFragment) pages.get(0).second;
            }
        } else if (declaringClass == CaptionRichWordListener.class) {
            // Rich-word methods map to page 2 only when there are more than three pages; with
            // exactly three they go to the style page.
            if (pages.size() > 3) {
                fragment = pages.get(2).second;
            } else {
                fragment = (FontStyleTagFragment) pages.get(0).second;
            }
        } else if (declaringClass == CaptionAnimationChangedListener.class) {
            if (pages.size() >= 4) {
                fragment = pages.get(3).second;
            } else {
                fragment = (FontStyleTagFragment) pages.get(0).second;
            }
        } else if (declaringClass == CaptionBubbleChangedListener.class) {
            if (pages.size() >= 5) {
                fragment = pages.get(4).second;
            } else {
                fragment = (FontStyleTagFragment) pages.get(0).second;
            }
        } else {
            fragment = (FontStyleTagFragment) pages.get(0).second;
        }
        return fragment;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard, reports the change state, then calls onCancel only if success has
        // not already cleared the status listener.
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        if (onDismissListener != null) {
            onDismissListener.onChange(checkChange());
        }
        if (null != dlgStatusListener) dlgStatusListener.onCancel();
        dlgStatusListener = null;
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Releases the caption listener reference once the fragment is destroyed.
        super.onDestroy();
        captionPropertyChangeListener = null;
    }

    public void setOnDismissListener(ChangeCaptionDialog.onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setDlgClickStatusListener(IDlgStatusListener listener) {
        this.dlgStatusListener = listener;
    }

    @Override
    public boolean effectAll() {
        return false;
    }

    public interface onDismissListener {
        /**
         * changed is checkChange()'s result at dismissal: true if the text differs from the
         * opening text or an annotated style method was called while isChanging was true.
         */
        void onChange(boolean changed);
    }

    /**
     * Builder for getNewInstance; every setter returns this for chaining. Its canChangeText
     * default differs from bindView's fallback of true when that argument is absent.
     */
    public static class CaptionParam {
        // 默认是false
        private boolean canChangeText = false;
        private boolean showEffectAll = false;
        private boolean showAnimateTab = true;
        private boolean showBubbleTab = true;
        private boolean showBgView = true;
        private String selectItem = "";
        /**
         * Computed when the builder is created, e.g. a 2340 px screen gives 1300.
         */
        private int dlgHeight = (int) (ScreenUtils.getScreenHeight() / 1.8f);

        public CaptionParam setDlgHeight(int dlgHeight) {
            this.dlgHeight = dlgHeight;
            return this;
        }

        public CaptionParam setCanChangeText(boolean canChangeText) {
            this.canChangeText = canChangeText;
            return this;
        }

        public CaptionParam setShowEffectAll(boolean showEffectAll) {
            this.showEffectAll = showEffectAll;
            return this;
        }

        public CaptionParam setSelectItem(String selectItem) {
            this.selectItem = selectItem;
            return this;
        }

        public CaptionParam setShowAnimateTab(boolean showAnimateTab) {
            this.showAnimateTab = showAnimateTab;
            return this;
        }

        public CaptionParam setShowBubbleTab(boolean showBubbleTab) {
            this.showBubbleTab = showBubbleTab;
            return this;
        }

        public CaptionParam setShowBgView(boolean showBgView) {
            this.showBgView = showBgView;
            return this;
        }

    }

    /**
     * At most one of these fires per listener set: success calls onConfirm and clears the
     * listener, and dismiss calls onCancel only if the listener is still set.
     */
    public interface IDlgStatusListener {
        void onConfirm();

        void onCancel();
    }
}
