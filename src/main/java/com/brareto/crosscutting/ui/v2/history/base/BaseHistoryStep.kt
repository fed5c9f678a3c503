/*
 * Shared base for undo and redo steps. HistoryContinerImpl.addStep injects the engine and UI
 * support before it calls onAttachToHistory, which runs the subclass's onAttach. Helpers let
 * subclasses rebuild an element from a HistoryEleData snapshot on the main video or audio line,
 * find a live element by id and type, and delete one. Each helper keeps the UI views in step with
 * the engine. Rebuilt elements get their snapshot id back, so later lookups by that id find them
 * again.
 */
package com.brareto.crosscutting.ui.v2.history.base

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.ui.v2.IUiSupport

/**
 * 历史记录单步骤基类
 */
abstract class BaseHistoryStep : IHistoryStep {

    /**
     * Both lateinit fields are set by HistoryContinerImpl.addStep before onAttach runs; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mEngine: IEngine
    lateinit var mUiSpport: IUiSupport

    protected var mGlobalStepDesc: String? = null

    /**
     * Always returns true, so the container never rejects a step built on this class.
     */
    override fun onAttachToHistory(): Boolean {
        onAttach()
        return true
    }

    abstract fun onAttach()

    override fun setStepDesc(desc: String): IHistoryStep {
        mGlobalStepDesc = desc
        return this
    }

    /**
     * The video branch wins: if a video is set, the audio and mosaic/blur slots are ignored.
     * Otherwise each non-null slot is deleted, and the add-audio bar is shown again only when an
     * audio was removed.
     */
    fun delElement(idInfo: IdInfo) {
        if (idInfo.video != null) {
            idInfo.video?.let {
                it.delete()
                mUiSpport.removeMainItemView(it.uniqId)
                mUiSpport.refreshMainViews()
                mUiSpport.onTotalTimeChanged()
            }
        } else {
            idInfo.audio?.delete()
            idInfo.maSaiKeOrBlur?.delete()
            if (idInfo.audio != null) {
                mUiSpport.setBarOfAddAudioVisiable(true)
            }
            mUiSpport.removeBarItemView(idInfo)
        }
    }

    fun findCurEle(data: HistoryEleData): IdInfo {
        return findCurEleSimple(HistorySimpleEle(data.id, data.elementType))
    }

    /**
     * Only the slot matching the type is filled; it stays null when no live element has the id,
     * and a null or other type returns an IdInfo with every slot empty.
     */
    fun findCurEleSimple(data: HistorySimpleEle): IdInfo {
        val el = IdInfo(data.id)
        when (data.elementType) {
            ElementType.VIDEO -> {
                el.video = findMainVideoEle(data.id)
            }
            ElementType.AUDIO -> {
                el.audio = findAudioEle(data.id)
            }
            ElementType.MaSaiKe_Blur -> {
                el.maSaiKeOrBlur = findMskBlurEle(data.id)
            }
            else -> {}
        }
        return el
    }

    /**
     * Each non-null snapshot part is re-added, and the IdInfo of the last one added is returned.
     * If the engine's add returns null, the fresh IdInfo(data.id) is kept, with no element
     * attached.
     */
    fun createAndAddEle(data: HistoryEleData): IdInfo {
        var idInfo: IdInfo = IdInfo(data.id)
        data.mainVideoData?.let {
            val element = mEngine.mainBgVideoLine.addVideo(
                it.filePath,
                it.axis.inPointMs,
                it.axis.trimInMs,
                it.axis.trimOutMs,
                it.clipIndex
            )
            element?.let { newEle ->
                newEle.loadElementData(it)
                // Giving back the snapshot id lets later steps' findCurEle calls locate this new
                // element by the same id.
                newEle.uniqId.id = data.id // 恢复为原来的id
                mUiSpport.addMainItemView(newEle)
                mUiSpport.refreshMainViews()
                mUiSpport.onTotalTimeChanged()
                idInfo = newEle.uniqId
            }
        }
        data.audioData?.let {
            val element = mEngine.mainAudioLine.addAudio(
                it.name,
                it.filePath,
                it.axis.inPointMs,
                it.axis.trimInMs,
                it.axis.trimOutMs
            )
            element?.let { newEle ->
                newEle.loadElementData(it)
                newEle.uniqId.id = data.id
                mUiSpport.addAudioItemView(newEle)
                // Hides the add-audio bar, the reverse of delElement showing it again after an
                // audio is deleted.
                mUiSpport.setBarOfAddAudioVisiable(false)
                mUiSpport.onTotalTimeChanged()
                idInfo = newEle.uniqId
            }
        }
        data.blurData?.let {
            // Mosaic/blur goes on the main video line, and its id is restored like the others.
            val element = mEngine.mainBgVideoLine.addMaSaiKeBlur(it)
            element.uniqId.id = data.id
            idInfo = element.uniqId
        }
        return idInfo
    }

    /**
     * Linear scan that returns the first element with a matching id, or null; the two finders
     * below work the same way on their own lists.
     */
    private fun findMainVideoEle(id: String): IVideoElement? {
        mEngine.mainBgVideoLine.allVideoList.forEach {
            if (it.uniqId.id == id) {
                return it
            }
        }
        return null
    }

    private fun findAudioEle(id: String): IAudioElement? {
        mEngine.mainAudioLine.allEleList.forEach {
            if (it.uniqId.id == id) {
                return it
            }
        }
        return null
    }

    private fun findMskBlurEle(id: String): IMskAndBlur? {
        mEngine.mainBgVideoLine.maSaiKeBlurList.forEach {
            if (it.uniqId.id == id) {
                return it
            }
        }
        return null
    }
}
