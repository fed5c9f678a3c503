/*
 * Lazily shows a seek bar for caption letter spacing and reports each change to the
 * CaptionFontSpacingChangedListener passed to getInstance. The stored spacing is offset by 100
 * from the bar's progress: initView subtracts 100 when loading and the change handler adds it
 * back. check re-sends the stored value, and onDestroy clears the listener.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextSpacingBinding;
import com.brareto.caption_property.font.changelistener.CaptionFontSpacingChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter;

public class FontSpacingFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
    private CaptionPropertyFragTextSpacingBinding binding;
    private CaptionFontSpacingChangedListener listener;

    public static FontSpacingFragment getInstance(CaptionFontSpacingChangedListener captionFontSpacingChangedListener) {
        FontSpacingFragment fragment = new FontSpacingFragment();
        fragment.listener = captionFontSpacingChangedListener;
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CaptionPropertyFragTextSpacingBinding.inflate(inflater);
        return binding.getRoot();
    }

    protected void initView() {
        if (listener == null) {
            return;
        }
        // Example: a stored spacing of 130 shows as progress 30. The cast truncates, so 130.7 also
        // shows as 30. Progress is set before the change listener is attached, so loading does not
        // echo a change back.
        binding.spacingSeekBar.setProgress((int) listener.getSpacing() - 100);
        binding.spacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.fontSpacing(100f + progress);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void check() {
        if (listener != null) {
            listener.fontSpacing(listener.getSpacing());
        }
    }

    @Override
    public boolean effectAll() {
        return false;
    }
}
