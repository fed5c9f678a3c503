/*
 * Samples frames from the video, extracts each one with FFmpeg into a cached PNG, and runs ML Kit
 * Chinese text recognition on it. The recognized lines are then grouped into AreaBlockResult
 * clusters by position. startDetect runs all of this on a new thread because both frame extraction
 * and recognizeText block the calling thread. A text block joins an existing cluster when one of
 * its line boxes contains a center already stored in that cluster; otherwise it starts a new
 * cluster.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.Utils
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import kotlin.math.sqrt

class SubtitleAreaDetect(val videoInfo: MediaInfoUtils.FullMediaInfo) {

    fun startDetect(callback : (RectF)->Unit){
        Thread {
            // Frames are taken at i * durationS / 7 + 0.3 s for i from 0 to 4. A 70 s video is
            // therefore sampled at 0.3, 10.3, 20.3, 30.3 and 40.3 s.
            val stepSeek = videoInfo.durationS / 7;
            val textList = mutableListOf<Text>()
            for (i in 0 until 5) {
                getVideoThumb(videoInfo.path, i * stepSeek + 0.3f)?.let { bmp ->
                    recognizeText(bmp)?.let { text ->
                        textList.add(text)
                    }
                    // Only the recognized Text is kept, so the bitmap is recycled right after
                    // recognition.
                    bmp.recycle()
                }
                Log.e("SubtitleAreaDetect","dectect = $i")
            }

            val resultList = mutableListOf<AreaBlockResult>()
            for(text in textList) {
                for(textBlock in text.textBlocks){
                    // The first line whose box contains a known center decides the cluster. Once a
                    // match is found, later lines are not checked.
                    var areaBlockResult : AreaBlockResult? = null //关联的blockresult
                    textBlock.lines.forEach{
                        if(areaBlockResult == null && it.boundingBox!=null ){
                            areaBlockResult = findExits(it.boundingBox!!,resultList)
                        }
                    }
                    if(areaBlockResult == null){
                        areaBlockResult = AreaBlockResult()
                        resultList.add(areaBlockResult!!)
                    }
                    // blockSize counts text blocks, while the lists below get one entry for each
                    // line that has a bounding box.
                    areaBlockResult!!.blockSize += 1
                    textBlock.lines.forEach{
                        if(it.boundingBox != null) {
                            areaBlockResult!!.centerPointFList.add(
                                Point(
                                    it.boundingBox!!.centerX(),
                                    it.boundingBox!!.centerY()
                                )
                            )
                            areaBlockResult!!.areaList.add(it.boundingBox!!)
                            areaBlockResult!!.txtLineStrList.add(it.text)
                        }
                    }
                }

            }



        }.start()
    }

    /**
     * A cluster of text lines from the sampled frames. It holds parallel lists of line centers,
     * boxes and texts, plus the number of blocks merged into it.
     */
    class AreaBlockResult {
        var blockSize =0
        var centerPointFList = mutableListOf<Point>()
        var areaList = mutableListOf<Rect>()
        var txtLineStrList = mutableListOf<String>()
    }

    /**
     * Scans linearly and returns the first cluster with any stored center inside area. Returns
     * null when there is no match, including when blockList is empty.
     */
    private fun findExits(area: Rect,blockList: MutableList<AreaBlockResult>) : AreaBlockResult?{
        for (areaBlockResult in blockList) {
            for(point in areaBlockResult.centerPointFList){
                if(area.contains(point.x,point.y)){
                    return areaBlockResult
                }
            }
        }
        return null
    }

    /**
     * Euclidean distance between the two points.
     */
    private fun getDistance(p1: PointF, p2: PointF): Float {
        return sqrt(((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)).toDouble()).toFloat()
    }


    private fun getVideoThumb(path: String, timeS: Float) : Bitmap?{
        // The name combines the file's base name, its byte length and the timestamp. A repeated
        // request for the same video and time reuses the PNG instead of running FFmpeg again.
        val outFile = File(Utils.getApp().externalCacheDir, "${FileUtils.getFileNameNoExtension(path)}_${FileUtils.getLength(path)}_${timeS}_thumb.png")
        if(!FileUtils.isFileExists(outFile.absolutePath)){
            // -ss before -i seeks within the input. A single frame is then written as an image,
            // and -y overwrites any existing file.
            executeCmdInCurrentThread(arrayOf("-ss",timeS.toString(),"-i", path,"-frames","1","-f","image2","-y",outFile.absolutePath))
        }
        return ImageUtils.getBitmap(outFile.absolutePath)
    }

    private fun executeCmdInCurrentThread(command: Array<String>): String {
        // Clears the statistics and log callbacks, runs the command synchronously, and returns the
        // output of the last command.
        Config.enableStatisticsCallback(null)
        Config.enableLogCallback(null)
        FFmpeg.execute(command)
        return Config.getLastCommandOutput()
    }

    private fun recognizeText(bmp: Bitmap) : Text? {
        // A capacity-one queue turns the asynchronous recognizer into a blocking return. Success
        // puts the result in the queue; failure puts an empty list, so firstOrNull yields null.
        val blockingQueue = ArrayBlockingQueue<List<Text>>(1)
        val recognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        val image = InputImage.fromBitmap(bmp, 0)
        val task = recognizer.process(image)
        task.addOnFailureListener {
            blockingQueue.put(emptyList())
        }.addOnSuccessListener { visionText ->
            blockingQueue.put(listOf(visionText))
        }
        return blockingQueue.take().firstOrNull()
    }
}
