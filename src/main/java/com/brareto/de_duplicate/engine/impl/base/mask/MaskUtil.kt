/*
 * Configures the SDK's Mask Generator effect and builds mask geometry for it. The buildNew methods
 * give a mask type its default size and put its center in the middle of the preview.
 * buildRealMaskInfoData turns such params, with the background clip's scale and rotation, into an
 * NvsMaskRegionInfo through NvMaskHelper. The apply methods write a region with feather width,
 * inverse and Keep RGB flags onto an effect, and createTrackMaskFx adds such an effect to a whole
 * track.
 */
package com.brareto.de_duplicate.engine.impl.base.mask

import android.graphics.PointF
import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.utils_standard.util.ScreenUtils

object MaskUtil {

    /**
     * Clip-level variant: it first turns off the clip's image motion mode and motion animation,
     * then writes the same five parameters as applyTrackMaskData, with Keep RGB always true and an
     * empty text mask description.
     */
    fun applyMask(videoClip: NvsVideoClip, infoData: MaskSetParams, maskFx: NvsVideoFx, maskRegionInfo: NvsMaskRegionInfo){
        videoClip.imageMotionMode = 0
        videoClip.setImageMotionAnimationEnabled(false)
        maskFx.setFloatVal("Feather Width", infoData.featherWidth)
        maskFx.setBooleanVal("Inverse Region", infoData.isReverse)
        maskFx.setBooleanVal("Keep RGB", true)
        maskFx.setStringVal("Text Mask Description String", "")
        maskFx.setArbDataVal("Region Info", maskRegionInfo)
    }

    fun createTrackMaskFx(startMills: Long, endMills: Long, track: NvsVideoTrack): NvsTrackVideoFx {
        // Inputs are milliseconds and the SDK's timeline uses microseconds, so each is multiplied
        // by 1000: 0 to 5000 ms becomes 0 to 5,000,000. The returned effect is tagged with a
        // Mask_TYPE attachment.
        return track.addBuiltinTrackVideoFx(startMills * 1000, endMills * 1000, "Mask Generator")
            .also {
                it.setAttachment("Mask_TYPE", "MASK")
            }
    }

    /**
     * Leaves any clip alone and takes the feather width and inverse flag from the params object.
     */
    fun applyTrackMaskData(maskFx: NvsFx, infoData: MaskSetParams, regionInfo: NvsMaskRegionInfo) {
        maskFx.setFloatVal("Feather Width", infoData.featherWidth)
        maskFx.setBooleanVal("Inverse Region", infoData.isReverse)
        maskFx.setBooleanVal("Keep RGB", true)
        maskFx.setStringVal("Text Mask Description String", "")
        maskFx.setArbDataVal("Region Info", regionInfo)
    }

    /**
     * Same writes as applyTrackMaskData, but feather width and inverse flag are passed separately;
     * CombineMaskTrack uses this form.
     */
    fun applyTrackMaskDataV2(maskFx: NvsFx, featherWidth: Float, isReverse: Boolean, regionInfo: NvsMaskRegionInfo ) {
        maskFx.setFloatVal("Feather Width", featherWidth)
        maskFx.setBooleanVal("Inverse Region", isReverse)
        maskFx.setBooleanVal("Keep RGB", true)
        maskFx.setStringVal("Text Mask Description String", "")
        maskFx.setArbDataVal("Region Info", regionInfo)
    }

    /**
     * Default size per mask type, with integer division: for a 1080 px screen and a 900 x 1600
     * preview, MIRROR gives 900 x 360, RECT, CIRCLE and STAR give 540 x 540, HEART 270 x 270, and
     * any other type 900 x 900; the center is (450, 800). Translation and rotation are not set
     * here.
     */
    fun buildNewTrackMaskData(
        engine: IEngine,
        maskType: MaskType
    ): MaskSetParams {
        val maskSetParams = MaskSetParams(maskType = maskType)
        val maskWidth: Int
        val maskHeight: Int
        when (maskType) {
            MaskType.MIRROR -> {
                maskWidth = engine.locationTranslator.previewWidth
                maskHeight = ScreenUtils.getScreenWidth()/3
            }
            MaskType.RECT -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            MaskType.CIRCLE -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            MaskType.HEART -> {
                maskWidth = ScreenUtils.getScreenWidth()/4
                maskHeight = maskWidth
            }
            MaskType.STAR -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            else -> {
                maskWidth = engine.locationTranslator.previewWidth
                maskHeight = maskWidth
            }
        }
        maskSetParams.maskWidth = maskWidth
        maskSetParams.mashHeight = maskHeight
        maskSetParams.liveWindowCenter = PointF((engine.locationTranslator.previewWidth / 2.0f), (engine.locationTranslator.previewHeight/ 2.0f))
        return maskSetParams
    }

    /**
     * Computes exactly the same values as buildNewTrackMaskData; the two are separate copies, so a
     * change to one does not reach the other.
     */
    fun buildNewMaskData(
        engine: IEngine,
        maskType: MaskType
    ): MaskSetParams {
        val maskSetParams = MaskSetParams(maskType = maskType)
        val maskWidth: Int
        val maskHeight: Int
        when (maskType) {
            MaskType.MIRROR -> {
                maskWidth = engine.locationTranslator.previewWidth
                maskHeight = ScreenUtils.getScreenWidth()/3
            }
            MaskType.RECT -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            MaskType.CIRCLE -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            MaskType.HEART -> {
                maskWidth = ScreenUtils.getScreenWidth()/4
                maskHeight = maskWidth
            }
            MaskType.STAR -> {
                maskWidth = ScreenUtils.getScreenWidth()/2
                maskHeight = maskWidth
            }
            else -> {
                maskWidth = engine.locationTranslator.previewWidth
                maskHeight = maskWidth
            }
        }
        maskSetParams.maskWidth = maskWidth
        maskSetParams.mashHeight = maskHeight
        maskSetParams.liveWindowCenter = PointF((engine.locationTranslator.previewWidth / 2.0f), (engine.locationTranslator.previewHeight/ 2.0f))
        return maskSetParams
    }

    /**
     * 构建适用于实际数据的mask 点位数据
     */
    fun buildRealMaskInfoData(
        engine: IEngine,
        maskData: MaskSetParams,
        bgMotion: KeyMoveData,
        assetAspectRatio: Float
    ): NvsMaskRegionInfo? {
        // A zero horizontal scale returns null at once, before the offset step would divide by it.
        if (bgMotion.scaleX == 0f) {
            return null
        }
        var regionInfo: NvsMaskRegionInfo? = null
        val nvsLiveWindow: NvsLiveWindow = engine.getPrieview()
        //素材在预览区域内的适配尺寸
        val adapterRectF = NvMaskHelper.assetSizeInBox(
            (engine.locationTranslator.previewWidth * 1.0f),
            (engine.locationTranslator.previewHeight * 1.0f),
            assetAspectRatio
        )
        //蒙版在预览窗口中的中心点
        val liveWindowCenter = maskData.liveWindowCenter
        // A new PointF is built so that adding the offset below does not change
        // maskData.liveWindowCenter.
        val motionLiveLoc = PointF(
            liveWindowCenter.x,
            liveWindowCenter.y
        )
        //因为mask支持位移，所以还需要再映射一遍位移距离 视频位移x,y
        val offset = NvMaskHelper.transformData(
            PointF(maskData.translationX, maskData.translationY),
            PointF(0F, 0F),
            1 / (bgMotion.scaleX.toFloat()),
            bgMotion.rotation
        )
        // The mask's own translation goes through transformData with the inverse of the background
        // scale and its rotation, so scaleX 2 passes a factor of 0.5, and the result shifts the
        // center.
        motionLiveLoc.x = motionLiveLoc.x + offset.x
        motionLiveLoc.y = motionLiveLoc.y + offset.y

        val maskWidth = maskData.maskWidth
        // The height field is named mashHeight in MaskSetParams.
        val maskHeight = maskData.mashHeight
        val rotation = maskData.rotation
        val roundCornerWidthRate = maskData.roundCornerWidthRate

        // Each type maps to one NvMaskHelper builder, and every builder receives the live window
        // and the asset's fitted rectangle. LINE and MIRROR first build polygon points, RECT also
        // passes the round corner rate, and types with no branch give null.
        maskData.maskType.let {
            regionInfo = when (it) {
                MaskType.LINE -> NvMaskHelper.buildPolygonMaskRegionInfo(
                    NvMaskHelper.buildLineMaskPoint(
                        motionLiveLoc,
                        maskWidth,
                        maskHeight,
                        rotation
                    ), nvsLiveWindow, adapterRectF
                )

                // buildMirrorMaskPoint takes the width before the center, unlike the line builder.
                MaskType.MIRROR -> NvMaskHelper.buildPolygonMaskRegionInfo(
                    NvMaskHelper.buildMirrorMaskPoint(
                        maskWidth,
                        motionLiveLoc,
                        maskHeight,
                        rotation
                    ), nvsLiveWindow, adapterRectF
                )

                // 圆角矩形
                MaskType.RECT -> {
                    NvMaskHelper.buildRectMaskRegionInfo(
                        motionLiveLoc,
                        maskWidth,
                        maskHeight,
                        rotation,
                        nvsLiveWindow,
                        roundCornerWidthRate, adapterRectF
                    )
                }

                MaskType.CIRCLE -> {
                    NvMaskHelper.buildCircleMaskRegionInfo(
                        motionLiveLoc,
                        maskWidth,
                        maskHeight,
                        rotation,
                        nvsLiveWindow, adapterRectF
                    )
                }

                // HEART and STAR builders receive only the width, so maskHeight has no effect for
                // these types.
                MaskType.HEART -> {
                    NvMaskHelper.buildHeartMaskRegionInfo(
                        motionLiveLoc, maskWidth,
                        rotation, nvsLiveWindow, adapterRectF
                    )
                }

                MaskType.STAR -> {
                    NvMaskHelper.buildStarMaskRegionInfo(
                        motionLiveLoc, maskWidth,
                        rotation, nvsLiveWindow, adapterRectF
                    )
                }

                else -> null
            }
        }

        return regionInfo
    }
}
