/*
 * Maps between an element's own pixel coordinates and a canvas (engine) of given size, where the
 * element is fitted inside the canvas by aspect ratio and centred. assetSizeInBox computes that
 * fitted rectangle, and the geometry helpers build on it: the scale that fills the canvas, offsets
 * that centre a point or area, an area's on-canvas rectangle and the placement of a mask image.
 * Other helpers rotate then scale a point about a centre, hit-test rectangles and four-corner
 * polygons, read media sizes and classify files. The PNG writers name each output after its
 * inputs, so a repeat call returns the cached file.
 */
package com.brareto.ms_compose.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.text.TextUtils
import com.meicam.sdk.NvsAVFileInfo
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoClip
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import java.io.File
import java.util.Locale
import kotlin.math.sqrt

/**
 * Holds no state; every method works only on its arguments, the engine SDK and files.
 */
object MeisheEngineHelp {
    /**
     * 建一个和画布相同尺寸的透明图片，计算出素材位置，然后放在该图片指定位置
     * @param elementWidth 素材宽
     * @param elemenHeight 素材高
     */
    fun assetSizeInBox(
        engineWidth: Int,
        engineHeight: Int,
        elementWidth: Int,
        elemenHeight: Int
    ):RectF{
        // Multiplying by 1.0f forces float division, so integer sizes don't truncate the ratios.
        val size = 1.0f
        //前面是宽， 后面是高
        val assetRatio: Float = elementWidth  * size/ elemenHeight
        val boxRatio: Float = engineWidth * size/ engineHeight
        val drawAssetWidth: Float
        val drawAssetHeight: Float
        // Ratios are compared after truncation to hundredths, so near-equal ratios use the whole
        // canvas. Otherwise the canvas's limiting side is kept. E.g. a 1080x1920 canvas (0.5625)
        // with a 1000x1000 element (1.0) takes the last branch: width 1080, height 1080.
        if((boxRatio * 100f).toInt() == (assetRatio * 100f).toInt()){
            drawAssetHeight = engineHeight * size
            drawAssetWidth = engineWidth * size
        }else if (boxRatio > assetRatio) {
            //底版比较宽
            // 这时也是把高固定
            drawAssetHeight = engineHeight * size
            // todo ： 这边是图片原比例在box中的比例，可用来定义图片在box 中的缩放
            drawAssetWidth = drawAssetHeight * assetRatio
        } else {
            //底版比较高
            // 这时把宽坚定下来
            drawAssetWidth = engineWidth * size
            // todo ： 这边是图片原比例在box中的比例，可用来定义图片在box 中的缩放
            drawAssetHeight = drawAssetWidth / assetRatio
        }
        val rect = RectF()

        // Centres the fitted size in the canvas; the example above gives left 0, right 1080, top
        // 420, bottom 1500.
        rect.left = (engineWidth - drawAssetWidth) / 2f
        rect.right = (engineWidth + drawAssetWidth) / 2f
        rect.top = (engineHeight - drawAssetHeight) / 2f
        rect.bottom = (engineHeight + drawAssetHeight) / 2f
        return rect
    }

    /**
     * 素材按照短边充满屏幕 应该放大多少倍
     * 获取素材适配屏幕后的放大倍数
     */
    fun getFullScreenScale(engineWidth: Int, engineHeight: Int, eleWidth:Int, eleHeight:Int): Float{
        // If the fitted rect leaves gaps at the sides, the factor comes from width, otherwise from
        // height, so that scaling the fitted element covers the canvas. E.g. 1080x1920 canvas,
        // 1000x1000 element: the fitted width 1080 is not smaller, so the result is 1920/1080 ≈
        // 1.78. With equal ratios the result is 1.
        val rect = assetSizeInBox(engineWidth,engineHeight,eleWidth,eleHeight)
        return if(rect.width()<engineWidth){
            engineWidth * 1.0f/rect.width()
        }else{
            engineHeight * 1.0f/rect.height()
        }
    }


    /**
     * 计算素材某一个点 在引擎中移动到中心点 移动的距离
     * @param engineWidth engineHeight 画布的宽高
     * @param eleWidth eleHeight 素材的宽高
     * @param toEleCenterX toEleCenterY 将素材上这个点移动到中心点
     */
    fun calElePointMoveToEngineCenter(
        engineWidth: Int,
        engineHeight: Int,
        eleWidth: Int,
        eleHeight: Int,
        toEleCenterX:Float,
        toEleCenterY:Float
    ):PointF{
        //素材适配画布后的大小
        val assetRect = assetSizeInBox(engineWidth,engineHeight,eleWidth,eleHeight)

        // Maps the element point into the fitted rect's own coordinates (relative to its top-left,
        // not the canvas) by the fitted/original size ratio.
        val centerXInEngine = assetRect.width() * toEleCenterX / eleWidth
        val centerYInEngine = assetRect.height() * toEleCenterY / eleHeight

        // 平移到中心点的距离
        val move2CenterX = assetRect.width()/2-centerXInEngine
        val move2CenterY = assetRect.height()/2-centerYInEngine
        return PointF(move2CenterX,move2CenterY)
    }

    /**
     * 计算素材某一个区域 在引擎中充满屏幕 scale 数据以及transX transY值
     * 把每一个值乘以scale就可以了。这边
     * @param engineWidth engineHeight 画布的宽高
     * @param eleWidth eleHeight 素材的宽高
     * @param areaInEle 素材上的某一区域
     */
    fun calEleAreaScaleToFullScreen(
        engineWidth: Int,
        engineHeight: Int,
        eleWidth: Int,
        eleHeight: Int,
        areaInEle:RectF): KeyMotionData {
        // Only scaleX, scaleY, transX and transY are filled in; every other field keeps what
        // KeyMotionData(0L) gives it.
        val result = KeyMotionData(0L)
        //素材适配画布后的大小
        val assetRect = assetSizeInBox(engineWidth, engineHeight, eleWidth, eleHeight)

        //计算全屏 需要放大几倍（宽高共用素材宽度的缩放比例）
        val ratio = assetRect.width() / eleWidth
        // Taking the larger factor makes the area cover the canvas in both directions and crop the
        // other. E.g. 1080x1920 canvas, 1000x1000 element (ratio 1.08), 500x500 area: width factor
        // 1080/540 = 2, height 1920/540 ≈ 3.56, scale 3.56. An area of zero width or height gives
        // an infinite factor.
        val scale = (engineWidth/(areaInEle.width() * ratio)).coerceAtLeast(
            engineHeight/(areaInEle.height() * ratio))


        //计算区域中心点在引擎中的位置
        val centerXInEngine = assetRect.width() * areaInEle.centerX() / eleWidth
        val centerYInEngine = assetRect.height() * areaInEle.centerY() / eleHeight

        // scale = 1 时平移到中心点的距离
        val move2CenterX = assetRect.width()/2-centerXInEngine
        val move2CenterY = assetRect.height()/2-centerYInEngine

        result.scaleX = scale
        result.scaleY = scale
        // Scaling about the canvas centre stretches the distance to the area centre by the same
        // factor, so the scale-1 offset is multiplied by scale. E.g. an area centred at (250,500)
        // in that element: offset (270,0) becomes transX ≈ 960, transY 0.
        result.transX = move2CenterX * scale
        result.transY = move2CenterY * scale
        return result
    }

    /**
     * 计算素材某一个区域 原始尺寸放大到和画布大小一样之后 在画布展示的区域
     * @param engineWidth engineHeight 画布的宽高
     * @param eleWidth eleHeight 素材的宽高
     * @param areaInEle 素材上的某一区域
     */
    fun calEleAreaShowInScreen(
        engineWidth: Int,
        engineHeight: Int,
        eleWidth: Int,
        eleHeight: Int,
        areaInEle:RectF): RectF {
        //素材适配画布后的大小
        val assetRect = assetSizeInBox(engineWidth,engineHeight,eleWidth,eleHeight)

        val areaInScreen = RectF()

        // Unlike the centring helpers, these are absolute canvas coordinates: the fitted rect's
        // origin plus the area edges scaled by fitted/original size. E.g. 1080x1920 canvas,
        // 1000x1000 element, area (0,0,500,500) gives (0,420,540,960).
        areaInScreen.left = assetRect.left + assetRect.width() * areaInEle.left / eleWidth
        areaInScreen.right = areaInScreen.left + assetRect.width() * areaInEle.width() / eleWidth
        areaInScreen.top = assetRect.top + assetRect.height() * areaInEle.top / eleHeight
        areaInScreen.bottom = areaInScreen.top + assetRect.height() * areaInEle.height() / eleHeight

        return areaInScreen
    }

    /**
     * 磨战术的移动旋转 缩放算法 x, y是原始的(编辑时的坐标)
     * 算法思路：利用矩阵变换算法 当前点,根据中心点和旋转角度变换，再根据中心点和x方向y方向的缩放值变换
     *
     * @param point 要变换的点 这个参数可以是画布，文字框，或者素材的点
     * @param centerPoint 旋转缩放理论上都应该是相对中心点的，所以需要这个中心点
     */
    fun transformData(point: PointF, centerPoint: PointF, scaleX: Float, scaleY: Float, degree: Float): PointF {
        //根据这个点 变换的参数
        val dst = floatArrayOf(point.x, point.y)
        // One Matrix is reused. setRotate and setScale each replace its contents rather than
        // concatenating, so the point is rotated first and the rotated result is then scaled, both
        // about centerPoint. With scaleX ≠ scaleY the reverse order would give a different point.
        val tpMatrix = Matrix()
        //根据中心点旋转
        tpMatrix.setRotate(degree,centerPoint.x,centerPoint.y)
        tpMatrix.mapPoints(dst)
        //根据中心点和scalex，yscale 缩放
        tpMatrix.setScale(scaleX ,scaleY,centerPoint.x,centerPoint.y)
        tpMatrix.mapPoints(dst)
        // The results are rounded to whole numbers and written back into the caller's PointF,
        // which is changed in place and also returned.
        point.x = Math.round(dst[0]).toFloat()
        point.y = Math.round(dst[1]).toFloat()
        return point
    }

    //清空图片默认动画
    fun clearImgDefaultAnim(videoClip: NvsVideoClip){
        // Only clips of video type 1, the same test isImageClip uses, are changed: pan and scan
        // are reset, image motion mode is set to 0 and image motion animation is switched off.
        if(videoClip.getVideoType() == 1){
            videoClip.setPanAndScan(0f,0f)
            videoClip.setImageMotionMode(0)
            videoClip.setImageMotionAnimationEnabled(false)
        }
    }

    /**
     * 判断这个图片素材是否为图片素材
     */
    fun isImageClip(clip: NvsVideoClip):Boolean{
        return clip.getVideoType() == 1
    }

    /**
     * 获取媒体素材的宽高，视频是经过旋转后的
     * @param videoType 是否为视频
     * @param path 文件路径
     */
    fun getMediaSize(videoType: Boolean, path: String): Point {
        var w: Int
        var h: Int
        if (videoType) {
            // Videos are probed through the engine's file info using stream index 0; images are
            // read through ImageUtils.
            val info: NvsAVFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0)
            val roation = info.getVideoStreamRotation(0)
            w = info.getVideoStreamDimension(0).width
            h = info.getVideoStreamDimension(0).height
            // Rotation codes 1 and 3 swap width and height; any other code leaves the stored
            // dimensions.
            if (roation == 1 || roation == 3) {
                val r = w
                w = h
                h = r
            }
        } else {
            // Indexes [0] and [1], so getSize must return at least width then height.
            val imgSize = ImageUtils.getSize(path)
            w = imgSize[0]
            h = imgSize[1]
        }
        return Point(w, h)
    }

    fun createColorImage(color:Int,dstW:Int,dstH:Int):String{
        // The name encodes the colour and size, so a repeat call returns the existing file without
        // drawing. The colour is a signed decimal Int, so opaque ARGB values appear negative in
        // the name.
        val outPutPath = File(FileDirHelper.getOutCacheRootPath(), "color_" + color + "-" + dstW + "-" + dstH + ".png")
        if(FileUtils.isFileExists(outPutPath)) return outPutPath.absolutePath
        // dstW and dstH must be positive, or Bitmap.createBitmap throws.
        val colorBitmap: Bitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888)
        Canvas(colorBitmap).drawColor(color)
        ImageUtils.save(colorBitmap,outPutPath,Bitmap.CompressFormat.PNG,true)
        return outPutPath.getAbsolutePath()
    }

    /**
     * 遮罩 需要全屏的时候的新遮罩图片
     * @param orginMaskPath 原始的遮罩路径
     * @param realRect 更改后 遮罩展示的矩形比例
     */
    fun createMaskInScreenCenter(
        orginMaskPath: String,
        engineWidth: Int,
        engineHeight: Int,
        eleWidth: Int,
        eleHeight: Int,
        realRect: RectF? = null
    ):String{
        //变换后，遮罩在定位矩形中央，一定程度上保持原比例
        //用于变换遮罩的位置，这里最后再变，这样会造成每个方向有一定的留白现象
        val showRect = realRect?:RectF(0f,0f,eleWidth.toFloat(),eleHeight.toFloat())
        // The cache name joins the mask's base name, the element size and all four showRect edges,
        // so each distinct crop gets its own file and repeat calls reuse it.
        val outputPath = File(FileDirHelper.getOutCacheRootPath(),
            FileUtils.getFileNameNoExtension(orginMaskPath)
                    + "_mask_" + eleWidth + "_" + eleHeight + "_" +showRect.left+"_"+showRect.right
                    + "_"+showRect.top+"_"+showRect.bottom
                    + ".png")

        if(!FileUtils.isFileExists(outputPath)){
            // The mask is decoded only when no cached file exists. A null decode returns the
            // original path, and nothing is cached.
            val imageBitmap = ImageUtils.getBitmap(orginMaskPath) ?: return orginMaskPath
            //素材适配画布后的大小
            val assetRect = assetSizeInBox(engineWidth,engineHeight,eleWidth,eleHeight)

            // showRect is scaled into fitted-canvas units and then centred on the fitted rect,
            // whatever its own position was. E.g. 1080x1920 canvas, 1000x1000 element, 500x500
            // showRect: 540x540 placed at (270,690)-(810,1230).
            val newW = assetRect.width()*showRect.width()/eleWidth
            val newH = assetRect.height()*showRect.height()/eleHeight

            val newRect = RectF()
            newRect.left = assetRect.centerX() - newW/2
            newRect.right = assetRect.centerX() + newW/2
            newRect.top = assetRect.centerY() - newH/2
            newRect.bottom = assetRect.centerY() + newH/2
            //创建一个空的遮罩图片，在指定区域放置缩放之后的正常遮罩
            val maskBitmap: Bitmap = Bitmap.createBitmap(engineWidth, engineHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(maskBitmap)
            // A null source rect draws the whole mask stretched into newRect; the rest of the
            // fresh canvas-sized bitmap stays transparent.
            canvas.drawBitmap(imageBitmap,null,newRect,null)

            ImageUtils.save(maskBitmap,outputPath,Bitmap.CompressFormat.PNG,true)
            imageBitmap.recycle()
        }
        return outputPath.absolutePath
    }

    fun isGif(filePath: String):Boolean{
        val imageType = ImageUtils.getImageType(filePath)
        // A WebP file also passes this check; isWebp tells the two apart. An unrecognised type
        // (null) gives false.
        if(imageType != null && (imageType == ImageUtils.ImageType.TYPE_GIF || imageType == ImageUtils.ImageType.TYPE_WEBP)){
            return true
        }
        return false
    }

    fun isWebp(filePath: String):Boolean{
        val imageType = ImageUtils.getImageType(filePath)
        if(imageType != null && imageType == ImageUtils.ImageType.TYPE_WEBP){
            return true
        }
        return false
    }

    //检查是否是视频
    fun isVideo(path:String?):Boolean{
        // Null or empty paths and missing files give false before the extension is read.
        if (TextUtils.isEmpty(path)) return false
        if (!FileUtils.isFileExists(path)) return false
        // The extension is lower-cased with the default locale and matched against four fixed
        // extensions; any other extension, or none, gives false.
        val suffix: String = FileUtils.getFileExtension(path).lowercase(Locale.getDefault())
        val videoTypes: List<String> = mutableListOf<String>("mpeg", "mpg", "mp4", "m4v")
        return videoTypes.contains(suffix)

    }

    fun downInRect(x:Float, y:Float,point:PointF,width:Int,height:Int): Boolean {
        // 判断是否点击在以point为中心的矩形内
        val realX = point.x - width/2
        val realY = point.y - height/2
        return (x > realX && x < realX + width && y > realY && y < realY  + height)
    }

    /**
     * 判断当前点是否在素材内部.
     */
    fun checkPointInElement(pointFList: List<PointF>, x: Float, y: Float): Boolean {
        val rectF = RectF()
        val path = Path()
        // Only the first four points are used, as corners in list order, so the list needs at
        // least four (fewer throws) ordered around the outline; extra points are ignored.
        path.moveTo(pointFList[0].x, pointFList[0].y)
        path.lineTo(pointFList[1].x, pointFList[1].y)
        path.lineTo(pointFList[2].x, pointFList[2].y)
        path.lineTo(pointFList[3].x, pointFList[3].y)
        path.close() //使这些点构成封闭的多边形
        path.computeBounds(rectF, true)
        val region = Region()
        // Region works in whole pixels: the path bounds and the test point are truncated with
        // toInt before the containment test.
        region.setPath(path, Region(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt()))
        return region.contains(x.toInt(), y.toInt())
    }

    fun calculateDistance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // The differences are widened to Double before squaring; e.g. (0,0) to (3,4) gives 5.0.
        val dx = (x2 - x1).toDouble()
        val dy = (y2 - y1).toDouble()
        return sqrt(dx * dx + dy * dy)
    }

}
