/*
 * Keeps sweep lights, black lines and pips on one NvsTimeline and registers each new element's
 * unique id with the engine's element sort manager. Each add method builds its element with a
 * removal callback. When the element calls it, the callback drops the element from this group's
 * list and from the sort manager, so both stay in step. Pip and canvas elements each get a newly
 * appended video track of their own, and their callback removes that track from the timeline as
 * well. After the timeline's timing changes, syncTimelineTimeChanged has to be called so every
 * element reapplies its settings.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsTimeline
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.impl.ele.BlackLineImpl
import com.brareto.de_duplicate.engine.impl.ele.PipCanvasImpl
import com.brareto.de_duplicate.engine.impl.ele.PipImpl
import com.brareto.de_duplicate.engine.impl.ele.SweepLightImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.utils_standard.util.LogUtils

/**
 * 画中画的组
 */
internal class PipGroupImpl(val engine: IEngine,
                            var timeline: NvsTimeline) : IPipGroup{

    private val mSweepLightList = mutableListOf<SweepLightImpl>()
    private val mBlackLineList = mutableListOf<BlackLineImpl>()
    /**
     * Holds both PipImpl and PipCanvasImpl instances, which is why it is typed by the shared IPip
     * interface.
     */
    private val mPipList = mutableListOf<IPip>()

    override fun addSweepLight(data: SweepLightData): ISweepLight? {
        try {
            val mSweepLightImpl =
                SweepLightImpl(engine, timeline, data) { sweepLight ->
                    mSweepLightList.remove(sweepLight)
                    //移除顺序管理
                    engine.getEleSortManager().remove(sweepLight.getUniqId())
                }
            // The element is listed and registered only after its constructor succeeds. If the
            // constructor throws, nothing is recorded and the method returns null.
            mSweepLightList.add(mSweepLightImpl)
            engine.getEleSortManager().add(mSweepLightImpl.getUniqId())
            return mSweepLightImpl
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e.message)
        }
        return null
    }

    override fun addBlackLine(data: BlackLineData): IBlackLine? {
        try {
            val mBlackLineImpl =
                BlackLineImpl(engine, timeline, data) { blackLine ->
                    mBlackLineList.remove(blackLine)
                    //移除顺序管理
                    engine.getEleSortManager().remove(blackLine.getUniqId())
                }
            mBlackLineList.add(mBlackLineImpl)
            engine.getEleSortManager().add(mBlackLineImpl.getUniqId())
            return mBlackLineImpl
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e.message)
        }
        return null
    }

    override fun addPip(data: PipData): IPip? {
        try {
            // Every pip gets a dedicated track rather than sharing one, so removing a pip can drop
            // its whole track.
            val videoTrack = timeline.appendVideoTrack()
            val mPipImpl =
                PipImpl(engine, timeline, videoTrack, data) { pip ->
                    mPipList.remove(pip)
                    //移除顺序管理
                    engine.getEleSortManager().remove(pip.getUniqId())
                    // The track goes away together with its pip so that no orphaned track stays on
                    // the timeline.
                    timeline.removeVideoTrack(videoTrack.index)
                }
            mPipList.add(mPipImpl)
            engine.getEleSortManager().add(mPipImpl.getUniqId())
            return mPipImpl
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e.message)
        }
        return null
    }

    override fun addTestCanvas(data: PipData): IPip? {
        try {
            val videoTrack = timeline.appendVideoTrack()
            val mPipImpl =
                PipCanvasImpl(engine, timeline, videoTrack, data) { pip ->
                    mPipList.remove(pip)
                    //移除顺序管理
                    engine.getEleSortManager().remove(pip.getUniqId())
                    timeline.removeVideoTrack(videoTrack.index)
                }
            mPipList.add(mPipImpl)
            engine.getEleSortManager().add(mPipImpl.getUniqId())
            return mPipImpl
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e.message)
        }
        return null
    }

    override val blackLineList: List<IBlackLine> get() {
        // Returns the backing mutable list as a read-only view, so callers see later additions and
        // removals without copying.
        return mBlackLineList
    }

    override val sweepLightList: List<ISweepLight> get() {
        return mSweepLightList
    }

    override val pipList: List<IPip> get() {
        return mPipList
    }

    override fun syncTimelineTimeChanged() {
        //同步所有画中画和同步设置
        mSweepLightList.forEach {
            it.refreshSet()
        }
        mBlackLineList.forEach {
            it.refreshSet()
        }
        mPipList.forEach {
            it.refreshSet()
        }
    }
}
