/*
 * Shows a horizontal list of six caption layouts, three horizontal and three vertical alignments,
 * and reports a pick through the CaptionFontAlignChangedListener given to getInstance. On start it
 * reads the listener's current align and vertical flag to preselect a row, and check re-sends
 * those same values. The listener is nulled in onDestroy, and without a listener no adapter is
 * attached.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.caption_property.adapter.FontAlignAdapter;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextAlignBinding;
import com.brareto.caption_property.font.changelistener.CaptionFontAlignChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;

/**
 * 字幕列表 - 引导排版
 */
public class FontAlignFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
    /**
     * Set in initView only when a listener exists; selectAlignToPos runs only after it is
     * assigned.
     */
    private FontAlignAdapter adapter;
    private CaptionPropertyFragTextAlignBinding binding;

    /**
     * Held only in a field set by getInstance and cleared in onDestroy.
     */
    private CaptionFontAlignChangedListener listener;

    public FontAlignFragment() {
    }

    /**
     * 获取实例
     */
    public static FontAlignFragment getInstance(CaptionFontAlignChangedListener listener) {
        FontAlignFragment fragment = new FontAlignFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        binding = CaptionPropertyFragTextAlignBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * 设置列表
     */
    protected void initView() {
        // Without a listener the list gets no layout manager or adapter and stays empty.
        if (listener == null) {
            return;
        }

        binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), RecyclerView.HORIZONTAL, false));
        binding.list.setHasFixedSize(true);
        binding.list.setItemAnimator(new DefaultItemAnimator());
        adapter = new FontAlignAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener == null) {
                return;
            }

            FontAlignAdapter alignAdapter = (FontAlignAdapter) adapter;
            String item = alignAdapter.getItem(position);
            if (item == null) {
                return;
            }

            // The selection moves before the listener is told, even when the label matches no case
            // below.
            alignAdapter.setSelectIndex(position);

            // The six labels map to align 0 to 5, and the last three also send vertical true, so
            // 垂直居中 sends align 4 with vertical true.
            switch (item) {
                case "水平左对齐":
                    listener.fontAlign(0);
                    listener.fontVertical(false);
                    break;
                case "水平居中":
                    listener.fontAlign(1);
                    listener.fontVertical(false);
                    break;
                case "水平右对齐":
                    listener.fontAlign(2);
                    listener.fontVertical(false);
                    break;
                case "垂直左对齐":
                    listener.fontAlign(3);
                    listener.fontVertical(true);
                    break;
                case "垂直居中":
                    listener.fontAlign(4);
                    listener.fontVertical(true);
                    break;
                case "垂直右对齐":
                    listener.fontAlign(5);
                    listener.fontVertical(true);
                    break;
            }
        });
        binding.list.setAdapter(adapter);

        if (listener != null) {
            // Preselects the row that matches the listener's stored state.
            selectAlignToPos(listener.isVertical(), listener.getAlign());
        }
    }

    /**
     * 选择对齐方式的样式
     *
     * @param vertical vertical
     * @param align    align
     */
    private void selectAlignToPos(boolean vertical, int align) {
        // Horizontal keeps the align index; vertical adds 3, so align 1 with vertical becomes 4.
        // Align 3–5 already name the vertical rows and are used as the index directly.
        // Other align values leave the selection unchanged.
        switch (align) {
            case 0:
                adapter.setSelectIndex(vertical ? 3 : 0);
                break;
            case 1:
                adapter.setSelectIndex(vertical ? 4 : 1);
                break;
            case 2:
                adapter.setSelectIndex(vertical ? 5 : 2);
                break;
            case 3:
            case 4:
            case 5:
                adapter.setSelectIndex(align);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public boolean effectAll() {
        // This page never asks for its choice to apply to all captions.
        return false;
    }

    @Override
    public void check() {
        if (listener != null) {
            // Re-sends the stored align and vertical flag in the same order a click uses.
            listener.fontAlign(listener.getAlign());
            listener.fontVertical(listener.isVertical());
        }
    }
}
