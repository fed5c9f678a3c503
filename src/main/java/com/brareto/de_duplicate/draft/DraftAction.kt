/*
 * Turns engine state into an on-disk draft or template and reads it back. saveDraft gathers
 * overlay and main-video elements into a DraftData, copies pip media into a new draft folder,
 * writes the JSON and a preview PNG, then records a DraftBean as a template or a draft. loadDraft
 * reads that JSON, or a bundled asset when the template has no bean, rewrites resource paths to
 * absolute ones, and downloads missing filter and effect packages.
 */
package com.brareto.de_duplicate.draft

import android.content.Context
import android.graphics.Bitmap
import com.brareto.de_duplicate.CommonKVOwner
import com.brareto.de_duplicate.engine.bean.DraftBean
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.bean.TemplateItem
import com.brareto.de_duplicate.engine.bean.convertToDraftEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ResourceUtils
import java.io.File

/**
 * @description : 草稿的存取处理
 */
object DraftAction {
    /**
     * Returns null when the bean has no draft folder or the asset JSON is empty; otherwise returns
     * the parsed data with its paths rewritten.
     */
    suspend fun loadDraft(context: Context, template: TemplateItem): DraftData? {
        var data: DraftData
        val draftDir: String
        if (template.draftBean != null) {
            // A bean with a null draftDir yields null before any file is read.
            draftDir = template.draftBean?.draftDir ?: return null
            data = GsonUtils.fromJson(
                FileIOUtils.readFile2String(template.draftBean?.jsonFilePath),
                DraftData::class.java
            )
            data.title = template.draftBean?.title
        } else {
            // Without a saved bean, the bundled asset is the source and its media resolve under a
            // fixed template_dup_offical folder, created if missing.
            val json = ResourceUtils.readAssets2String("dup_offical.json")
            if (json.isNullOrEmpty()) {
                return null
            }
            data = GsonUtils.fromJson(json, DraftData::class.java)
            draftDir = File(
                FileDirHelper.getExternalDataChildDir("draft"),
                "template_dup_offical"
            ).absolutePath
            FileUtils.createOrExistsDir(draftDir)
            data.title = "官方模版"
        }
        val specialEffectDir = File(
            FileDirHelper.getExternalCacheModuleDir(),
            "special_effect"
        )
        val filterDir = File(
            FileDirHelper.getExternalCacheModuleDir(),
            "filter"
        )
        FileUtils.createOrExistsDir(specialEffectDir)
        FileUtils.createOrExistsDir(filterDir)
        data.itemList.forEach { item ->
            item.pip?.run {
                //资源的目录统一修改为全路径 且 在 draft 文件夹下
                filePath = File(draftDir, FileUtils.getFileName(filePath)).absolutePath
            }
            item.filter?.run {
                // Filter packages live in the shared cache filter folder rather than the draft, so
                // drafts share downloads; only the file name of the stored path is kept.
                assetZip = File(filterDir, FileUtils.getFileName(assetZip)).absolutePath
                //不存在,下载
                if (!FileUtils.isFileExists(assetZip)) {
                    // With no URL the path stays pointing at the missing file; otherwise it is
                    // replaced by the path the download returns.
                    if (!packageUrl.isNullOrEmpty()) {
                        assetZip = DownloadUtils.downloadFile(
                            context,
                            packageUrl!!,
                            filterDir,
                            true
                        )
                    }
                }
            }
            item.loopEffect?.run {
                itemData?.run {
                    // Loop effects follow the same rule under the special_effect cache folder, and
                    // only when the effect carries item data.
                    assetZip = File(specialEffectDir, FileUtils.getFileName(assetZip)).absolutePath
                    //不存在,下载
                    if (!FileUtils.isFileExists(assetZip)) {
                        if (!packageUrl.isNullOrEmpty()) {
                            assetZip = DownloadUtils.downloadFile(
                                context,
                                packageUrl!!,
                                specialEffectDir,
                                true
                            )
                        }
                    }
                }
            }
        }
        return data
    }

    /**
     * 保存 草稿信息及多媒体文件（pip 资源）
     */
    @Throws(Exception::class)
    fun saveDraft(engine: IEngine, templateName: String, isTemplate: Boolean) {
        //新建草稿文件夹 和 草稿文件
        val draftDir = File(
            FileDirHelper.getExternalDataChildDir("draft"),
            "template_${IDGenerator.createID()}"
        ).absolutePath

        val jsonFile = File(draftDir, "dup_offical.json")
        //数据转换
        val data = DraftData()
        // Iterates a copy of the list in the sort manager's order; elements that convertToDraftEle
        // maps to null are dropped.
        engine.getEleSortManager().getEleItemList().toMutableList().forEach {
            val ele = it.convertToDraftEle()
            if (ele != null) {
                data.itemList.add(ele)
            }
        }
        engine.mainVideoGroup.allEleList.forEach {
            // Main-video entries are converted through their unique id.
            val ele = it.getUniqId().convertToDraftEle()
            if (ele != null) {
                data.videoList.add(ele)
            }
        }
        //check
        if (isTemplate) {
            // Checks run before anything is written, so a failed check leaves no folder behind;
            // templates need at least one effect item, drafts at least one video.
            if (data.itemList.size == 0) {
                throw Exception("至少选择一个去重效果")
            }
        } else {
            if (data.videoList.size == 0) {
                throw Exception("至少选择一个视频")
            }
        }
        //正式生成
        FileUtils.createOrExistsDir(draftDir)
        //pip 文件复制到 draft
        data.itemList.forEach {
            it.pip?.run {
                // Only existing pip files are copied, and their stored path is then cut to the
                // bare name that loadDraft re-roots; a missing file keeps its original full path.
                if (FileUtils.isFileExists(filePath)) {
                    val newPath = File(draftDir, FileUtils.getFileName(filePath)).absolutePath
                    FileUtils.copy(filePath, newPath)
                    filePath = FileUtils.getFileName(filePath)
                }
            }
        }
        //保存 json
        FileIOUtils.writeFileFromString(jsonFile, GsonUtils.toJson(data))
        //新建 记录
        val draftBean = DraftBean()
        draftBean.title = templateName
        draftBean.draftDir = draftDir
        draftBean.pre_img = File(draftDir, "preview.png").absolutePath
        draftBean.jsonFilePath = jsonFile.absolutePath
        // Duration is stored in seconds, e.g. 12500 ms gives 12.5.
        draftBean.timeDurationS = engine.getDurationMills() / 1000f
        draftBean.isTemplate = isTemplate
        //保存封面
        ImageUtils.save(engine.getScreenShotBitmap(0), draftBean.pre_img, Bitmap.CompressFormat.PNG)
        // The isTemplate flag decides which CommonKVOwner list receives the record.
        if (isTemplate) {
            CommonKVOwner.addTemplate(draftBean)
        } else {
            CommonKVOwner.addDraft(draftBean)
        }
    }

}
