/*
 * Holds the caption-editing state as observable data: style and font lists, the current
 * selections, toggles, and size, line-spacing and alpha sliders. Choosing a font or style first
 * looks for a local file at the FileManager path built from the package URL's file name. If the
 * file is missing, it raises loadingEvent, downloads through DownloadHelper in viewModelScope, and
 * publishes the selection only when the download succeeds.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import kotlinx.coroutines.launch

class TextStyleViewModel : BaseViewModel() {

    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()

    val textFonts = ObservableArrayList<TextFontBean>()
    val selectTextFontUrl = MutableLiveData<String>()

    val showText = MutableLiveData(true)
    val jumpPlot = MutableLiveData(true)
    val showJumpPlotBtn = MutableLiveData(true)

    var fontSize = MutableLiveData(50)
    var fontLineSize = MutableLiveData(15)
    var fontAlpha = MutableLiveData(100)

    fun downloadCaptionFontAsset(item: TextFontBean) {
        val fontFileName = FileUtils.getFileName(item.packageUrl)
        val filePath = FileManager.getFontAssetFilePath(fontFileName)
        if (FileUtils.isFileExists(filePath)) {
            // Observers receive the font's packageUrl rather than the local file path.
            selectTextFontUrl.value = item.packageUrl
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                var temp = downloadFile(item.packageUrl, filePath)
                // A null result means a null link or a failed download; a toast is shown and the
                // previous selection stays.
                if (temp.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕字体下载失败")
                } else {
                    selectTextFontUrl.value = item.packageUrl
                }
                // This runs after success and after failure, so the loading indicator is cleared
                // either way.
                loadingEvent.value = event(false)
            }
        }
    }

    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        val fontFileName = FileUtils.getFileName(item.packageUrl)
        val filePath = FileManager.getFontStyleAssetFilePath(fontFileName)
        if (FileUtils.isFileExists(filePath)) {
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                var temp = downloadFile(item.packageUrl, filePath)
                if (temp.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    // The whole bean is published here, whereas the font branch publishes only its
                    // URL.
                    selectTextStyle.value = item
                }
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * Returns the save path on DownloadResult.Success and null on any other result; a null path is
     * passed through unchanged.
     */
    suspend fun downloadFile(
        link: String?,
        path: String?
    ): String? {
        if (link == null) return null
        val downInfo = DownloadHelper.DownloadInfo()
            .setDownUrl(link).setSavePath(path)
        val result =
            DownloadHelper().suspendDownload(downInfo)
        if (result is DownloadResult.Success) {
            return path
        } else return null
    }

    /**
     * Maps the slider value linearly and truncates it: 50 gives 10 + 25 = 35, and 15 gives 10 + 7
     * = 17.
     */
    fun getFontRealSize(fontSize: Int): Int {
        return 10 + (fontSize * 0.5f).toInt()
    }
}
