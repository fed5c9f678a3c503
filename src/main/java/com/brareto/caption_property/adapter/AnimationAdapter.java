/*
 * Binds animation entries into fixed-width horizontal cells, each showing a title and a cover and
 * marked selected when its animationId equals the stored selection. Covers whose URL ends in webp
 * are downloaded into the cache subdirectory "animation" and shown as WebPDrawable; all other
 * covers load through Glide without disk caching. An entry with a null animationId is drawn with a
 * built-in label and placeholder image, and it is selected when the stored id is null.
 * setItemSelect stores the id and rebinds every row so the selected border moves.
 */
package com.brareto.caption_property.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.ResponseAnimation;
import com.brareto.caption_property.utils.FileManager;
import com.brareto.network.optional.transmit.DownloadManager;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.optional.transmit.DownloadRequestTemplate;
import com.brareto.network.optional.transmit.SimpleTransmitCallback;
import com.brareto.utils_standard.util.ScreenUtils;

import java.io.File;

public class AnimationAdapter extends BaseQuickAdapter<ResponseAnimation, BaseViewHolder> {
    /**
     * Cell width is the screen width divided by this; on a 1080 px screen each cell is (int)(1080
     * / 5.4) = 200 px.
     */
    private static final float LINE_COUNT = 5.4f;
    /**
     * Null selects the entry whose animationId is null.
     */
    String selectAnimationId = null;
    private final int viewWidth = (int) (ScreenUtils.getScreenWidth() / LINE_COUNT);

    public AnimationAdapter() {
        super(R.layout.caption_property_item_animation);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResponseAnimation responseAnimation) {
        final ImageView imageView = baseViewHolder.getView(R.id.iv_anim_img);
        FrameLayout frameLayout = baseViewHolder.getView(R.id.anim_video_squareframelayout);
        TextView textView = baseViewHolder.getView(R.id.tv_anim_name);
        // A freshly inflated item may have no layout params; a match-parent/wrap-content default
        // is made so only the width has to be overridden.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        layoutParams.width = this.viewWidth;
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        // Clearing the tag on every bind makes a download started for this recycled view's
        // previous item stop matching, so its late result is dropped.
        imageView.setTag(R.id.iv_anim_img, null);
        if (responseAnimation.animationId != null) {
            imageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(responseAnimation.title)) {
                textView.setText(responseAnimation.title);
            } else {
                textView.setText("");
            }
            // Normalised to empty so the endsWith checks cannot throw; an empty URL goes down the
            // Glide branch.
            if (responseAnimation.coverUrl == null) {
                responseAnimation.coverUrl = "";
            }
            // Animated webp covers are downloaded and shown through WebPDrawable
            if (responseAnimation.coverUrl.endsWith("webp") || responseAnimation.coverUrl.endsWith("WEBP")) {
                File externalCacheChildDir = FileManager.getExternalCacheChildDir("animation");
                final DownloadRequest downloadToDir = DownloadRequest.downloadToDir(responseAnimation.coverUrl, externalCacheChildDir.getAbsolutePath());
                imageView.setTag(R.id.iv_anim_img, downloadToDir);
                downloadToDir.setCallback(new SimpleTransmitCallback() {
                    @Override
                    public void onSuccess(DownloadRequest downloadRequest) {
                        File downloadFile = downloadRequest.getDownloadFile();
                        // The cover is applied only while the view still carries this exact
                        // request, so a download finishing after the view was rebound cannot
                        // overwrite the newer cover.
                        if (downloadFile != null && imageView.getTag(R.id.iv_anim_img) == downloadToDir) {
                            WebPDrawable drawable = WebPDrawable.fromFile(downloadFile.getAbsolutePath());
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
                // The callback and tag are set before the download starts so a quick completion is
                // not missed.
                DownloadRequestTemplate.configStandardTemplate(downloadToDir);
                DownloadManager.getInstance().startDownload(downloadToDir);
            } else {
                Glide.with(getContext()).load(responseAnimation.coverUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
            }
            frameLayout.setSelected(TextUtils.equals(responseAnimation.animationId, this.selectAnimationId));
            return;
        }
        textView.setText("无");
        Glide.with(getContext()).load(Integer.valueOf(R.mipmap.caption_property_animation_null)).into(imageView);
        frameLayout.setSelected(this.selectAnimationId == null);
    }

    public void setItemSelect(String animationId) {
        this.selectAnimationId = animationId;
        notifyDataSetChanged();
    }
}
