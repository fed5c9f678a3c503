/*
 * Applies one set of colour, vignette, sharpen, tint and denoise adjustments to a shared time
 * range of a timeline, and keeps an AdjustData record in step with the effect parameters. The
 * constructor adds five built-in timeline effects over the same range and wraps them in one
 * GroupFxAlxis, so moving the axis moves all five together. It then pushes every stored value
 * through the private setters. Each setter writes the value back into mData before mapping it to
 * an effect parameter. getData and loadData sync the time range with the axis, and delete removes
 * all five effects before calling deleteListener.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.axis.GroupFxAlxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.utils_standard.util.IDGenerator

internal class AdjustImpl(
    val mEngine: IEngine,
    val timeline: NvsTimeline,
    var mData: AdjustData,
    val deleteListener: (IAdjust) -> Unit
) : IAdjust {

    //当前元素的 Id
    private val id = IdInfo(IDGenerator.createID()).apply {
        this.adjust = this@AdjustImpl
    }

    private val colorFx: NvsTimelineVideoFx
    private val vignetteFx: NvsTimelineVideoFx
    private val sharpenFx: NvsTimelineVideoFx
    private val tintFx: NvsTimelineVideoFx
    private val denoiseFx: NvsTimelineVideoFx

    /**
     * Single axis over all five effects; its callback clears applyAll so the element stops
     * following the total duration.
     */
    private val groupAxis: GroupFxAlxis

    init {
        // Each effect starts at 1000 × inPointMs and lasts 1000 × (outPointMs − inPointMs); for
        // example, 2000–5000 ms gives a start of 2,000,000 and a length of 3,000,000.
        colorFx = timeline.addBuiltinTimelineVideoFx(
            1000 * mData.inPointMs,
            1000 * (mData.outPointMs - mData.inPointMs), "BasicImageAdjust"
        )
        vignetteFx = timeline.addBuiltinTimelineVideoFx(
            1000 * mData.inPointMs,
            1000 * (mData.outPointMs - mData.inPointMs), "Vignette"
        )
        sharpenFx =
            timeline.addBuiltinTimelineVideoFx(
                1000 * mData.inPointMs,
                1000 * (mData.outPointMs - mData.inPointMs),
                "Sharpen"
            )
        tintFx = timeline.addBuiltinTimelineVideoFx(
            1000 * mData.inPointMs,
            1000 * (mData.outPointMs - mData.inPointMs), "Tint"
        )
        denoiseFx =
            timeline.addBuiltinTimelineVideoFx(
                1000 * mData.inPointMs,
                1000 * (mData.outPointMs - mData.inPointMs),
                "Noise"
            )
        //构建时间轴封装类
        val group = ArrayList<NvsTimelineVideoFx>().apply {
            this.add(colorFx)
            this.add(vignetteFx)
            this.add(sharpenFx)
            this.add(tintFx)
            this.add(denoiseFx)
        }
        groupAxis = GroupFxAlxis(group) {
            this.mData.applyAll = false
        }

        // Must run after all five effects are assigned, because the setters write to them.
        setAllParams(mData)
    }

    override fun getUniqId(): IdInfo = id

    override fun getTimeAxis(): IAxis {
        return groupAxis
    }

    override fun getElementType(): ElementType = ElementType.Adjust

    //设置所有参数
    private fun setAllParams(mData: AdjustData) {
        setBrightness(mData.brightness)
        setContrast(mData.contrast)
        setSaturation(mData.saturation)
        setHighLight(mData.highLight)
        setFade(mData.fade)
        setShadow(mData.shadow)
        setTint(mData.tint)
        setTemperature(mData.temperature)
        setSharpen(mData.sharpen)
        setVignetting(mData.vignetting)
        setDenoise(mData.denoise, mData.denoiseDensity, mData.denoiseMode)
    }

    /**
     * 降噪相关的参数设置
     */
    private fun setDenoise(denoise: Float, denoiseDensity: Float, denoiseMode: Boolean) {
        mData.denoise = denoise;
        mData.denoiseDensity = denoiseDensity;
        mData.denoiseMode = denoiseMode;
        //设置降噪强度 denoise
        denoiseFx.setFloatVal("Intensity", denoise.toDouble())
        //设置降噪密度 denoiseDensity
        denoiseFx.setFloatVal("Density", denoiseDensity.toDouble())
        //设置降噪模式 denoiseMode true:黑白去噪 false:彩色去噪
        denoiseFx.setBooleanVal("Grayscale", denoiseMode);
    }


    /**
     * 设置亮度
     * @param percent Float
     */
    private fun setBrightness(percent: Float) {
        mData.brightness = percent
        // Maps 0..1 to −1..1 (0 → −1, 0.5 → 0, 0.75 → 0.5); the other colour and tint setters use
        // the same mapping.
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Brightness",
            value.toDouble()
        )
    }

    private fun setContrast(percent: Float) {
        mData.contrast = percent
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Contrast",
            value.toDouble()
        )
    }

    private fun setSaturation(percent: Float) {
        mData.saturation = percent
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Saturation",
            value.toDouble()
        )
    }

    private fun setHighLight(percent: Float) {
        mData.highLight = percent
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Highlight",
            value.toDouble()
        )
    }

    private fun setFade(percent: Float) {
        mData.fade = percent
        // Same mapping, then scaled by 10, so 0.25 → −0.5 → −5.0.
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Blackpoint",
            value * 10.0
        )
    }

    private fun setShadow(percent: Float) {
        mData.shadow = percent
        val value = (2 * percent) - 1
        colorFx.setFloatVal(
            "Shadow",
            value.toDouble()
        )
    }

    private fun setVignetting(percent: Float) {
        mData.vignetting = percent
        vignetteFx.setFloatVal("Degree", percent.toDouble())
    }

    private fun setSharpen(percent: Float) {
        mData.sharpen = percent
        // Scaled by 5, so 0.4 → 2.0; vignetting above passes its value through unchanged.
        sharpenFx.setFloatVal("Amount", percent * 5.0)
    }

    private fun setTint(percent: Float) {
        mData.tint = percent
        val value = (2 * percent) - 1
        tintFx.setFloatVal("Tint", value.toDouble())
    }

    private fun setTemperature(percent: Float) {
        mData.temperature = percent
        val value = 2 * percent - 1
        tintFx.setFloatVal("Temperature", value.toDouble())
    }


    override fun getData(): AdjustData {
        // The range is re-read from the axis because the axis can be moved after mData was last
        // set.
        mData.inPointMs = getTimeAxis().getInPointMills()
        mData.outPointMs = getTimeAxis().getOutPointMills()
        return mData
    }

    override fun loadData(data: AdjustData) {
        // The setter order keeps the in point from passing the out point while the range moves.
        // For example, going from 0–3000 to 5000–8000 sets out to 8000 first, whereas going from
        // 5000–8000 to 1000–2000 sets in to 1000 first.
        if (data.inPointMs != getTimeAxis().getInPointMills() || data.outPointMs != getTimeAxis().getOutPointMills()) {
            if (data.inPointMs > getTimeAxis().getOutPointMills()) {
                getTimeAxis().setOutPointMills(data.outPointMs)
                getTimeAxis().setInPointMills(data.inPointMs)
            } else {
                getTimeAxis().setInPointMills(data.inPointMs)
                getTimeAxis().setOutPointMills(data.outPointMs)
            }
        }
        mData.applyAll = data.applyAll
        // The new values are copied into the existing mData object, which is not replaced by data.
        setAllParams(data)
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun onTotalTimeChanged() {
        if (mData.applyAll) {
            // Stretches the effects over the whole duration from 0 ms.
            groupAxis.setInPointMills(0)
            groupAxis.setOutPointMills(mEngine.getDurationMills())
            // Restores the flag in case the axis callback cleared it during the two setter calls
            // above.
            mData.applyAll = true
        }
    }

    override fun delete() {
        timeline.removeTimelineVideoFx(colorFx)
        timeline.removeTimelineVideoFx(vignetteFx)
        timeline.removeTimelineVideoFx(sharpenFx)
        timeline.removeTimelineVideoFx(tintFx)
        timeline.removeTimelineVideoFx(denoiseFx)
        // Called only after all five effects have been removed from the timeline.
        deleteListener(this@AdjustImpl)
    }
}
