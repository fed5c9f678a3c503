/*
 * Contract for a task that runs on every frame. process is called for each decoded frame and
 * returns the bitmaps to encode, with isEnd set on the last one. release follows once the run
 * ends, and getResultTaskList then names the CacheTasks needing an EGL context update.
 */
package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap
import com.brareto.del.subtitle.compose.impl.CacheTask

interface IProcessTask {

    /**
     * 接收解码后的一帧，你应该在这个方法内返回需要接收编码的数据
     *
     * @param isEnd  此时是最后一帧
     */
    fun process(inputBmp: Bitmap, frameindex: Int, isEnd: Boolean): MutableList<Bitmap>

    /**
     * 任务执行结束，这个时候你可以释放你的任务了
     */
    fun release()

    /**
     * 任务结束后的结果收集，请返回集合中需要更新EGLContext的任务，更新的方式很简单，
     * 只要不用的EGLContext的任务，就需要将当前任务用到的Eglcontext传进去，即执行cacheTask::updateEglEnv(curEglEnv)
     */
    fun getResultTaskList(): MutableList<CacheTask> {
        // By default no task needs its EGL context updated.
        return mutableListOf()
    }

}
