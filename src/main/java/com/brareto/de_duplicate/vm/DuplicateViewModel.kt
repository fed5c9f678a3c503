/*
 * Lets a screen pick one video from the gallery and downloads the resource files that effect items
 * need before they are used. The public entry points for a single item, a list with a callback and
 * a suspending list all go through downItem. downItem decides what to download from the item's
 * type and fields, then writes the resulting local paths back into the same ItemSecondData
 * objects. downZipListResource turns the callback-based Downloader into a suspending call that
 * returns one path per finished request. Items are handled one after another inside the coroutine
 * that runs them.
 */
package com.brareto.de_duplicate.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.LibViewModel
import com.brareto.de_duplicate.model.ExtraBubble
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.getRandomBubblesType
import com.brareto.de_duplicate.model.getRandomFilter
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DuplicateViewModel : LibViewModel() {
    /**
     * Only set when selectVideo is called without a callback; a cancelled pick with a null path
     * leaves it unchanged.
     */
    val videoPath = MutableLiveData<String>()

    /**
     * 打开系统相册选择视频
     */
    fun selectVideo(callback: ((path: String) -> Unit)? = null) {
        viewModelScope.launch {
            val videoPath = ResourceSelectorProvider.selectOneVideo()
            videoPath?.let {
                // A supplied callback takes the place of the LiveData update, so observers of
                // videoPath are not notified.
                if (callback != null) {
                    callback.invoke(videoPath)
                } else {
                    this@DuplicateViewModel.videoPath.value = videoPath
                }
            }
        }
    }

    /**
     * 检查下载特效信息
     */
    fun checkDownloadEffect(
        context: Context,
        item: ItemSecondData,
        callback: ((item: ItemSecondData) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // downItem suspends until its downloads end, so the callback gets the same item
            // already filled with local paths, or unchanged if nothing was downloaded.
            downItem(context, item)
            callback?.invoke(item)
        }
    }

    /**
     * 下载特效资源
     */
    private suspend fun downItem(context: Context, item: ItemSecondData, isShowDownDlg: Boolean = true) {
        // Setting extraMeiSheSource here makes the extraMeiSheSource branch below download the
        // random filter for this item.
        if (item.funcType == FuncSecondSort.SmartMixColor) {
            //如果是懒人混色，则随机一个美摄的混色滤镜下载
            item.extraMeiSheSource = getRandomFilter()
        }
        // Bubble items need two files, a colour file and a mask file, requested together in one
        // batch.
        if (item.funcType == FuncSecondSort.Bubble) {
            val type = getRandomBubblesType()
            val saveDir = FileDirHelper.getExternalCacheChildDir("special_effect").absolutePath //特效文件保存根路径
            val downloadColor = DownloadRequest.downloadToDir(type.colorPath, saveDir)
            val downloadMask = DownloadRequest.downloadToDir(type.maskPath, saveDir)
            val multiDownLoads = ArrayList<DownloadRequest>()
            multiDownLoads.add(downloadColor)
            multiDownLoads.add(downloadMask)
            val pathList = downZipListResource(context, multiDownLoads, isShowDownDlg)
            // Cancel yields an empty list, which leaves extraBubble as it was; pathList[0] is used
            // as the colour path and pathList[1] as the mask path.
            if (pathList.size == 2) {
                item.extraBubble = ExtraBubble(type, pathList[0], pathList[1])
            }
        } else if (item.extraMeiSheSource != null) {
            LogUtils.e("特效：${item.funcType.funcName}")
            //如果有美摄源，则下载并解压，然后使用
            val saveDir = FileDirHelper.getExternalCacheChildDir("special_effect").absolutePath //特效文件保存根路径
            // The item's own sourceUrl is overwritten below with this source's URL and sedId, so
            // afterwards the item carries the chosen source's data.
            val downloadRequest = DownloadRequest.downloadToDir(item.extraMeiSheSource!!.sourceUrl, saveDir)
            item.sourceLocalPath = downZipResource(context, downloadRequest, isShowDownDlg)
            item.sourceSedId = item.extraMeiSheSource!!.sedId
            item.sourceUrl = item.extraMeiSheSource!!.sourceUrl
        } else if (item.sourceUrl.isNotEmpty() && (item.sourceLocalPath.isNullOrEmpty())) {
            val saveDir = FileDirHelper.getExternalCacheChildDir("special_effect").absolutePath //特效文件保存根路径
            val downloadRequest = DownloadRequest.downloadToDir(item.sourceUrl, saveDir)
            item.sourceLocalPath = downZipResource(context, downloadRequest, isShowDownDlg)
        }
    }

    suspend fun downZipResource(context: Context, downloadBean: DownloadRequest, isShowDownDlg: Boolean = true): String {
        val downList = ArrayList<DownloadRequest>()
        downList.add(downloadBean)
        val pathList = downZipListResource(context, downList, isShowDownDlg)
        // Returns an empty string on cancel, and also when the single request finished without a
        // downloadFile.
        return if (pathList.isNotEmpty()) pathList[0] else ""
    }

    suspend fun downZipListResource(
        context: Context,
        downloadList: MutableList<DownloadRequest>,
        isShowDownDlg: Boolean = true
    ): List<String> = suspendCoroutine {
        downInner(context, downloadList, isShowDownDlg, object : DownloadCallback {
            override fun onSuccess(downloadedList: MutableList<DownloadRequest>) {
                val pathList = ArrayList<String>()
                downloadedList.forEach { model ->
                    pathList.add(model.downloadFile?.absolutePath ?: "")
                }
                it.resume(pathList)
            }

            override fun onCancel() {
                it.resume(ArrayList())
            }

            override fun onProgress(downloadProgress: Int) {
            }
        })
    }

    /**
     * 异步下载特效资源
     * @param context 上下文
     * @param itemList 特效资源
     * @param isShowDownDlg 是否显示弹窗
     * @param callback 下载完回调
     */
    fun downEffectList(
        context: Context,
        itemList: List<ItemSecondData>,
        isShowDownDlg: Boolean = true,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            itemList.forEach { item ->
                downItem(context, item, isShowDownDlg)
            }
            // The callback runs on the main thread only after every item has been processed in
            // order.
            launch(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    /**
     * 异步下载特效资源
     * @param context 上下文
     * @param itemList 特效资源
     * @param isShowDownDlg 是否显示弹窗
     */
    suspend fun downEffectListSuspend(
        context: Context,
        itemList: List<ItemSecondData>,
        isShowDownDlg: Boolean = true
    ) {
        // Same work as downEffectList without a callback; the caller resumes once all items are
        // done.
        itemList.forEach { item ->
            downItem(context, item, isShowDownDlg)
        }
    }


    private fun downInner(
        context: Context?, downList: MutableList<DownloadRequest>, downShowDlg: Boolean?,
        downloadCallback: DownloadCallback
    ) {
        if (context == null) return
        Downloader.Builder(downList)
            .useStandardTemplate()
            .setDownloadCallback(downloadCallback)
            .setUiType(if (downShowDlg == true) {
                UIType.UI_TYPE_NORMAL
            } else {
                UIType.UI_TYPE_NONE
            })
            .build().startDownload(context)
    }
}
