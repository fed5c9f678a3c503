/*
 * Shows a paged grid of rich-word styles, downloads the chosen style's package and reports its
 * font id and local file path to a CaptionRichWordListener. lazyInit reads the current id, builds
 * the grid and adapter, and then binds a paging source that converts each network page into a
 * ResultList. Taps come back from the adapter through itemSelected, and the null entry at the head
 * of the list clears the style. check re-sends the listener's current selection, and effectAll
 * reads the "apply to all" checkbox, which is shown only when the factory flag asks for it.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.caption_property.adapter.CaptionRichWordAdapter;
import com.brareto.caption_property.bean.GridDecoration;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ResponseRichWord;
import com.brareto.caption_property.data_source.DataSourceUtils;
import com.brareto.caption_property.data_source.ObservableProviderAdapter;
import com.brareto.caption_property.databinding.CaptionPropertyFragCaptionRichWordBinding;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.font.changelistener.CaptionRichWordListener;
import com.brareto.caption_property.font.changelistener.RichWordSelectedListener;
import com.brareto.caption_property.net.AnimVideoInterface2;
import com.brareto.caption_property.utils.FileManager;
import com.brareto.middle.transmit.DownloadCallback;
import com.brareto.middle.transmit.Downloader;
import com.brareto.middle.transmit.SimpleDownloadCallback;
import com.brareto.network.Http;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.template.result.ResultList;
import com.brareto.utils_standard.util.SizeUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptionRichWordFragment extends LazyFragment implements RichWordSelectedListener,
        EffectChecker, CaptionPropertyCheck {
    public static final String ARG_STR_CURR_ID = "currId";
    private CaptionPropertyFragCaptionRichWordBinding binding;

    private CaptionRichWordAdapter adapter;
    private String currId;

    private CaptionRichWordListener listener;

    /**
     * The listener is set on the instance rather than stored in the Bundle, so only showEffectAll
     * and currId survive in the arguments.
     */
    public static CaptionRichWordFragment getInstance(boolean isShowEffectAll, String currId,
                                                      CaptionRichWordListener listener) {
        Bundle args = new Bundle();
        args.putBoolean("showEffectAll", isShowEffectAll);
        args.putString(ARG_STR_CURR_ID, currId);
        CaptionRichWordFragment fragment = new CaptionRichWordFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void lazyInit() {
        if (getArguments() == null) {
            return;
        }
        // Order matters: initView creates the adapter that convert in bindAdapterAndNet reads from
        // and writes to.
        initArguments(getArguments());
        initView();
        bindAdapterAndNet();
    }

    private void bindAdapterAndNet() {
        ObservableProviderAdapter<ResponseRichWord> adapterProvider =
                new ObservableProviderAdapter<ResponseRichWord>() {
                    @Override
                    public Observable<ResultList<ResponseRichWord>> getObservable(int pageNum, int pageSize) {
                        return Http.create(AnimVideoInterface2.class, getLifecycle())
                                .getRichWordList(pageNum, pageSize)
                                .map(result -> {
                                    ResultList<ResponseRichWord> topicResultList = new ResultList<>();
                                    topicResultList.list = new ArrayList<>();
                                    topicResultList.list.addAll(result.data);
                                    topicResultList.status = "200".equals(result.code) ?
                                            "OK" : "OTHER_ERROR";
                                    return topicResultList;
                                });
                    }

                    @Override
                    public List<ResponseRichWord> convert(List<ResponseRichWord> data) {
                        // Only the first page gets the null placeholder, because the adapter is
                        // still empty then; later pages append without one. The selection is set
                        // from currId on every page load.
                        if (adapter.getData().isEmpty()) {
                            data.add(0, null); // null作为占位数据使用
                        }
                        adapter.setSelection(currId);
                        return super.convert(data);
                    }
                };
        DataSourceUtils.observePagedList(this, adapter::submitList, adapterProvider);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CaptionPropertyFragCaptionRichWordBinding.inflate(inflater);
        return binding.getRoot();
    }

    protected void initArguments(@NonNull Bundle args) {
        currId = args.getString(ARG_STR_CURR_ID);
    }

    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            boolean showEffectAll = args.getBoolean("showEffectAll", false);
            // The apply-to-all row is visible only when the factory was called with
            // isShowEffectAll true; it defaults to hidden.
            binding.llEffectAll.effectAllLayout.setVisibility(showEffectAll ? View.VISIBLE : View.GONE);
        }
        adapter = new CaptionRichWordAdapter(this);
        binding.grid.setAdapter(adapter);
        binding.grid.addItemDecoration(new GridDecoration(SizeUtils.dp2px(14), SizeUtils.dp2px(10)));
    }


    @Override
    public boolean effectAll() {
        return binding.llEffectAll.effectAll.isChecked();
    }


    @Override
    public void itemSelected(ResponseRichWord item) {
        // A null item is the placeholder: the style is cleared with null id and null path, and
        // nothing is downloaded.
        if (item == null) {
            if (listener != null) {
                listener.richWordChange(null, null);
            }
        } else {
            downloadAsset(item, new SimpleDownloadCallback() {
                @Override
                public void onSuccess(List<DownloadRequest> completedTasks) {
                    // Only the first completed request is used. If it has no file, the method
                    // returns without notifying the listener.
                    File zipFile = completedTasks.get(0).getDownloadFile();
                    if (zipFile == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.richWordChange(item.fontId, zipFile.getAbsolutePath());
                    }
                }
            });
        }
    }

    private void downloadAsset(ResponseRichWord data, DownloadCallback callback) {
        // Packages are downloaded into the "richWord" subdirectory of the external cache, using
        // the downloader's standard template, and the download is started with the fragment's
        // context.
        File cacheDir = FileManager.getExternalCacheChildDir("richWord");
        final DownloadRequest request = DownloadRequest.downloadToDir(data.packageUrl,
                cacheDir.getAbsolutePath());
        Downloader downloader = new Downloader.Builder(request)
                .useStandardTemplate()
                .setDownloadCallback(callback)
                .build();
        downloader.startDownload(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void check() {
        // The selection is re-sent only when the listener holds both a rich-word id and a file;
        // otherwise nothing is reported.
        if (listener != null && listener.getCurrentRichWordId() != null
                && listener.getCurrentRichWordFile() != null) {
            listener.richWordChange(listener.getCurrentRichWordId(),
                    listener.getCurrentRichWordFile());
        }
    }

}
