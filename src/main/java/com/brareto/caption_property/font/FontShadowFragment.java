/*
 * Lazily builds a panel for choosing a caption shadow style and shadow colour, and sends each
 * choice straight to the CaptionShadowChangedListener given to getInstance. The four style icons
 * work as one single-choice group: a click clears the other three, selects its own icon and
 * reports one SHADOW_TYPE constant. Colours come from Constants.CaptionColors in a horizontal list
 * whose highlight starts on the listener's current colour. check re-sends the stored colour and
 * type. onDestroy clears the listener, so later clicks reach no listener.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brareto.caption_property.adapter.ColorAdapter;
import com.brareto.caption_property.bean.Constants;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextShadowColorBinding;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.font.changelistener.CaptionShadowChangedListener;
import com.brareto.ui.common.SpaceItemDecoration;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Arrays;

public class FontShadowFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
    private CaptionPropertyFragTextShadowColorBinding binding;
    private CaptionShadowChangedListener listener;
    private ColorAdapter adapter;

    /**
     * The listener is kept only in a field, not in the arguments Bundle, so a fragment re-created
     * through its no-argument constructor has a null listener and initView returns without wiring
     * anything.
     */
    public static FontShadowFragment getInstance(CaptionShadowChangedListener captionShadowChangedListener) {
        FontShadowFragment fragment = new FontShadowFragment();
        fragment.listener = captionShadowChangedListener;
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CaptionPropertyFragTextShadowColorBinding.inflate(inflater);
        return binding.getRoot();
    }

    // 投影类型：0 无投影，1 投影，2 真实投影，3 发光
    protected void initView() {
        // With no listener there is no current state to show and nowhere to report changes, so the
        // whole panel stays unwired.
        if (listener == null) {
            return;
        }
        binding.ivNoShadow.setOnClickListener(v -> {
            binding.ivNoShadow.setSelected(true);
            binding.ivShadow.setSelected(false);
            binding.ivRealShadow.setSelected(false);
            binding.ivLighting.setSelected(false);
            // Copying the field to a local means the null check and the call use the same
            // reference, even if onDestroy clears the field in between.
            CaptionShadowChangedListener listener = this.listener;
            if (listener != null) {
                listener.shadowType(CaptionShadowChangedListener.SHADOW_TYPE_NONE);
            }
        });
        binding.ivShadow.setOnClickListener(v -> {
            binding.ivNoShadow.setSelected(false);
            binding.ivShadow.setSelected(true);
            binding.ivRealShadow.setSelected(false);
            binding.ivLighting.setSelected(false);
            CaptionShadowChangedListener listener = this.listener;
            if (listener != null) {
                listener.shadowType(CaptionShadowChangedListener.SHADOW_TYPE_SHADOW);
            }
        });
        binding.ivRealShadow.setOnClickListener(v -> {
            binding.ivNoShadow.setSelected(false);
            binding.ivShadow.setSelected(false);
            binding.ivRealShadow.setSelected(true);
            binding.ivLighting.setSelected(false);
            CaptionShadowChangedListener listener = this.listener;
            if (listener != null) {
                listener.shadowType(CaptionShadowChangedListener.SHADOW_TYPE_FILL);
            }
        });
        binding.ivLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivNoShadow.setSelected(false);
                binding.ivShadow.setSelected(false);
                binding.ivRealShadow.setSelected(false);
                binding.ivLighting.setSelected(true);
                if (listener != null) {
                    listener.shadowType(CaptionShadowChangedListener.SHADOW_TYPE_LIGHT);
                }
            }
        });
        // dp2px turns the density-independent gaps between swatches into pixels for the current
        // screen.
        binding.list.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(5), SizeUtils.dp2px(10)));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ColorAdapter();
        binding.list.setAdapter(adapter);
        // The data must be loaded before setSelectColor, so that the entry matching the listener's
        // current shadow colour can be highlighted.
        adapter.setNewDataFromString(Arrays.asList(Constants.CaptionColors));
        adapter.setSelectColor(listener.getShadowColor());
        // Picking a swatch only changes the colour; the selected style icon stays as it is.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            setShadowColor(position);
        });
        // Restores the icon for the saved type. A value outside the four constants leaves no icon
        // selected.
        switch (listener.getShadowType()) {
            case CaptionShadowChangedListener.SHADOW_TYPE_FILL:
                binding.ivRealShadow.setSelected(true);
                break;
            case CaptionShadowChangedListener.SHADOW_TYPE_SHADOW:
                binding.ivShadow.setSelected(true);
                break;
            case CaptionShadowChangedListener.SHADOW_TYPE_NONE:
                binding.ivNoShadow.setSelected(true);
                break;
            case CaptionShadowChangedListener.SHADOW_TYPE_LIGHT:
                binding.ivLighting.setSelected(true);
                break;
        }
    }


    /**
     * A null item at the clicked position is ignored, so neither the listener nor the highlight
     * changes. Otherwise the listener is notified before the highlight moves.
     */
    private void setShadowColor(int position) {
        Integer color = adapter.getItem(position);
        if (color == null) {
            return;
        }
        if (listener != null) {
            listener.shadowColor(color);
        }
        adapter.setCurrentPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void check() {
        // A shadow colour of -1 is treated as nothing to re-apply, so neither colour nor type is
        // re-sent. Otherwise colour is sent first, then type.
        if (listener != null && listener.getShadowColor() != -1) {
            listener.shadowColor(listener.getShadowColor());
            listener.shadowType(listener.getShadowType());
        }
    }

    @Override
    public boolean effectAll() {
        return false;
    }
}
