/*
 * Shows a dialog where the user types a music link and passes the trimmed text to a listener given
 * at creation. The close button clears the field and dismisses the dialog. The OK button rejects
 * empty input with a toast, otherwise it calls onImport. setTipsVisible lets the caller show a tip
 * and an error card on the same view.
 */
package com.brareto.simple_music_selector.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.databinding.MusicSelectorDialogDownloadMusicByUrlBinding;
import com.brareto.utils_standard.util.ToastUtils;

public class DownloadMusicByUrlDialog extends DialogFragment {

    private MusicSelectorDialogDownloadMusicByUrlBinding binding;
    /**
     * This is set only by getInstance and is not stored in the arguments, so a fragment the system
     * recreates has no listener and OK does nothing.
     */
    private InputDownloadClickListener inputDownloadClickListener;

    public static DownloadMusicByUrlDialog getInstance(InputDownloadClickListener inputDownloadClickListener) {
        DownloadMusicByUrlDialog downloadMusicByUrlDialog = new DownloadMusicByUrlDialog();
        downloadMusicByUrlDialog.inputDownloadClickListener = inputDownloadClickListener;
        return downloadMusicByUrlDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_selector_dialog_download_music_by_url, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        binding.ivDialogAccountClose.setOnClickListener(view -> {
            binding.etDialogInputMusicLink.setText(null);
            dismiss();
        });
        binding.btDialogInputMusicOk.setOnClickListener(view -> {
            // Trimming means input made only of spaces counts as empty and shows the toast.
            String url = binding.etDialogInputMusicLink.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("请先输入音乐链接");
                return;
            }
            if (inputDownloadClickListener != null) {
                inputDownloadClickListener.onImport(url);
            }
        });
    }

    /**
     * This uses binding, which is assigned in onCreateView, so call it only once the view exists.
     * The tip turns INVISIBLE and keeps its space, while the card turns GONE and frees its space.
     */
    public void setTipsVisible(boolean visible) {
        binding.tvLoseTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Whatever visible is, the error card is hidden again 3000 ms later by the posted task.
        binding.cdError.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.getRoot().postDelayed(() -> binding.cdError.setVisibility(View.GONE), 3000);
    }

    public interface InputDownloadClickListener {

        void onImport(String url);

        void onTips();
    }
}
