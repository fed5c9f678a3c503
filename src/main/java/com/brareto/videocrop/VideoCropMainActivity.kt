/*
 * Hosts a video crop screen that is started for a result. It reads the video URI and crop ratio
 * from the intent, and hands both to VideoCropView. When no URI is given, it shows a toast and
 * finishes at once. The compose button either returns only the first crop rectangle, when justInfo
 * is set, or has the view cut the video. While cutting, progress shows in a loading dialog, and
 * the output path is returned at the end. The close button returns RESULT_CANCELED, and onDestroy
 * releases the view.
 */
package com.brareto.videocrop

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.videocrop.Utils.VideoCuttingComposeHelper
import com.brareto.videocrop.view.VideoCropView

class VideoCropMainActivity : AppCompatActivity() {

    /**
     * ARG_ keys are extras the caller sends, and RES_ keys are extras sent back. The STR_RATIO_
     * values are meant for ARG_STR_VIDEO_CROP_RATIO, with FREE as the default.
     */
    companion object{
        const val ARG_STR_VIDEO_URI = "videoUri"
        const val ARG_STR_VIDEO_CROP_RATIO = "ratio"
        const val STR_RATIO_FREE = "FREE"
        const val STR_RATIO_1_1 = "1:1"
        const val STR_RATIO_4_3 = "4:3"
        const val STR_RATIO_3_4 = "3:4"
        const val STR_RATIO_16_9 = "16:9"
        const val STR_RATIO_9_16 = "9:16"
        const val ARG_BOOL_JUST_INFO = "justInfo"
        const val ARG_INT_MAX_LIMIT = "maxLimit"

        const val RES_STR_VIDEO_PATH = "cropVideoPath"
        const val RES_RECT_CROP_AREA = "cropArea"
    }

    private var cropView: VideoCropView? = null
    private var ivCompose: ImageView? = null
    private var ivClose:ImageView?=null
    internal var loading: LoadingDialogHolder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_crop_activity_main)
        cropView=findViewById(R.id.cropView)
        ivCompose=findViewById(R.id.compose)
        ivClose=findViewById(R.id.close)
        loading = LoadingDialogHolder(this,this)
        val videoUri=intent.getStringExtra(ARG_STR_VIDEO_URI)?:""
        val cropRatioString = intent.getStringExtra(ARG_STR_VIDEO_CROP_RATIO)?:STR_RATIO_FREE
        // finish() does not end onCreate, so the click listeners below are still set.
        if (TextUtils.isEmpty(videoUri)){
            ToastUtils.showShort("文件打开失败")
            finish()
        }else{
            cropView?.initVideoByURI(videoUri)
            cropView?.setCropRatio(cropRatioString)
        }
        ivCompose?.setOnClickListener {
            if (intent.getBooleanExtra(ARG_BOOL_JUST_INFO, false)) {
                // 仅仅获取视频裁剪信息，不裁剪
                val cropArea = cropView?.getCropRectList()?.getOrNull(0)
                if (cropArea != null) {
                    val result = Intent()
                    result.putExtra(RES_RECT_CROP_AREA, cropArea)
                    setResult(RESULT_OK, result)
                }
                finish()
                return@setOnClickListener
            }
            // This is -1 when the caller gave no limit. The value is passed unchanged to compose.
            val maxDurationMs = intent.getIntExtra(ARG_INT_MAX_LIMIT, -1)
            cropView?.compose(this, maxDurationMs, object : VideoCuttingComposeHelper.CallBack {
                override fun onStart() {
                    loading?.showProgressDialog(false, "视频裁剪中")
                }

                override fun onProgress(progress: Float) {
                    // Truncates toward zero, so a progress of 0.375 shows 37%.
                    val percent = (100 * progress).toInt()
                    loading?.showProgressDialog(false, "视频裁剪中-$percent%")
                }

                override fun onSuccess(path: String) {
                    loading?.dismissProgressDialog()
                    // This local Intent shadows the activity's own intent within this callback.
                    val intent = Intent()
                    intent.putExtra(RES_STR_VIDEO_PATH, path)
                    setResult(RESULT_OK, intent)
                    finish()
                    Log.e("success", "onSuccess: $path")
                }

                // On failure the screen stays open, so the user can press compose again.
                override fun onFailed() {
                    loading?.dismissProgressDialog()
                    ToastUtils.showLong("裁剪失败")
                    Log.e("failed", "onFailed: ")
                }
            })
        }
        ivClose?.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }

    override fun onDestroy() {
        // The view is released before the activity's own teardown runs.
        cropView?.release()
        super.onDestroy()
    }
}
