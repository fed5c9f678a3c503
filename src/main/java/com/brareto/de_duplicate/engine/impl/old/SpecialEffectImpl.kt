/*
 * Loads a packaged video effect from a local archive and puts it on the timeline over a chosen
 * time range. The constructor's item, func, supplies the time range and strength. func is also
 * what getFuncItem returns and the only item update accepts. The item passed to onAdded supplies
 * the asset id, the file path and the category. The effect is added only in the loader's success
 * callback and replaces any earlier one, and onRemove deletes it.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.model.FuncFirstType
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.util.AssetLoader
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils

import java.io.File

@Deprecated(message = "原于旧版去重")
class SpecialEffectImpl(val timeline: NvsTimeline, val engine: IEngine,val func: ItemSecondData) : ISpecialEffect {

    private var assetFile: String? = null
    private var videoFx: NvsTimelineVideoFx? = null
    private var name: String? = null

    override fun onAdded(item: ItemSecondData) {
        val resId = item.sourceSedId
        val localZipPath = item.sourceLocalPath
        // A missing archive ends onAdded silently: no effect is added and nothing is refreshed.
        if (!FileUtils.isFileExists(localZipPath)) {
            return
        }
        //开始加载资源
        AssetLoader.loadAsset(0, resId, File(localZipPath), object : AssetLoader.OnAssetLoadListener {
            override fun onLoadSuccess(id: String) {
                name = name
                assetFile = localZipPath
                //时间范围
                var start = 0L
                var end = 0L
                if (func.beginDurationMills > 0){
                    start = 0
                    end = func.beginDurationMills * 1000
                }else {
                    start = if (func.inPointMills == null) 0 else func.inPointMills!!.toLong() * 1000
                    end = if (func.outPointMills == null) timeline.duration else func.outPointMills!!.toLong() * 1000
                }
                //移除
                videoFx?.let { timeline.removeTimelineVideoFx(it) }
                //添加
                videoFx = timeline.addPackagedTimelineVideoFx(start, end-start, id)
                if (func.alpha != null){
                    // Foreground effects (ProspectEffect) get half the strength, so alpha 0.8
                    // becomes 0.4. Without alpha, the effect keeps its default intensity.
                    if (item.funcType.sort == FuncFirstType.ProspectEffect){
                        videoFx?.setFilterIntensity(func.alpha!! * 0.5f)
                    }else{
                        videoFx?.setFilterIntensity(func.alpha!!)
                    }
                }
                //刷新
                engine.refresh()
            }

            override fun onLoadFailed(message: String) {
                // On failure the message is only shown to the user, and no effect is added.
                ToastUtils.showLong(message)
            }
        })
    }

    override fun onRemove() {
        videoFx?.let {
            timeline.removeTimelineVideoFx(it)
            engine.refresh()
        }
        videoFx = null
    }

    override fun getFuncItem(): ItemSecondData? {
        return func
    }

    override fun update(item: ItemSecondData) {
        if (item != func) return
        // Does nothing until a successful load has created the effect.
        videoFx?.let {
            //透明度
            item.alpha?.run {
                it.setFilterIntensity(if (item.funcType.sort == FuncFirstType.ProspectEffect) this * 0.5f else this)
            }
            //时间范围
            var start = 0L
            var end = 0L
            if (func.beginDurationMills > 0){
                start = 0
                end = func.beginDurationMills * 1000
            } else {
                start = if (func.inPointMills == null) 0 else func.inPointMills!!.toLong() * 1000
                end = if (func.outPointMills == null) timeline.duration else func.outPointMills!!.toLong() * 1000
            }
            it.changeInPoint(start)
            it.changeOutPoint(end)
        }
    }
}
