/*
 * Fragment that shows caption bubble styles in a grid and reports the chosen one to a
 * CaptionBubbleChangedListener. binding must exist from onCreateView before lazyInit runs, because
 * initView reads binding and creates the adapter that the network result later fills. The list is
 * fetched when lazyInit runs, with a null entry put at the head to mean no bubble. Tapping that
 * entry clears the bubble; tapping any other entry downloads its package into the external cache
 * bubble directory, then passes the bubble id and file path to the listener. The listener field is
 * set in getInstance and cleared in onDestroy, and every path that uses it checks it for null
 * first.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.caption_property.adapter.CaptionBubbleAdapter;
import com.brareto.caption_property.bean.GridDecoration;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ResponseFontBubble;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextBubbleBinding;
import com.brareto.caption_property.font.changelistener.CaptionBubbleChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.net.AnimVideoInterface;
import com.brareto.caption_property.utils.FileManager;
import com.brareto.middle.transmit.DownloadCallback;
import com.brareto.middle.transmit.Downloader;
import com.brareto.middle.transmit.SimpleDownloadCallback;
import com.brareto.network.Http;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.utils_standard.util.SizeUtils;

import java.io.File;
import java.util.List;

public class BubbleFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {


    private CaptionBubbleAdapter adapter;
    private CaptionPropertyFragTextBubbleBinding binding;
    private CaptionBubbleChangedListener captionBubbleChangedListener;

    /**
     * showEffectAll goes into the arguments Bundle, while the listener is only kept in a field on
     * this instance.
     */
    public static BubbleFragment getInstance(boolean showEffectAll, CaptionBubbleChangedListener captionBubbleChangedListener) {
        Bundle args = new Bundle();
        args.putBoolean("showEffectAll", showEffectAll);
        BubbleFragment fragment = new BubbleFragment();
        fragment.captionBubbleChangedListener = captionBubbleChangedListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
        // The subscription is tied to this fragment's lifecycle through getLifecycle().
        Http.create(AnimVideoInterface.class, getLifecycle()).getCaptionBubble("1").subscribe(new MainListSubscriber<ResponseFontBubble>() {
            @Override
            protected void onResult(List<ResponseFontBubble> data) {
                // first entry stands for "no bubble"
                data.add(0, null);
                // Because of the inserted null, server item n sits at adapter position n + 1.
                adapter.setList(data);
                if (captionBubbleChangedListener != null) {
                    // Preselects the grid entry matching the bubble the listener already holds.
                    adapter.setSelectId(captionBubbleChangedListener.getBubbleId());
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CaptionPropertyFragTextBubbleBinding.inflate(inflater);
        return binding.getRoot();
    }

    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The effect-all row is hidden unless the argument is true; a missing key counts as
            // false.
            binding.llEffectAll.effectAllLayout.setVisibility(bundle.getBoolean("showEffectAll", false) ? View.VISIBLE : View.GONE);
        }
        // Spacing of 14dp and 10dp is converted to pixels for the grid decoration.
        binding.grid.addItemDecoration(new GridDecoration(SizeUtils.dp2px(14), SizeUtils.dp2px(10)));
        binding.grid.setAdapter(adapter = new CaptionBubbleAdapter());
        // The lambda's adapter parameter shadows the field, so the field is reached as
        // this.adapter below.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (captionBubbleChangedListener == null) return;
            ResponseFontBubble item = this.adapter.getItem(position);
            // Position 0 holds the null placeholder, so it clears the bubble directly instead of
            // downloading.
            if (position == 0) {
                captionBubbleChangedListener.setBubble(null, null);
            } else {
                selectBubble(item);
            }
            // The highlight moves at once, before any download finishes.
            this.adapter.setSelected(position);
        });
    }

    private void selectBubble(ResponseFontBubble responseFontBubble) {
        downloadAsset(responseFontBubble, new SimpleDownloadCallback() {
            public void onSuccess(List<DownloadRequest> list) {
                // Only the first request's file is used; if the download produced no file, the
                // listener is not called.
                File file = list.get(0).getDownloadFile();
                if (file == null) return;
                // The listener is checked again because the download can finish after onDestroy
                // has cleared it.
                if (captionBubbleChangedListener != null) {
                    captionBubbleChangedListener.setBubble(responseFontBubble.bubbleId, file.getAbsolutePath());
                }
            }
        });
    }

    private void downloadAsset(ResponseFontBubble responseFontBubble, DownloadCallback simpleDownloadCallback) {
        // Packages are saved under the bubble child directory of the external cache, and the
        // DownloadRequest points at that directory.
        File file = FileManager.getExternalCacheChildDir("bubble");
        DownloadRequest downloadRequest = DownloadRequest.downloadToDir(responseFontBubble.packageUrl,
                file.getAbsolutePath());
        Downloader downloader = new Downloader.Builder(downloadRequest)
                .useStandardTemplate()
                .setDownloadCallback(simpleDownloadCallback)
                .build();
        // The downloader uses the standard template and runs with this fragment's current context.
        downloader.startDownload(getContext());
    }

    @Override
    public boolean effectAll() {
        // Reads the checkbox in the included effect-all layout; binding must already be inflated.
        return binding.llEffectAll.effectAll.isChecked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captionBubbleChangedListener = null;
    }

    @Override
    public void check() {
        if (captionBubbleChangedListener == null) return;
        // The current bubble is sent again only when both its id and its file are known; otherwise
        // nothing happens.
        if (captionBubbleChangedListener.getBubbleId() != null && captionBubbleChangedListener.getBubbleFile() != null) {
            captionBubbleChangedListener.setBubble(captionBubbleChangedListener.getBubbleId(), captionBubbleChangedListener.getBubbleFile());
        }
    }
}
