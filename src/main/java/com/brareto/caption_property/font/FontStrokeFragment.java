/*
 * Lazily builds a caption outline panel with a colour list, a width seek bar and an alpha seek
 * bar, all reporting to the CaptionStrokeChangedListener from getInstance. The colour list is
 * Constants.CaptionColors with one extra entry in front. Picking that entry turns the stroke off
 * and disables both bars. Any other entry turns the stroke on, enables the bars and sends the
 * colour with the current alpha applied. check re-sends enabled state, alpha, colour and width in
 * that order, and onDestroy clears the listener.
 */
package com.brareto.caption_property.font;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brareto.caption_property.adapter.ColorAdapter;
import com.brareto.caption_property.bean.ColorBean;
import com.brareto.caption_property.bean.Constants;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextStrokeBinding;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.font.changelistener.CaptionStrokeChangedListener;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Arrays;

public class FontStrokeFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
    private CaptionPropertyFragTextStrokeBinding binding;
    private CaptionStrokeChangedListener listener;
    private ColorAdapter adapter;
    /**
     * One slot longer than the palette, so index 0 holds the off entry and palette index i ends up
     * at i + 1.
     */
    String[] colorArray = new String[Constants.CaptionColors.length + 1];

    public static FontStrokeFragment getInstance(CaptionStrokeChangedListener captionStrokeChangedListener) {
        FontStrokeFragment fragment = new FontStrokeFragment();
        fragment.listener = captionStrokeChangedListener;
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CaptionPropertyFragTextStrokeBinding.inflate(inflater);
        return binding.getRoot();
    }

    protected void initView() {
        if (listener == null) {
            return;
        }
        // Width is used as progress directly. Alpha is a fraction scaled by 100, so 0.5 shows as
        // 50. Both bars are set before their change listeners are attached.
        binding.widthSeekBar.setProgress(listener.getStrokeWidth());
        binding.alphaSeekBar.setProgress((int) (listener.getStrokeAlpha() * 100));
        binding.list.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10)));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorAdapter();
        binding.list.setAdapter(adapter);
        // 第一项为透明色，表示无描边
        colorArray[0] = "#00000000";
        // Copies all palette entries (length - 1 of them) into the slots starting at index 1.
        System.arraycopy(Constants.CaptionColors, 0, colorArray, 1, colorArray.length - 1);
        adapter.setNewDataFromString(Arrays.asList(colorArray));
        // While the stroke is off, the off entry is highlighted whatever the saved stroke colour
        // is.
        adapter.setSelectColor(listener.isStrokeEnabled() ? listener.getStrokeColor() : Color.parseColor(colorArray[0]));
        // The bars can only be moved while a stroke is enabled.
        binding.widthSeekBar.setEnabled(listener.isStrokeEnabled());
        binding.alphaSeekBar.setEnabled(listener.isStrokeEnabled());
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            setStrokeColor(position);
        });
        binding.widthSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.strokeWidth(progress);
                }
            }
        });
        binding.alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress 75 sends 0.75. This sends the alpha on its own; it is built into
                    // the colour only when a swatch is picked.
                    listener.strokeAlpha(progress / 100f);
                }
            }
        });
    }


    private void setStrokeColor(int position) {
        // Index 0 is the off entry, so no colour is sent and the listener keeps its previous
        // stroke colour.
        if (position == 0) {
            if (listener != null) {
                listener.stroke(false);
            }
            binding.widthSeekBar.setEnabled(false);
            binding.alphaSeekBar.setEnabled(false);
        } else {
            // Field a is set to the alpha bar's fraction (progress 40 gives 0.4) before
            // getIntColor builds the int that is sent to the listener.
            ColorBean bean = new ColorBean(adapter.getItem(position));
            bean.a = binding.alphaSeekBar.getProgress() / 100f;
            if (listener != null) {
                listener.stroke(true);
                listener.strokeColor(bean.getIntColor());
            }
            binding.widthSeekBar.setEnabled(true);
            binding.alphaSeekBar.setEnabled(true);

        }
        // The highlight moves in both branches, including to the off entry.
        adapter.setCurrentPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void check() {
        if (listener != null) {
            // stroke is called before colour and width, so the enabled flag is set before the
            // other values are re-sent.
            listener.stroke(listener.isStrokeEnabled());
            listener.strokeAlpha(listener.getStrokeAlpha());
            listener.strokeColor(listener.getStrokeColor());
            listener.strokeWidth(listener.getStrokeWidth());
        }
    }

    @Override
    public boolean effectAll() {
        return false;
    }
}
