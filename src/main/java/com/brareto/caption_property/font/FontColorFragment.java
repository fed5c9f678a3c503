/*
 * Shows the caption text colour picker: a horizontal swatch list of Constants.CaptionColors, an
 * alpha slider and a font size slider, all wired to the CaptionColorChangedListener passed to
 * getInstance. Clicking a swatch sends its colour with the current slider alpha folded in, moving
 * either slider sends its value straight away, and check() re-sends the listener's own colour and
 * alpha.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.caption_property.adapter.ColorAdapter;
import com.brareto.caption_property.bean.ColorBean;
import com.brareto.caption_property.bean.Constants;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextColorBinding;
import com.brareto.caption_property.font.changelistener.CaptionColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Arrays;

public class FontColorFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {

  private CaptionPropertyFragTextColorBinding binding;
  private ColorAdapter adapter;

  /**
   * Set only by getInstance and nulled in onDestroy, so the slider callbacks check it before each
   * use.
   */
  private CaptionColorChangedListener listener;


  public static FontColorFragment getInstance(CaptionColorChangedListener listener) {
    FontColorFragment fragment = new FontColorFragment();
    fragment.listener = listener;
    return fragment;
  }

  @Override
  protected void lazyInit() {
    initView();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = CaptionPropertyFragTextColorBinding.inflate(inflater);
    return binding.getRoot();
  }

  /**
   * Does nothing without a listener, which leaves the list and both sliders unbound.
   */
  private void initView() {
    if (listener == null) {
      return;
    }

    binding.list.addItemDecoration(
        new SpaceItemDecoration(0, SizeUtils.dp2px(5), SizeUtils.dp2px(10)));
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    binding.list.setLayoutManager(layoutManager);
    binding.list.setAdapter(adapter = new ColorAdapter());
    adapter.setNewDataFromString(Arrays.asList(Constants.CaptionColors));
    // Preselects the listener's current colour.
    adapter.setSelectColor(listener.getColor());

    adapter.setOnItemClickListener((adapter, view, position) -> setTextColor(position));

    // Alpha from the listener runs from 0 to 1 and is shown as a percentage, truncated toward
    // zero.
    binding.alphaSeekBar.setProgress((int) (listener.getAlpha() * 100));
    binding.alphaSeekBar
        .setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
            if (listener != null) {
              listener.colorAlpha(progress / 100f);
            }
          }
        });

    // The font size is cast to int, so a size of 18.7 shows as 18; each later slider change sends
    // the progress back as the new size.
    binding.fontSizeSeek.setProgress((int) listener.getFontSize());

    binding.fontSizeSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
          listener.setFontSize(progress);
        }
      }
    });
  }

  /**
   * Builds the colour from the swatch and the slider's current alpha, so progress 80 gives a =
   * 0.8, then marks the swatch selected even when no listener is attached.
   */
  private void setTextColor(int position) {
    int color = adapter.getItem(position);
    ColorBean c = new ColorBean(color);
    c.a = binding.alphaSeekBar.getProgress() / 100f;
    if (listener != null) {
      listener.color(c.getIntColor());
    }
    adapter.setCurrentPosition(position);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    listener = null;
  }

  @Override
  public boolean effectAll() {
    return false;
  }

  @Override
  public void check() {
    if (listener == null) {
      return;
    }
    // Re-sends the colour and then the alpha, both taken from the listener's own getters.
    listener.color(listener.getColor());
    listener.colorAlpha(listener.getAlpha());
  }
}
