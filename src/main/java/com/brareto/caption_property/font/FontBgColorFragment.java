/*
 * Shows the caption background colour picker: a horizontal list of swatches whose first entry
 * stands for no background, followed by every colour in Constants.CaptionColors, plus an alpha
 * slider. Swatch clicks and slider moves go to the CaptionBgColorChangedListener given at
 * creation, and check() replays that listener's current background state.
 */
package com.brareto.caption_property.font;

import android.graphics.Color;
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
import com.brareto.caption_property.databinding.CaptionPropertyFragTextBgColorBinding;
import com.brareto.caption_property.font.changelistener.CaptionBgColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Arrays;

public class FontBgColorFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
  private CaptionPropertyFragTextBgColorBinding binding;
  private ColorAdapter adapter;
  private CaptionBgColorChangedListener listener;
  /**
   * One slot longer than CaptionColors so that index 0 can hold the no-background entry; with 10
   * preset colours it has 11 entries and the presets sit at 1 to 10.
   */
  String[] colorArray = new String[Constants.CaptionColors.length + 1];

  public static FontBgColorFragment getInstance(CaptionBgColorChangedListener listener) {
    FontBgColorFragment fragment = new FontBgColorFragment();
    fragment.listener = listener;
    return fragment;
  }

  @Override
  protected void lazyInit() {
    initView();
  }

  @Nullable @Override public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = CaptionPropertyFragTextBgColorBinding.inflate(inflater);
    return binding.getRoot();
  }

  /**
   * Without a listener the list is never built and the slider is left unwired.
   */
  protected void initView() {
    if (listener == null) {
      return;
    }

    binding.list.addItemDecoration(
        new SpaceItemDecoration(0, SizeUtils.dp2px(5), SizeUtils.dp2px(10)));
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    binding.list.setLayoutManager(layoutManager);
    binding.list.setAdapter(adapter = new ColorAdapter());

    // A background colour of 0 is read as no background: the first swatch is selected and the
    // slider is disabled.
    boolean hasBgColor = listener.getBgColor() != 0;
    colorArray[0] = "#00000000";
    String[] list = Constants.CaptionColors;
    System.arraycopy(list, 0, colorArray, 1, colorArray.length - 1);

    adapter.setNewDataFromString(Arrays.asList(colorArray));
    adapter.setSelectColor(hasBgColor ? listener.getBgColor() : Color.parseColor(colorArray[0]));

    binding.alphaSeekBar.setEnabled(hasBgColor);

    adapter.setOnItemClickListener((adapter, view, position) -> {
          setBgColor(position);
          this.adapter.setCurrentPosition(position);
        }
    );

    // Alpha is stored as 0 to 1 and shown as a percentage, truncated toward zero: 0.555 becomes
    // 55.
    binding.alphaSeekBar.setProgress((int) (listener.getBgAlpha() * 100));
    binding.alphaSeekBar
        .setOnSeekBarChangeListener(new OnSeekBarChangeListenerAdapter() {
          @Override public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
            if (listener != null) {
              listener.setBgColorAlpha(progress / 100f);
            }
          }
        });
  }

  /**
   * Position 0 turns the background off and disables the slider; any other position turns it on
   * and sets the swatch colour with the slider's alpha folded in, so progress 40 gives a = 0.4.
   */
  private void setBgColor(int position) {
    if (listener == null) {
      return;
    }
    if (position == 0) {
      listener.setHasBg(false, 0.0f);
      binding.alphaSeekBar.setEnabled(false);
    } else {
      listener.setHasBg(true, binding.alphaSeekBar.getProgress() / 100f);
      ColorBean color = new ColorBean(adapter.getItem(position));
      color.a = binding.alphaSeekBar.getProgress() / 100f;
      listener.setBgColor(color.getIntColor());
      binding.alphaSeekBar.setEnabled(true);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    listener = null;
  }

  @Override
  public void check() {
    if (listener == null) {
      return;
    }
    // Same zero test as initView: a non-zero colour re-sends the background flag, colour and
    // alpha, and otherwise the background is switched off.
    if (listener.getBgColor() != 0) {
      listener.setHasBg(true, listener.getBgAlpha());
      listener.setBgColor(listener.getBgColor());
      listener.setBgColorAlpha(listener.getBgAlpha());
    } else {
      listener.setHasBg(false, 0f);
    }
  }

  @Override
  public boolean effectAll() {
    // Background colour offers no apply-to-all choice.
    return false;
  }
}
