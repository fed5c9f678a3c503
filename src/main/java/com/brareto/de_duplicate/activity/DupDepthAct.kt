/*
 * Runs an effect-editing screen for a list of videos and ends by composing one output file.
 * initView checks the path list and builds the preview engine from the first video's size. It also
 * wires the category tabs and the intensity and time-range bars. selectSortBean, addOrRemoveEffect
 * and showSelectEffectUi share the selected category and mCurOptEffect, so bar edits reach
 * whichever effect was tapped last. composeVideo hands the engine result to the publish route.
 */
package com.brareto.de_duplicate.activity

import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.extens.stringArrayListArg
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.adapter.EffectThumbAdapter
import com.brareto.de_duplicate.activity.adapter.TitleLabelAdapter
import com.brareto.de_duplicate.activity.sub.PlayFullControlOpt
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupActDepthBinding
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.model.FuncFirstType
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.SortBean
import com.brareto.de_duplicate.model.getSecondTypeList
import com.brareto.de_duplicate.model.isSupportEditIntensity
import com.brareto.de_duplicate.model.isSupportEditStartEndTime
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.vm.DuplicateViewModel
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.widget.DoubleSeekBar
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class DupDepthAct : BaseActivity<DupActDepthBinding>() {

    companion object {
        /**
         * Stores the paths under "videoList", the same name as the property that reads them back;
         * the first path is used as the main video.
         */
        fun getStartBundle(videpPathList: ArrayList<String>): Bundle {
            val bundle = Bundle()
            bundle.putStringArrayList("videoList", videpPathList)
            return bundle
        }
    }

    /**
     * When this is null or empty, initView finishes the activity before anything else is built.
     */
    private val videoList: ArrayList<String>? by stringArrayListArg()
    private lateinit var mPlayCtl: PlayFullControlOpt
    private lateinit var mMainVideoInfo: MediaInfoUtils.FullMediaInfo
    private var mEngine: IEngine? = null //特效引擎
    private val mViewModel by viewModels<DuplicateViewModel>()
    private val mTitleAdapter by lazy { TitleLabelAdapter() }
    private var mEffectAdapter: EffectThumbAdapter? = null //内容滑动
    /**
     * The effect the intensity and time bars currently edit; when it is null both bars are hidden
     * and both seek-bar listeners ignore changes.
     */
    private var mCurOptEffect: ItemSecondData? = null

    override fun getLayoutId() = R.layout.dup_act_depth

    override fun initData() {}

    override fun initView() {
        if (videoList.isNullOrEmpty()) {
            finish()
            return
        }
        // Only the first path's cached info is used, and only to size the engine; every path is
        // still passed to addVideoList below.
        val mainVideo = CacheUtils.getVideoInfo(videoList!!.first())
        if (mainVideo == null) {
            finish()
            return
        }
        mMainVideoInfo = mainVideo
        mPlayCtl = PlayFullControlOpt(binding.layoutPlayControl, this)
        mEngine = MeiSheEngine(this, mMainVideoInfo.width, mMainVideoInfo.height)
        mEngine!!.addVideoList(videoList!!)
        mPlayCtl.setEngine(mEngine)
        // Full-screen mode hides the title, both lists and the bottom bar; leaving it shows them
        // again.
        mPlayCtl.setFullScreenListener { isFull ->
            //全屏模式
            binding.layoutTitle.isVisible = !isFull
            binding.rvContent.isVisible = !isFull
            binding.rvTitle.isVisible = !isFull
            binding.layoutBottom.isVisible = !isFull
        }
        binding.layoutPreview.addView(mEngine?.getPrieview())
        binding.tvHeadTitle.text = "深度去重"
        binding.ivLeft.onClickNoAnim {
            finish()
        }
        binding.btnRight.onClickNoAnim {
            composeVideo()
        }
        binding.rvTitle.adapter = mTitleAdapter
        mTitleAdapter.addData(createSortList())
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            if (mTitleAdapter.mSelSort != mTitleAdapter.getItem(position)) {
                selectSortBean(mTitleAdapter.getItem(position))
            }
        }
        // Selects the first category on start, which also creates the first effect adapter.
        selectSortBean(mTitleAdapter.getItem(0))
        binding.sbIntensity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags apply, so the programmatic progress set in showSelectEffectUi
                // does not push a change back to the engine.
                if (fromUser && mCurOptEffect != null) {
                    // Maps the bar to a 0..1 fraction, for example progress 40 with max 100 gives
                    // alpha 0.4; PIP updates go to the main video and all other effects go to the
                    // effect group, followed by a refresh.
                    mCurOptEffect?.alpha = progress * 1f / binding.sbIntensity.max
                    if (mCurOptEffect?.funcType == FuncSecondSort.PIP) {
                        mEngine?.getMainVideo()?.updateData(mCurOptEffect!!)
                    }else{
                        mEngine?.getEffectGroup()?.refreshEffect(mCurOptEffect!!)
                    }
                    mEngine?.refresh()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.sbTimeBeginEnd.setOnSeekBarChangeListener(object : DoubleSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: DoubleSeekBar, progressLow: Double, progressHigh: Double) {//正常进度回调[0，100]=[0%,100%]
                // Bars report percentages from 0 to 100, for example low 25 and high 75 on a 20000
                // ms video give in 5000 and out 15000; with no engine the duration is 0, so both
                // points become 0.
                val duration = mEngine?.getDurationMills() ?: 0L
                if (mCurOptEffect != null) {
                    mCurOptEffect!!.inPointMills = (progressLow / 100.0 * duration).toLong()
                    mCurOptEffect!!.outPointMills = (progressHigh / 100.0 * duration).toLong()
                    mEngine?.getEffectGroup()?.refreshEffect(mCurOptEffect!!)
                    mEngine?.refresh()
                }
            }

            override fun onProgressBefore() {

            }

            override fun onProgressAfter() {
            }
        })
    }

    /** 一级分类及其二级特效列表 */
    private fun createSortList(): List<SortBean> {
        val sortList = mutableListOf<SortBean>()

        val firstNoiseDeal = FuncFirstType.NoiseDeal
        // The noise category is offered without its MD5 entry.
        val secondNoiseDeal = getSecondTypeList(firstNoiseDeal).filter { it.funcType != FuncSecondSort.MD5 }.toMutableList()
        sortList.add(SortBean(firstNoiseDeal, secondNoiseDeal))

        val firstOpenAni = FuncFirstType.OpenAni
        val secondOpenAni = getSecondTypeList(firstOpenAni)
        sortList.add(SortBean(firstOpenAni, secondOpenAni))

        val firstDisplayMode = FuncFirstType.DisplayMode
        val secondDisplayMode = getSecondTypeList(firstDisplayMode)
        sortList.add(SortBean(firstDisplayMode, secondDisplayMode))

        val firsProspect = FuncFirstType.ProspectEffect
        val secondPJ = getSecondTypeList(firsProspect)
        sortList.add(SortBean(firsProspect, secondPJ))
        return sortList
    }

    private fun selectSortBean(sortBean: SortBean) {
        // A new adapter is built on every category switch, and the edit panel is closed first so
        // no effect from the old category stays editable.
        mTitleAdapter.mSelSort = sortBean
        showSelectEffectUi(null)
        mEffectAdapter = EffectThumbAdapter(sortBean)
        mEffectAdapter?.addData(sortBean.allEffectList)
        binding.rvContent.adapter = mEffectAdapter
        mEffectAdapter?.setOnItemClickListener { adapter, _, position ->
            val clickEffect = mEffectAdapter?.getItem(position)!!
            if (sortBean.selectedList.contains(clickEffect)) {
                //已选中的，取消
                sortBean.selectedList.remove(clickEffect)
                addOrRemoveEffect(clickEffect, false)
                adapter.notifyItemChanged(position)
                showSelectEffectUi(null)
            } else {
                //判断是否单选
                if (sortBean.sortType.isSingleChoice) {
                    for (itemSecondData in sortBean.selectedList) {
                        addOrRemoveEffect(itemSecondData, false)
                    }
                    sortBean.selectedList.clear()
                }
                addOrRemoveEffect(clickEffect, true)
                sortBean.selectedList.add(clickEffect)
                if (sortBean.sortType.isSingleChoice) {
                    // In single choice the previously selected row also changes, so the whole list
                    // is redrawn instead of one item.
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(position)
                }
                showSelectEffectUi(clickEffect)
            }
            // Redraws the category labels after any selection change.
            mTitleAdapter.notifyDataSetChanged()
        }
    }

    private fun addOrRemoveEffect(item: ItemSecondData, isAdd: Boolean) {
        // Mirror flip calls revertHorizontal whether isAdd is true or false.
        if (item.funcType == FuncSecondSort.MirrorFlip) {
            mEngine?.getMainVideo()?.revertHorizontal(item)
        } else if (item.funcType == FuncSecondSort.PIP) {
            if (isAdd) {
                mEngine?.getMainVideo()?.addPip(item)
            } else {
                // removePip takes no item, so it acts on the main video's picture-in-picture
                // without naming an effect.
                mEngine?.getMainVideo()?.removePip()
            }
        } else {
            if (isAdd) {
                // Adding goes through the view model's checkDownloadEffect, and the engine
                // receives the effect passed to the callback; removal goes straight to the effect
                // group.
                mViewModel.checkDownloadEffect(this, item) {
                    mEngine?.getEffectGroup()?.addMultiEffect(it)
                }
            } else {
                mEngine?.getEffectGroup()?.removeMultiEffect(item)
            }
        }
    }

    /** 某个特效 提供该特效相关操作 */
    private fun showSelectEffectUi(curEffect: ItemSecondData?) {
        mCurOptEffect = curEffect
        if (null == curEffect) {
            binding.layoutIntensity.isVisible = false
            binding.layoutTimeBeginEnd.isVisible = false
            return
        }
        binding.layoutIntensity.isVisible = isSupportEditIntensity(curEffect.funcType)
        binding.layoutTimeBeginEnd.isVisible = isSupportEditStartEndTime(curEffect.funcType)

        // A null alpha counts as 1, so the bar starts full.
        binding.sbIntensity.progress = ((curEffect.alpha ?: 1f) * binding.sbIntensity.max).toInt()

        if (binding.layoutTimeBeginEnd.isVisible) {
            val duration = mEngine?.getDurationMills() ?: 0L
            // With no known duration the bar keeps its previous positions, because a percentage
            // cannot be computed.
            if (duration <= 0) {
                return
            }
            // A positive beginDurationMills becomes the range from 0 to that value once and is
            // then set to -1, so reopening the effect keeps later edits; for example 3000 on a
            // 10000 ms video gives 0% to 30%.
            if (curEffect.beginDurationMills > 0) {
                curEffect.inPointMills = 0
                curEffect.outPointMills = curEffect.beginDurationMills
                curEffect.beginDurationMills = -1
            }
            val inPtStr = curEffect.inPointMills ?: 0L
            // A missing out point defaults to the full duration, which places the high thumb at
            // 100%.
            val outPtStr = curEffect.outPointMills ?: duration

            binding.sbTimeBeginEnd.setProgressLow(inPtStr * 100.0 / duration)
            binding.sbTimeBeginEnd.setProgressHigh(outPtStr * 100.0 / duration)
        }
    }

    private fun composeVideo() {
        if (null == mEngine) {
            ToastUtils.showShort("请先选择一个视频")
            return
        }
        val composeDialog = CompoundDialog(this)
        // The dialog is shown after compose starts, and compose progress is forwarded to it.
        mEngine!!.compose(object : IComposeListener {
            override fun onProgressChange(progress: Int) {
                composeDialog.setProgress(progress)
            }

            override fun onComposeSuccess(file: File) {
                composeDialog.dismiss()
                // Opens the publish route with the output file's absolute path.
                ARouter.getInstance().build("/app/videoPublish")
                    .withBoolean("freeLocalSave", true)
                    .withString("enterParamType", "29")
                    .withString("filePath", file.absolutePath)
                    .navigation()
            }

            override fun onComposeFailed(msg: String, code: Int) {
                // A failure only closes the dialog, and the message and code are not shown.
                composeDialog.dismiss()
            }
        })
        composeDialog.show()
    }

    override fun onPageBackPressed(): Boolean {
        // Back first leaves full-screen mode and consumes the press; only a second press goes to
        // the default handling.
        if (mPlayCtl.isNowFullScreen()) {
            mPlayCtl.setFullScreen(false)
            return true
        }
        return super.onPageBackPressed()
    }
}
