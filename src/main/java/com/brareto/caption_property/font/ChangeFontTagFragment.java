/*
 * Shows the font picker for a caption: a sliding local-font panel filled from a sandbox folder,
 * and a tabbed pager of online font categories fetched from the server, where each page is a
 * ChangeFontFragment. A font picked from the local list, or from a file handed back to
 * onActivityResult, is reported through the CaptionFontStyleChangedListener given to getInstance.
 * That listener also supplies the current font path, which marks the row in use. lazyInit must run
 * initView before getLocalFonts, because getLocalFonts fills the adapter that initView creates.
 * The listener is cleared in onDestroy, so every use checks it for null.
 */
package com.brareto.caption_property.font;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.FontDTO;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.bean.ResponseBookDecorateTag;
import com.brareto.caption_property.bean.ShotImageTextStyle;
import com.brareto.caption_property.databinding.CaptionPropertyFragFontStyleTagBinding;
import com.brareto.caption_property.font.changelistener.CaptionFontStyleChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionPropertyCheck;
import com.brareto.caption_property.net.AnimVideoInterface;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 字幕列表 - 字样
 */
public class ChangeFontTagFragment extends LazyFragment implements EffectChecker, CaptionPropertyCheck {
    /**
     * Category tabs shown in the pager; each successful response refills it, then
     * initTagSelectorVP puts two local tags at its front.
     */
    private List<ResponseBookDecorateTag> tagList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to recognise a font file picked in another
     * activity.
     */
    private static final int REQUEST_GET_FONT = 120;
    /**
     * Adapter of the local panel; initView creates it and getLocalFonts fills it.
     */
    private TxtFontAdapter textLocalFontAdapter;
    private CaptionPropertyFragFontStyleTagBinding binding;

    /**
     * Set only by getInstance, never stored in the arguments, and nulled in onDestroy.
     */
    private CaptionFontStyleChangedListener captionStyleChangedListener;

    public ChangeFontTagFragment() {
    }

    /**
     * 获取实例
     *
     * @param showEffectAll              显示效果应用全部
     * @param captionStyleChangedListener 事件回调
     * @return Fragment
     */
    public static ChangeFontTagFragment getInstance(boolean showEffectAll, CaptionFontStyleChangedListener captionStyleChangedListener) {
        // Only the flag goes into the arguments bundle; the listener is assigned as a plain field.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showEffectAll", showEffectAll);
        ChangeFontTagFragment fragment = new ChangeFontTagFragment();
        fragment.setArguments(bundle);
        fragment.captionStyleChangedListener = captionStyleChangedListener;
        return fragment;
    }

    /**
     * 字体分类列表
     */
    @Override
    protected void lazyInit() {
        // initView comes first because it creates textLocalFontAdapter, which getLocalFonts then
        // fills.
        initView();
        // 获取本地字库
        getLocalFonts();
        // 获取线上字库分类
        getFontsTag();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field, and initView and the network callbacks reach every view
        // through it, so they need onCreateView to have run first.
        binding = CaptionPropertyFragFontStyleTagBinding.inflate(inflater);
        return binding.getRoot();
    }

    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 设置【全部应用】显示或隐藏
            boolean showEffectAll = arguments.getBoolean("showEffectAll", false);
            // Without arguments, the apply-to-all row keeps the visibility its layout gives it.
            binding.llEffectAll.effectAllLayout.setVisibility(showEffectAll ? View.VISIBLE : View.GONE);
        }

        //点击【本地】按钮
        binding.tvLocalFont.setOnClickListener(v -> {
            //获取本地字幕
            binding.llLocalFonts.setVisibility(View.VISIBLE);
            // Slides the panel in from one of its own widths to the right back to its place over
            // 500 ms.
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
                    , TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(500);
            animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                    android.R.anim.accelerate_decelerate_interpolator));
            binding.llLocalFonts.startAnimation(animation);
        });

        //点击本地界面消失
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverse slide toward one width to the right; the panel is set to GONE right
                // after the animation starts.
                TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f
                        , TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                        android.R.anim.accelerate_decelerate_interpolator));
                binding.llLocalFonts.startAnimation(animation);
                binding.llLocalFonts.setVisibility(View.GONE);
            }
        });

        // 删除按钮
        binding.tvDel.setOnClickListener(v -> {
            // The dialog only informs; both of its buttons simply dismiss it.
            showDelFontDlg();//删除提示
        });
        //点击字体的引导
        binding.rlGuideLocalFont.setOnClickListener(v -> {
            // Opens a guide page through the router path, passing the page address as webUrl.
            ARouter.getInstance().build("/app/shareWebView")
                    .withString("webUrl", "https://docs.example/guide/ruhetianjiabendiziti.html")
                    .navigation();
        });
        // 重试
        binding.includeEmptyLayoutLabel.tryAgainBt.setOnClickListener(v -> getFontsTag());
        // 本地字体
        textLocalFontAdapter = new TxtFontAdapter();
        // Only rows whose font file exists on disk are applied; a click on a missing file does
        // nothing.
        textLocalFontAdapter.setOnItemClickListener((adapter, view, position) -> {
            FontDTO fontDTO = textLocalFontAdapter.getItem(position);
            // 回调
            if (fontDTO != null && FileUtils.isFileExists(fontDTO.getLocalFilePath())) {
                ShotImageTextStyle textStyle = new ShotImageTextStyle();
                textStyle.setFontName(fontDTO.getFont_name());
                // Typeface holds the bare file name and TypeFaceFilePath the full path, the same
                // split that onActivityResult uses.
                textStyle.setTypeface(fontDTO.getLocalFileName());
                textStyle.setTypeFaceFilePath(fontDTO.getLocalFilePath());

                if (captionStyleChangedListener != null) {
                    captionStyleChangedListener.fontChanged(FontDTO.createFromTextStyle(textStyle));
                }
                // 字体变更，刷新列表
                textLocalFontAdapter.notifyDataSetChanged();
                // 更新最近字体列表
                TxtFontLatestUtil txtFontLatestUtil = new TxtFontLatestUtil();
                txtFontLatestUtil.addLatelyList(fontDTO);
            }
        });
        binding.rvLocalFont.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvLocalFont.setAdapter(textLocalFontAdapter);
    }

    /**
     * 删除字体提示
     */
    private void showDelFontDlg() {
        View inflate = LinearLayout.inflate(getActivity(), R.layout.caption_property_dialog_del_local_font,
                null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(inflate).create();
        dialog.setCanceledOnTouchOutside(true);
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 老字体路径，升级字体时使用。
     *
     * @return dir
     */
    private File getOldFontDir() {
        //老版本，默认的字体沙盒路径 "/sdcard/vcore/userFonts";
        return new File(Environment.getExternalStorageDirectory(), "/vcore/userFonts");
    }

    /**
     * 获取本地字体
     */
    private void getLocalFonts() {
        // getContext is null once the fragment is detached; in that case nothing is loaded and the
        // guide keeps its visibility.
        if (getContext() == null) {
            return;
        }

        //新版本，默认的字体沙盒路径
        File newVersionFontDir = new File(getContext().getExternalFilesDir(null), "userFonts");
        // Used to build full paths from the bare names that list() returns.
        String fontPath = newVersionFontDir.getAbsolutePath();
        //显示升级字体进度时使用
        LoadingDialogHolder loadingHolder = new LoadingDialogHolder(getContext(), this);
        // The dialog is shown before the migration so the progress messages have somewhere to
        // appear.
        loadingHolder.showProgressDialog(false);
        // 判断老数据存在，然后升级。
        File oldDir = getOldFontDir();
        // Moves every file from the old directory into the new one. Each source is deleted once
        // its copy succeeds, so later runs find only the files that failed left to migrate.
        if (oldDir.isDirectory()) {
            File[] files = oldDir.listFiles();
            if (files != null) {
                //复制到默认的沙盒
                for (int i = 0; i < files.length; i++) {
                    // Progress counts the files finished before this one. With 4 files the
                    // messages read 0, 25, 50 and 75 percent, never 100, because the dialog is
                    // dismissed after the loop.
                    int percent = (int) ((i * 1f / files.length) * 100);
                    //回到主线程更新进度
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        String msg = String.format(Locale.getDefault(), "升级文件存储:%d%%", percent);
                        //显示升级字体进度
                        loadingHolder.showProgressDialog(false, msg);
                    });
                    File oldFile = files[i];
                    File newFile = new File(newVersionFontDir, oldFile.getName());
                    // Copy comes before delete, so the source still exists while the copy is
                    // written, and a failed copy keeps it.
                    if (FileUtils.copy(oldFile, newFile)) {
                        FileUtils.delete(oldFile);
                    }
                }
            }
        }
        List<String> filePathList = new ArrayList<>();
        //获取 默认的沙盒内字体内容
        if (newVersionFontDir.exists()) {
            String[] list = newVersionFontDir.list();
            if (list != null) {
                //拼接路径
                for (int i = 0; i < list.length; i++) {
                    // list() yields bare names, and joining them with fontPath gives absolute
                    // paths, so a.ttf becomes fontPath/a.ttf.
                    list[i] = fontPath + "/" + list[i];
                }
                filePathList.addAll(Arrays.asList(list));
            }
        }
        List<FontDTO> filesInfo = new ArrayList<>();
        for (String filePath : filePathList) {
            // The extension is lower-cased, so A.TTF, b.Otf and c.ttc all count; every other file
            // in the folder is skipped.
            String fileExtension = FileUtils.getFileExtension(filePath).toLowerCase();
            if (("ttf".equals(fileExtension))
                    || ("otf".equals(fileExtension))
                    || ("ttc".equals(fileExtension))) {
                FontDTO fileBean = new FontDTO();
                // Id and local file name are both the full file name with its extension, while
                // font_name drops the extension.
                fileBean.setId(FileUtils.getFileName(filePath));
                fileBean.setLocalFilePath(filePath);
                fileBean.setFont_name(FileUtils.getFileNameNoExtension(filePath));
                fileBean.setLocalFileName(FileUtils.getFileName(filePath));
                filesInfo.add(fileBean);
            }
        }
        // The guide to adding local fonts appears only when the folder holds no usable font.
        binding.rlGuideLocalFont.setVisibility(filesInfo.size() == 0 ? View.VISIBLE : View.GONE);
        //刷新列表
        textLocalFontAdapter.addData(filesInfo);
        // Dismissal is posted too, so it runs after the progress updates the loop queued.
        AndroidSchedulers.mainThread().scheduleDirect(loadingHolder::dismissProgressDialog);
    }

    /**
     * 获取字库分类
     */
    private void getFontsTag() {
        // Http.create ties the request to this fragment's lifecycle.
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getFontLibraryTagList()
                .subscribe(new MainListSubscriber<ResponseBookDecorateTag>() {
                    @Override
                    protected void onResult(List<ResponseBookDecorateTag> data) {
                        // A null body changes nothing. A non-null but empty list hides the empty
                        // view and keeps the old tabs.
                        if (data != null) {
                            binding.includeEmptyLayoutLabel.viewEmpty.setVisibility(View.GONE);
                            if (data.size() > 0) {
                                // Clearing first means a later successful response replaces the
                                // tags instead of adding to them.
                                tagList.clear();
                                tagList.addAll(data);
                                initTagSelectorVP();
                            }
                        }
                    }

                    @Override
                    public boolean handleException(NetworkException exception) {
                        // Shows the empty view, whose retry button calls getFontsTag again; the
                        // base class still decides the return value.
                        binding.includeEmptyLayoutLabel.viewEmpty.setVisibility(View.VISIBLE);
                        return super.handleException(exception);
                    }
                });
    }

    /**
     * 分类选择器
     */
    private void initTagSelectorVP() {
        // 收藏标签
        ResponseBookDecorateTag collectTag = new ResponseBookDecorateTag(2);
        // The collect tag is type 2 with id -2 and the lately tag is type 1 with id -1; the server
        // tags follow them from index 2.
        collectTag.setId("-2");
        collectTag.setName("收藏");
        tagList.add(0, collectTag);
        // 最近使用标签
        ResponseBookDecorateTag latelyTag = new ResponseBookDecorateTag(1);
        latelyTag.setId("-1");
        latelyTag.setName("最近");
        // Goes in at index 1 because the collect tag already occupies index 0.
        tagList.add(1, latelyTag);
        //Viewpager 适配器
        FPagerAdapter pagerAdapter = new FPagerAdapter(getChildFragmentManager(), tagList);
        // Setting the limit to the tag count keeps every category page alive once it has been
        // created.
        binding.vpFontList.setOffscreenPageLimit(tagList.size());
        binding.vpFontList.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page, and the loop below replaces each tab's view
        // with an image.
        binding.xtlFontTagSelector.setupWithViewPager(binding.vpFontList);
        for (int i = 0; i < tagList.size(); i++) {
            XTabLayout.Tab tab = binding.xtlFontTagSelector.getTabAt(i);
            ResponseBookDecorateTag data = tagList.get(i);
            if (tab != null && data != null) {
                //最近
                if (data.getType() == 1) {
                    tab.setCustomView(pagerAdapter.getTabView(1,
                            (R.mipmap.caption_property_bg_decorate_lately) + ""));
                }
                //收藏
                else if (data.getType() == 2) {
                    tab.setCustomView(pagerAdapter.getTabView(1,
                            (R.mipmap.caption_property_bg_decorate_favorite) + ""));
                } else {
                    tab.setCustomView(pagerAdapter.getTabView(0, data.getPre_img()));
                }
            }
        }
        // Index 1 is the lately tag, since the collect tag sits at 0; after the two insertions the
        // size is always above 1.
        if (tagList.size() > 1) {
            //默认显示全局列表
            binding.vpFontList.setCurrentItem(1);
        }
    }

    /**
     * 字体列表适配器
     */
    class TxtFontAdapter extends BaseQuickAdapter<FontDTO, BaseViewHolder> {

        /**
         * Starts with no data; clicks on iv_flag arrive as child clicks, separate from the row
         * click set in initView.
         */
        public TxtFontAdapter() {
            super(R.layout.caption_property_layout_textfont_item_label, null);
            addChildClickViewIds(R.id.iv_flag);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable FontDTO item) {
            // A row without a preview image shows the font name as text; with an image, the image
            // replaces the text.
            if (TextUtils.isEmpty(item.getPre_img())) {
                //显示名称
                helper.setText(R.id.tv_name, item.getFont_name());
                helper.setVisible(R.id.tv_name, true);
                helper.setVisible(R.id.iv_name, false);
            } else {
                helper.setVisible(R.id.iv_name, true);
                helper.setVisible(R.id.tv_name, false);
                //加载图片
                Glide.with(helper.itemView.getContext())
                        .load(item.getPre_img())
                        .into((ImageView) helper.getView(R.id.iv_name));
            }
            // Numbers rows from 1, so the third row reads 3.
            helper.setText(R.id.tvNum, (helper.getLayoutPosition() + 1) + ".");

            // If the file is on disk, the flag is hidden and the use label shown; 使用中 marks the
            // row whose path equals the listener's current font path.
            if (FileUtils.isFileExists(item.getLocalFilePath())) {//图标，免费/已下载...
                helper.setVisible(R.id.iv_flag, false);
                //使用、使用中
                helper.setVisible(R.id.tv_use, true);
                if (captionStyleChangedListener != null && TextUtils.equals(
                        item.getLocalFilePath(), captionStyleChangedListener.getCurrentFontPath())) {
                    helper.setText(R.id.tv_use, "使用中");
                } else {
                    helper.setText(R.id.tv_use, "使用");
                }
            } else {//未下载
                helper.setVisible(R.id.iv_flag, true);
                //使用、使用中
                helper.setVisible(R.id.tv_use, false);
            }
        }
    }

    /**
     * 字体分类适配器
     */
    class FPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object as tagList, passed in by initTagSelectorVP.
         */
        private List<ResponseBookDecorateTag> mTagList;

        FPagerAdapter(FragmentManager supportFragmentManager, List<ResponseBookDecorateTag> tList) {
            super(supportFragmentManager);
            this.mTagList = tList;
        }

        @Override
        public Fragment getItem(int position) {
            ResponseBookDecorateTag data = mTagList.get(position);
            // Each page receives the tag id and type, so the two local tags open pages with ids -1
            // and -2.
            return ChangeFontFragment.getInstance(data.getId(), data.getType(), captionStyleChangedListener);
        }

        @Override
        public int getCount() {
            return mTagList.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the hash of NewFontStyle joined with the name and the id, so the collect
            // tag hashes NewFontStyle收藏-2 and equal tags keep the same id.
            String s = "NewFontStyle"
                    .concat(mTagList.get(position).getName().concat(String.valueOf(mTagList.get(position).getId())));
            return s.hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter reports a data change.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTagList.get(position).getName();
        }

        /**
         * 获取课标签选项卡
         *
         * @param type  类型
         * @param image 图片
         */
        View getTabView(int type, String image) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.caption_property_item_book_decorate_selector, null);
            ImageView imageView = view.findViewById(R.id.iv_item_book_decorate_selector);
            // Type 1 treats image as a resource id and parses it back with Integer.valueOf; type 0
            // loads it as an address.
            RequestManager requestManager = Glide.with(view.getContext());
            (type == 1 ? requestManager.load(Integer.valueOf(image)) : requestManager.load(image))
                    .into(imageView);
            return view;
        }
    }

    @Override
    public boolean effectAll() {
        // Reads the checkbox in the apply-to-all row, even when that row is hidden.
        return binding.llEffectAll.effectAll.isChecked();
    }

    @Override
    public void refreshView() {
        // The adapter is null until initView runs, so calls made before lazy init are ignored.
        if (textLocalFontAdapter != null) {
            textLocalFontAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GET_FONT) {
                Uri uri = data.getData();
                // Turns the returned Uri into a file path; a path that does not point to an
                // existing file ends here with a toast.
                String filePath = FileUtils.getPath(getContext(), uri);
                if (!FileUtils.isFileExists(filePath)) {
                    ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                    return;
                }

                String fileExtension = FileUtils.getFileExtension(filePath).toLowerCase();
                // Uses contains rather than an exact match as in getLocalFonts, so any extension
                // that contains ttf, otf or ttc is accepted.
                if (fileExtension.contains("ttf") || fileExtension.contains("otf") || fileExtension.contains("ttc")) {
                    ShotImageTextStyle textStyle = new ShotImageTextStyle();
                    textStyle.setFontName(FileUtils.getFileNameNoExtension(filePath));
                    textStyle.setTypeface(FileUtils.getFileName(filePath));
                    textStyle.setTypeFaceFilePath(filePath);

                    if (captionStyleChangedListener != null) {
                        // The picked file is applied directly: it is not copied to the sandbox
                        // folder and not added to the local list.
                        captionStyleChangedListener.fontChanged(FontDTO.createFromTextStyle(textStyle));
                    }
                } else {
                    LogUtils.e("本地字体：" + filePath);
                    ToastUtils.showShort("您选择的字体文件格式有误");
                }
            }
        }
    }

    @Override
    public void check() {
        //使用当前使用的字体
        if (captionStyleChangedListener != null) {
            // Only the path is set, which re-sends the font already in use.
            FontDTO fontDTO = new FontDTO();
            fontDTO.setLocalFilePath(captionStyleChangedListener.getCurrentFontPath());
            captionStyleChangedListener.fontChanged(fontDTO);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the listener is null, item clicks, check and the in-use marking in convert all skip
        // their callbacks.
        this.captionStyleChangedListener = null;
    }
}
