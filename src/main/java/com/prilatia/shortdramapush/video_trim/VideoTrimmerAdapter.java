/*
 * Shows video frame thumbnails in a RecyclerView strip. addBitmaps appends one bitmap and sets the
 * item count to the list size. refreshBitmaps can later set a different item count and a
 * proportion, and onBindViewHolder scales each position by that proportion to choose the stored
 * bitmap a cell shows, so a few bitmaps can fill many cells.
 */
package com.prilatia.shortdramapush.video_trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.trim.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater mInflater;

    private final List<Bitmap> mBitmaps = new ArrayList<>();

    private float proportion = 1;

    /**
     * Item count reported to RecyclerView, kept apart from mBitmaps.size() so that refreshBitmaps
     * can show more or fewer cells than there are stored bitmaps.
     */
    private int bmpSize = 0;

    public VideoTrimmerAdapter(final Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrimmerViewHolder(mInflater.inflate(
                R.layout.drama_short_video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 按 proportion 把列表位置映射到位图索引，超出时取最后一张
        int newPosition = (int) (position * proportion);
        // Example: proportion 0.5 with 3 bitmaps maps position 4 to index 2, and position 7 to 3,
        // which is clamped here to 2.
        if (newPosition > mBitmaps.size() - 1) {
            newPosition = mBitmaps.size() - 1;
        }
        // On an empty list the clamp gives -1, so the holder's image is cleared.
        if (newPosition >= 0 && mBitmaps.get(newPosition) != null) {
            ((TrimmerViewHolder) holder).thumbImageView.setImageBitmap(mBitmaps.get(newPosition));
        } else {
            ((TrimmerViewHolder) holder).thumbImageView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return bmpSize;
    }

    public void addBitmaps(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        this.bmpSize = mBitmaps.size();
        notifyDataSetChanged();
    }

    /**
     * Recycles every held bitmap before dropping it, so no bitmap passed to addBitmaps may be
     * drawn elsewhere after this call.
     */
    public void clearBitmaps() {
        for (Bitmap b : mBitmaps) {
            b.recycle();
        }
        mBitmaps.clear();
        notifyDataSetChanged();
        Log.d("CutVideo", "clearBitmaps");
    }

    public void refreshBitmaps(float proportion, int bmpSize) {
        this.proportion = proportion;
        this.bmpSize = bmpSize;
        notifyDataSetChanged();
    }

    private final class TrimmerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImageView;

        TrimmerViewHolder(View itemView) {
            super(itemView);
            thumbImageView = itemView.findViewById(R.id.thumb);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    thumbImageView.getLayoutParams();
            // Splits the strip width into MAX_COUNT_RANGE cells, rounded up: a 1000 px strip over
            // 8 cells gives 125 px each. The cast requires the thumb's parent in the item layout
            // to be a LinearLayout.
            layoutParams.width = (int) Math.ceil((1.0f * VideoTrimmerUtil.VIDEO_FRAMES_WIDTH)
                    / VideoTrimmerUtil.MAX_COUNT_RANGE);
            thumbImageView.setLayoutParams(layoutParams);
        }
    }
}
