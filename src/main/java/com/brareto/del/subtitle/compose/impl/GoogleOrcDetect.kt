/*
 * Runs ML Kit Chinese text recognition synchronously on a bitmap. Each text block that has a
 * bounding box becomes a BlockArea tagged with the given frame index. recognizeText blocks the
 * caller on a one-slot queue until the recognizer's success or failure listener fills it. A failed
 * recognition gives no blocks. The init step tries to load the OpenCV native library and only
 * prints an Exception if one is thrown.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.RectF

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.brareto.del.subtitle.compose.interf.BlockArea
import com.brareto.del.subtitle.compose.interf.IOcrDetect
import com.brareto.utils_standard.util.TimeCount

import java.util.concurrent.ArrayBlockingQueue

/**
 * mMaskArea limits which lines findTxtAreaList keeps; null keeps every line.
 */
class GoogleOrcDetect(val mMaskArea: RectF? = null) : IOcrDetect {
    private val recognizer =
        TextRecognition.getClient(
            ChineseTextRecognizerOptions.Builder().build()
        )

    init {
        try {
            System.loadLibrary("opencv_java4");
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns blocks in recognizer order and skips those without a bounding box; it returns an
     * empty list on failure. Call it off the main thread, since the task listeners run there by
     * default and the wait would never end.
     */
    override fun process(inputBmp: Bitmap, frameIndex: Int): MutableList<BlockArea> {
        var blockList = mutableListOf<BlockArea>()
        TimeCount.begin()
        val result: Text? = recognizeText(inputBmp)
        TimeCount.end("recognizeText")
        result?.textBlocks?.forEach { block ->
            block.boundingBox?.let {
                val blockRect = it
                blockList.add(
                    BlockArea(
                        blockRect,
                        block.text,
                        frameIndex
                    )
                )
            }
        }
        return blockList
    }

    /**
     * Keeps a line only if its box centre lies in the mask; for example, centre (100,50) with mask
     * (0,0,200,100) is kept. Blocks left with no lines are dropped.
     */
    private fun findTxtAreaList(visionText: Text?, index: Int): List<BlockArea> {
        val vtRects: MutableList<BlockArea> = ArrayList()
        visionText?.textBlocks?.forEach { block ->
            block.boundingBox?.let {
                val blockArea = BlockArea(
                    it,
                    block.text,
                    index
                )
                block.lines.forEach { line ->
                    if (line.boundingBox != null) {
                        if (mMaskArea != null) {
                            if (mMaskArea.contains(line.boundingBox!!.centerX().toFloat(), line.boundingBox!!.centerY().toFloat())) {
                                blockArea.lineList.add(line.boundingBox!!)
                            }
                        } else
                            blockArea.lineList.add(line.boundingBox!!)
                    }
                }
                if (blockArea.lineList.isNotEmpty())
                    vtRects.add(blockArea)
            }
        }
        return vtRects
    }

    private fun recognizeText(bmp: Bitmap): Text? {
        // The queue does not accept null, so an empty list marks a failed recognition
        val blockingQueue = ArrayBlockingQueue<List<Text>>(1)
        val image = InputImage.fromBitmap(bmp, 0)
        val task: Task<Text> = recognizer.process(image)
        task.addOnFailureListener {
            blockingQueue.put(emptyList())
        }
        task.addOnSuccessListener { visionText: Text -> blockingQueue.put(listOf(visionText)) }
        return blockingQueue.take().firstOrNull()
    }
}
