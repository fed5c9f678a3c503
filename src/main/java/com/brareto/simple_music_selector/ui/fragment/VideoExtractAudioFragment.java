/*
 * Lets the user pick one video with Matisse and turns its audio into a song for the listener. A
 * tap on the single text view opens the picker, and the pick comes back in onActivityResult under
 * REQ_VIDEO. That shows a loading dialog and starts MediaUtils.videoExtract. Either callback
 * closes the dialog: success passes the video's name and the audio path on, and failure shows a
 * toast.
 */
package com.brareto.simple_music_selector.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.util.MediaUtils;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

/**
 * 视频提取: picks one video and hands its extracted audio to the listener.
 */
public class VideoExtractAudioFragment extends Fragment {
    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQ_VIDEO = 0x01;

    private SelectMusicDialog.OnMusicSelectListener listener;
    private LoadingDialogHolder loadingDialog;

    public static VideoExtractAudioFragment getInstance(SelectMusicDialog.OnMusicSelectListener listener) {
        VideoExtractAudioFragment fragment = new VideoExtractAudioFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView pick = new TextView(inflater.getContext());
        pick.setGravity(Gravity.CENTER);
        pick.setText("从视频中提取音乐");
        // The picker shows videos only, allows one item and loads thumbnails with Glide, and its
        // result returns to this fragment's onActivityResult.
        pick.setOnClickListener(v -> Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(REQ_VIDEO));
        return pick;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on another request code, a cancelled pick, no data, or a fragment no longer
        // attached to a context.
        if (requestCode != REQ_VIDEO || resultCode != Activity.RESULT_OK || data == null || getContext() == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) return;
        // Created on the first pick and reused afterwards.
        if (loadingDialog == null) loadingDialog = new LoadingDialogHolder(getContext(), this);
        loadingDialog.showProgressDialog(false);
        MediaUtils.videoExtract(getContext(), paths.get(0), new MediaUtils.OnVideoExtractAudioListener() {
            @Override
            public void onSuccess(String videoPath, String audioPath) {
                loadingDialog.dismissProgressDialog();
                // The name is the video's file name without extension, e.g. a pick of clip.mp4 is
                // offered as clip; after onDestroy the listener is null and the result is dropped.
                if (listener != null) listener.onMusicSelect(FileUtils.getFileNameNoExtension(videoPath), audioPath);
            }

            @Override
            public void onFailed() {
                loadingDialog.dismissProgressDialog();
                ToastUtils.showShort("音频提取失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
