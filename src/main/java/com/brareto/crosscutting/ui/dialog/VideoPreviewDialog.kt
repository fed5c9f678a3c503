/*
 * Shows the video at a given file path in a dialog that starts playing at once and closes from its
 * close button. getInstance stores the path in the fragment arguments, videoPath reads it back
 * lazily on first use, and onViewCreated dismisses the dialog at once when the path is empty. The
 * player is paused in onPause and released in onDestroy through the same binding. onStart narrows
 * the window to the screen width less 80dp.
 */
package com.brareto.crosscutting.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.R
import com.brareto.crosscutting.databinding.CrosscuttingDlgVideoPreviewBinding
import com.brareto.exoplayer.setFilePath
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

@Suppress("PrivatePropertyName")
class VideoPreviewDialog : DialogFragment() {

    /**
     * A missing argument falls back to an empty string, which onViewCreated treats as nothing to
     * play.
     */
    private val videoPath: String by lazy {
        arguments?.getString(ARG_STR_VIDEO_PATH) ?: ""
    }

    private lateinit var binding: CrosscuttingDlgVideoPreviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CrosscuttingDlgVideoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning right after dismiss keeps the player from being handed an empty path.
        if (videoPath.isEmpty()) {
            dismiss()
            return
        }

        binding.player.setFilePath(videoPath)
        binding.player.play()
        binding.close.onClickNoAnim { dismiss() }
    }

    override fun onPause() {
        super.onPause()
        binding.player.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.player.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.crosscutting_full_dialog) //设置样式
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                // Example: on a 1080px-wide screen at density 3, 80dp is 240px, so the window is
                // 840px wide.
                width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)
            }
        }
    }


    companion object {

        private const val ARG_STR_VIDEO_PATH = "videoPath"

        /**
         * The path goes into the argument Bundle rather than a constructor parameter because
         * arguments survive fragment recreation.
         */
        fun getInstance(video: String): VideoPreviewDialog {
            return VideoPreviewDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_STR_VIDEO_PATH, video)
                }
            }
        }
    }
}
