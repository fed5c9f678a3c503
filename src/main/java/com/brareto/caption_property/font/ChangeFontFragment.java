/*
 * Shows one list of caption fonts, chosen when the fragment is created: the recently used list,
 * the favourites list, or a server list fetched by tag id. Nothing loads until lazyInit runs; it
 * reads the arguments, wires the views and the adapter, then fills the list from the matching
 * source. Tapping a row either uses a font file already on disk or downloads the font first. Both
 * paths hand a FontDTO built from the local file to the injected listener, record the font as
 * recently used and post EventFontChanged. Each instance subscribes to that event, so one change
 * makes every registered list reload its recent or favourite data and redraw which font is in use.
 */
package com.brareto.caption_property.font;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.EventFontChanged;
import com.brareto.caption_property.bean.FontDTO;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ShotImageTextStyle;
import com.brareto.caption_property.databinding.CaptionPropertyFragmentFontStyleBinding;
import com.brareto.caption_property.font.changelistener.CaptionFontStyleChangedListener;
import com.brareto.caption_property.net.AnimVideoInterface;
import com.brareto.caption_property.utils.FileManager;
import com.brareto.middle.transmit.DownloadCallback;
import com.brareto.middle.transmit.Downloader;
import com.brareto.middle.transmit.SimpleDownloadCallback;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.CommonDialog;
import com.brareto.ui.dialog.CommonMessageDialog;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换字体列表（按标签、最近使用、收藏）
 */
public class ChangeFontFragment extends LazyFragment implements EffectChecker {
    /**
     * Set in onCreateView; lazyInit and every later view access depend on it, so they must run
     * after the view exists.
     */
    CaptionPropertyFragmentFontStyleBinding binding;
    /**
     * Request code that onActivityResult matches before treating the result as a picked local font
     * file.
     */
    private static final int REQUEST_GET_FONT = 120;
    private String tagId;
    /**
     * Both flags are set from the type argument and at most one becomes true; when both stay false
     * the list comes from the tag request.
     */
    private boolean isLatest = false;
    private boolean isFavorite = false;
    /**
     * Receives the chosen font and reports the path of the font in use. It is assigned in code
     * rather than through the Bundle, so it can be null, and every use checks for that.
     */
    private CaptionFontStyleChangedListener captionStyleChangedListener;
    private TxtFontAdapter textFontAdapter;

    /**
     * 获取字体列表
     *
     * @param tagId                    字体标签id
     * @param type                     1最近 2收藏 其他按标签获取
     * @param captionStyleChangedListener 使用字体回调
     */
    public static ChangeFontFragment getInstance(String tagId, int type,
                                                 CaptionFontStyleChangedListener captionStyleChangedListener) {
        // Example: type 1 shows recent fonts, type 2 shows favourites, and any other value, such
        // as 0, loads the fonts for tagId.
        ChangeFontFragment fragment = new ChangeFontFragment();
        fragment.captionStyleChangedListener = captionStyleChangedListener;
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyInit() {
        // Without arguments nothing is wired, so the adapter stays null and refreshView does
        // nothing.
        if (getArguments() == null) {
            return;
        }
        initArguments(getArguments());
        initview();
        // Example: type 1 sets isLatest, so only getLatestFonts runs here and no network request
        // is made.
        if (isLatest) {
            getLatestFonts();
        } else if (isFavorite) {
            getFavoriteFonts();
        } else {
            getFonts();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CaptionPropertyFragmentFontStyleBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids a second register call for the same instance when its view is created
        // again, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initArguments(Bundle arguments) {
        if (arguments != null) {
            tagId = arguments.getString("tagId");
            // getInt returns 0 for a missing type, and 0 falls through to the tag list.
            int type = arguments.getInt("type");
            //最近使用
            if (1 == type) {
                isLatest = true;
            } else if (2 == type) {
                isFavorite = true;
            }
        }
    }

    private void initview() {
        binding.tvLocalFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llLocalFonts.setVisibility(View.VISIBLE);
                // Slides the local fonts panel in from one parent width to the right to its
                // resting place over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
                binding.llLocalFonts.startAnimation(animation);
            }
        });
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverse slide, from the resting place out to one parent width on the right.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                        1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
                binding.llLocalFonts.startAnimation(animation);
                binding.llLocalFonts.setVisibility(View.GONE);
            }
        });
        binding.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelFontDlg();
            }
        });
        binding.rlGuideLocalFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web page that explains how to add local fonts, using the router
                // path.
                ARouter.getInstance().build("/app/shareWebView").withString("webUrl", "https://www.guide-site.example/guide/ruhetianjiabendiziti.html").navigation();
            }
        });
        binding.includeEmptyLayoutLabel.tryAgainBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the tag request; its results are added to whatever the adapter already
                // holds.
                getFonts();
            }
        });
        textFontAdapter = new TxtFontAdapter();
        // A file on disk is used directly only when the font has no download URL. Example: the
        // path exists and the URL is empty, so useFont runs at once; otherwise the font is
        // downloaded and useFont receives the downloaded file.
        textFontAdapter.setOnItemClickListener((adapter, view, position) -> {
            FontDTO textFont = textFontAdapter.getItem(position);
            if (textFont == null) return;
            File file = new File(textFont.getLocalFilePath());
            if (file.exists() && TextUtils.isEmpty(textFont.getFont_library_url())) {
                useFont(textFont, file.getAbsolutePath());
            } else {
                downloadAsset(textFont, new SimpleDownloadCallback() {
                    @Override
                    public void onSuccess(List<DownloadRequest> intermediateInfos) {
                        // Only the first request's file is read, because downloadAsset queues a
                        // single request.
                        File downloadFile = intermediateInfos.get(0).getDownloadFile();
                        if (downloadFile == null) return;
                        useFont(textFont, downloadFile.getAbsolutePath());
                    }
                });
            }
        });
        textFontAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FontDTO textFont = textFontAdapter.getItem(position);
                if (textFont == null) return false;
                // Whether the font is already a favourite decides if the dialog offers to remove
                // it or to add it.
                boolean fontIsExist = new TxtFontFavoriteUtil().fontIsExist(textFont);
                showCollectFontDlg(fontIsExist, textFont);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        textFontAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the download flag reacts here, since it is the one child id the adapter
            // registers.
            if (view.getId() == R.id.iv_flag) {
                FontDTO textFont = textFontAdapter.getItem(position);
                if (textFont == null) return;
                downloadAsset(textFont, new SimpleDownloadCallback() {
                    @Override
                    public void onSuccess(List<DownloadRequest> intermediateInfos) {
                        if (captionStyleChangedListener != null) {
                            ShotImageTextStyle shotImageTextStyle = new ShotImageTextStyle();
                            shotImageTextStyle.setFontName(textFont.getFont_name());
                            // Same steps as useFont, written inline: the style takes the
                            // downloaded file's decoded name as its typeface, and the DTO is
                            // updated so its row later shows as present.
                            String localFile = intermediateInfos.get(0).getDownloadFile().getAbsolutePath();
                            String typeFace = "";
                            try {
                                String fileName = localFile.substring(localFile.lastIndexOf("/") + 1);
                                typeFace = URLDecoder.decode(fileName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            shotImageTextStyle.setTypeface(typeFace);
                            shotImageTextStyle.setTypeFaceFilePath(localFile);
                            captionStyleChangedListener.fontChanged(FontDTO.createFromTextStyle(shotImageTextStyle));
                            textFont.setLocalFileName(typeFace);
                            textFont.setLocalFilePath(localFile);
                        }
                        new TxtFontLatestUtil().addLatelyList(textFont);
                        EventBus.getDefault().post(new EventFontChanged());
                        if (getActivity() != null) {
                            // The refresh is posted to the UI thread because it changes adapter
                            // data and redraws the list.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView();
                                }
                            });
                        }
                    }
                });


            }
        });
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContent.setAdapter(textFontAdapter);
    }

    /**
     * A row shows its preview image when pre_img is set and its name text otherwise. A row whose
     * local file exists shows a use label; otherwise it shows the download flag.
     */
    class TxtFontAdapter extends BaseQuickAdapter<FontDTO, BaseViewHolder> {

        public TxtFontAdapter() {
            super(R.layout.caption_property_layout_textfont_item_label, null);
            addChildClickViewIds(R.id.iv_flag);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FontDTO font) {
            if (TextUtils.isEmpty(font.getPre_img())) {
                holder.setText(R.id.tv_name, font.getFont_name());
                holder.setVisible(R.id.tv_name, true);
                holder.setVisible(R.id.iv_name, false);
            } else {
                holder.setVisible(R.id.iv_name, true);
                holder.setVisible(R.id.tv_name, false);
                Glide.with(holder.itemView.getContext()).load(font.getPre_img()).into((ImageView) holder.getView(R.id.iv_name));
            }
            // Numbering is 1-based: layout position 0 shows "1.".
            holder.setText(R.id.tvNum, (holder.getLayoutPosition() + 1) + ".");
            if (FileUtils.isFileExists(font.getLocalFilePath())) {
                holder.setVisible(R.id.iv_flag, false);
                holder.setVisible(R.id.tv_use, true);
                // The label reads in-use only when this row's local path equals the listener's
                // current font path as text.
                if (captionStyleChangedListener != null && TextUtils.equals(font.getLocalFilePath(), captionStyleChangedListener.getCurrentFontPath())) {
                    holder.setText(R.id.tv_use, "使用中");
                } else {
                    holder.setText(R.id.tv_use, "使用");
                }
            } else {
                holder.setVisible(R.id.iv_flag, true);
                holder.setVisible(R.id.tv_use, false);
            }
        }
    }

    /**
     * Builds a text style from the local file and passes it to the listener. It then writes the
     * decoded file name and the path back onto the FontDTO, so later rows see the file as present
     * and can match the current path. The recent list update and the event run even when there is
     * no listener.
     */
    private void useFont(FontDTO textFont, String localFile) {
        if (captionStyleChangedListener != null) {
            ShotImageTextStyle shotImageTextStyle = new ShotImageTextStyle();
            shotImageTextStyle.setFontName(textFont.getFont_name());
            String typeFace = "";
            try {
                // Example: a path ending in /my%20font.ttf gives the typeface name "my font.ttf".
                String fileName = localFile.substring(localFile.lastIndexOf("/") + 1);
                typeFace = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shotImageTextStyle.setTypeface(typeFace);
            shotImageTextStyle.setTypeFaceFilePath(localFile);
            captionStyleChangedListener.fontChanged(FontDTO.createFromTextStyle(shotImageTextStyle));
            textFont.setLocalFileName(typeFace);
            textFont.setLocalFilePath(localFile);
        }
        new TxtFontLatestUtil().addLatelyList(textFont);
        EventBus.getDefault().post(new EventFontChanged());
        if (getActivity() != null) {
            // Refresh runs on the UI thread because it changes adapter data.
            getActivity().runOnUiThread(() -> refreshView());
        }
    }

    /**
     * 本地字体使用删除弹窗
     */
    private void showDelFontDlg() {
        // The dialog has only a close control and a confirm control, and both simply dismiss it.
        final View view = LinearLayout
                .inflate(getActivity(),
                        R.layout.caption_property_dialog_del_local_font,
                        null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.tv_ok).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 下载字体到本地
     */
    private void downloadAsset(FontDTO textFont, DownloadCallback callback) {
        // Fonts are saved into a font folder under the module's external cache dir; the saved file
        // name is set by the download request, not here.
        File file = new File(FileManager.getExternalCacheModuleDir(), "font");
        DownloadRequest downloadRequest = DownloadRequest.downloadToDir(textFont.getFont_library_url(),
                file.getAbsolutePath());
        new Downloader.Builder(downloadRequest).useStandardTemplate()
                .setDownloadCallback(callback)
                .build().startDownload(getContext());
    }

    private void getFavoriteFonts() {
        // Clears the backing list in place without notifying; addData and the notify in
        // refreshView redraw it.
        textFontAdapter.getData().clear();
        // If the stored list is null, the list stays empty and the tip keeps its previous
        // visibility.
        List<FontDTO> favouriteList = new TxtFontFavoriteUtil().getFavouriteList(true);
        if (favouriteList != null) {
            if (favouriteList.size() == 0) {
                binding.tvFavoriteFontTip.setVisibility(View.VISIBLE);
            } else {
                binding.tvFavoriteFontTip.setVisibility(View.GONE);
            }
            textFontAdapter.addData(favouriteList);
        }
    }

    private void getLatestFonts() {
        textFontAdapter.getData().clear();
        List<FontDTO> latelyList = new TxtFontLatestUtil().getLatelyList(true);
        if (latelyList != null) {
            // Drops recent entries whose file is gone, so only fonts usable without a download
            // appear; the tip shows when none remain.
            for (Iterator<FontDTO> iterator = latelyList.iterator(); iterator.hasNext(); ) {
                FontDTO next = iterator.next();
                if (!FileUtils.isFileExists(next.getLocalFilePath())) {
                    iterator.remove();
                }
            }
            if (latelyList.size() == 0) {
                binding.tvLatestFontTip.setVisibility(View.VISIBLE);
            } else {
                binding.tvLatestFontTip.setVisibility(View.GONE);
            }
            textFontAdapter.addData(latelyList);
        }
    }

    private void getFonts() {
        // The request is tied to the fragment lifecycle through getLifecycle, and the results are
        // appended to the adapter.
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getFontLibraryListByTag(tagId)
                .subscribe(new MainListSubscriber<FontDTO>() {
                    @Override
                    protected void onResult(List<FontDTO> list) {
                        if (list != null && textFontAdapter != null) {
                            binding.includeEmptyLayoutLabel.viewEmpty.setVisibility(View.GONE);
                            textFontAdapter.addData(list);
                        }
                    }

                    @Override
                    public boolean handleException(NetworkException e) {
                        // Shows the empty view, whose retry button calls getFonts again, then
                        // keeps the default error handling.
                        binding.includeEmptyLayoutLabel.viewEmpty.setVisibility(View.VISIBLE);
                        return super.handleException(e);
                    }
                });
    }


    /**
     * 收藏提示弹框
     *
     * @param isCollect --true 已收藏，确认后取消收藏；false 确认后收藏
     */
    private void showCollectFontDlg(final boolean isCollect, FontDTO textFont) {
        // isCollect true offers to remove the favourite and false offers to add it; the OK label
        // follows the same choice.
        String msg = isCollect ? "您已收藏当前字体\n是否取消收藏当前字体？" : "是否收藏当前字体？";
        CommonDialog.showMessageDialog(msg)
                .setTitle("小美提醒您")
                .setOnCancelListener(new CommonMessageDialog.OnCancelListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public String cancelText() {
                        return "取消";
                    }
                }).show(getChildFragmentManager(), new CommonMessageDialog.OnSureListener() {
            @Override
            public void ok() {
                if (isCollect) {
                    new TxtFontFavoriteUtil().removeFont(textFont);
                } else {
                    new TxtFontFavoriteUtil().addFavouriteList(textFont);
                }
                // Posting the event makes every registered list refresh, including the favourites
                // tab.
                EventBus.getDefault().post(new EventFontChanged());
            }

            @Override
            public String okText() {
                return isCollect ? "取消收藏" : "收藏";
            }
        });
    }

    /**
     * Runs on the main thread. useFont, the flag download and the favourite dialog post this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FontChanged(EventFontChanged eventFontChanged) {
        refreshView();
    }

    @Override
    public void refreshView() {
        // Tag lists are not fetched again; only notifyDataSetChanged updates their in-use labels.
        // The recent and favourite lists reload from storage first.
        if (textFontAdapter != null) {
            if (isLatest) {
                getLatestFonts();
            }
            if (isFavorite) {
                getFavoriteFonts();
            }
            textFontAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GET_FONT) {
                // The picked content Uri is turned into a file path, and a path that is not an
                // existing file stops here with a toast.
                Uri uri = data.getData();
                String path = FileUtils.getPath(getContext(), uri);
                if (!FileUtils.isFileExists(path)) {
                    ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                    return;
                }
                // The extension is lower-cased, so .TTF is accepted; ttf, otf and ttc are the
                // accepted types.
                String fileType = FileUtils.getFileExtension(path).toLowerCase();
                if (fileType.contains("ttf") || fileType.contains("otf") || fileType.contains("ttc")) {
                    ShotImageTextStyle shotImageTextStyle = new ShotImageTextStyle();
                    // The name without its extension becomes the font name and the full file name
                    // becomes the typeface; the picked font is not added to any list here.
                    shotImageTextStyle.setFontName(FileUtils.getFileNameNoExtension(path));
                    shotImageTextStyle.setTypeface(FileUtils.getFileName(path));
                    shotImageTextStyle.setTypeFaceFilePath(path);
                    if (captionStyleChangedListener != null) {
                        captionStyleChangedListener.fontChanged(FontDTO.createFromTextStyle(shotImageTextStyle));
                        textFontAdapter.notifyDataSetChanged();
                    }
                } else {
                    LogUtils.e("本地字体：" + path);
                    ToastUtils.showShort("您选择的字体文件格式有误");
                }
            }
        }
    }

    @Override
    public boolean effectAll() {
        // Always reports false to EffectChecker callers.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener and the EventBus registration so that events posted after destroy no
        // longer reach this instance.
        captionStyleChangedListener = null;
        EventBus.getDefault().unregister(this);
    }

}
