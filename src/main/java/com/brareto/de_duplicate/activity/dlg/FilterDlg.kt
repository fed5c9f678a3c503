/*
 * Bottom sheet for picking a filter and its strength, reporting each change to an
 * IOnSelectListener. bindView sets up the title, the item list and a 0–100 strength seek bar, then
 * loads filters from the network behind a leading "none" entry. Tapping an item downloads its
 * package when it has a URL, then builds an EffectData from the name, id, local asset path and
 * current strength. Dragging the bar updates that EffectData's alpha and reports it again. The
 * tick button calls confirm; any other way of closing calls cancel from onDestroy.
 */
package com.brareto.de_duplicate.activity.dlg

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSelectTransitionBinding
import com.brareto.de_duplicate.databinding.DupItemTransiteBinding
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.model.TransitionAnim
import com.brareto.de_duplicate.model.rsp.ResponseFilterInfo
import com.brareto.de_duplicate.net.AnimVideoInterface
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.network.Http
import com.brareto.network.template.result.SecondSubscribe
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.SizeUtils
import java.io.File
import kotlin.math.roundToInt

/**
 * 功能描述：滤镜选择弹窗
 */
class FilterDlg(
    val preSelectId: String? = null,
    val preAlpha: Float? = null,
    var listener: FilterDlg.IOnSelectListener? = null) : BindingBottomDialog<DupDlgSelectTransitionBinding>() {

    private val mAdapter: ItemAdapter by lazy { ItemAdapter() }

    override fun getBgColor() = Color.TRANSPARENT

    override fun getResize(): IntArray? {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(250f))
    }


    override fun bindView() {
        //标题
        val layoutTitle = binding.layoutTitle
        layoutTitle.tvTitle.text = "滤镜"
        layoutTitle.ivOk.onClickNoAnim {
            // Set before dismiss so that onDestroy does not also report cancel after a confirm.
            isClickOK = true
            listener?.confirm()
            dismiss()
        }
        binding.tvAll.visibility = View.GONE
        //列表
        binding.rvContent.adapter = mAdapter
        binding.rvContent.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(12f)))
        // The highlight moves at once, even while the package is still downloading.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            mAdapter.mSelectIndex = position
            selectItem(adapter.getItem(position) as TransitionAnim)
        }
        //进度条
        val layoutDuration = binding.layoutDuration
        layoutDuration.tvTitle.text = "强度"
        layoutDuration.sbProgress.max = 100
        layoutDuration.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                layoutDuration.tvValue.text = "$progress%"
                // Only user drags change the effect; the programmatic setProgreeTime call in
                // bindView just updates the percentage label.
                if (fromUser) {
                    // Nothing is reported before an item has been applied, because curItem stays
                    // null until then.
                    curItem?.apply {
                        alpha = getProgressValue()
                        listener?.onSelect(this)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // With no preset the strength starts at full: 1f × 100 gives progress 100.
        setProgreeTime(preAlpha ?: 1f)
        getDataList()
    }

    private fun selectItem(item: TransitionAnim) {
        // Records the latest tap so that a slower download finishing after a newer tap is ignored
        // by the identity check below.
        pendingItem = item
        // The "none" entry has an empty package URL and is applied at once with no asset path.
        if (item.packageUrl.isNullOrEmpty()) {
            //无
            changeTransition(item, null)
        }else {
            // Packages go into a "filter" folder under the module's external cache dir, and the
            // callback's value is passed on as the asset path.
            val file = File(FileDirHelper.getExternalCacheModuleDir(), "filter")
            DownloadUtils.download(requireContext(),  item.packageUrl, {
                if (pendingItem === item) {
                    changeTransition(item, it)
                }
            }, file)
        }
    }

    private fun changeTransition(item: TransitionAnim, assetZip: String?) {
        // Without a listener nothing is built, so curItem stays null and the strength bar cannot
        // report changes either.
        if (listener == null) return
        // The new effect takes the strength currently on the bar, which starts from preAlpha.
        curItem = EffectData(item.name, item.`id`, assetZip, getProgressValue(), packageUrl = item.packageUrl)
        binding.layoutDuration.root.visibility = View.VISIBLE
        listener?.onSelect(curItem!!)
    }

    internal var curItem: EffectData? = null

    private var pendingItem: TransitionAnim? = null

    private fun setProgreeTime(alpha: Float) {
        // Maps a 0..1 alpha to bar progress, e.g. 0.426 × 100 = 42.6, which rounds to 43.
        binding.layoutDuration.sbProgress.progress = (binding.layoutDuration.sbProgress.max * alpha).roundToInt()
    }

    internal fun getProgressValue(): Float {
        // Inverse of setProgreeTime: progress 43 of max 100 gives 0.43.
        return binding.layoutDuration.sbProgress.progress * 1f / binding.layoutDuration.sbProgress.max
    }


    private fun getDataList() {
        // The request is created with this dialog's lifecycle.
        Http.create(AnimVideoInterface::class.java, lifecycle).getFilter(1, 100)
            .subscribe(object : SecondSubscribe<List<ResponseFilterInfo>?>() {

                override fun onResult(result: List<ResponseFilterInfo>?) {
                    val list: MutableList<TransitionAnim> = ArrayList()
                    // The fixed "none" entry with an empty id always comes first, so index 0
                    // clears the filter and is the default highlight.
                    list.add(TransitionAnim("", "无", R.mipmap.dup_no))
                    list.addAll(TransitionAnim.fromFilterEntity(result))
                    mAdapter.setNewInstance(list)

                    // Highlights the preset filter if it is in the list, otherwise the highlight
                    // stays where it was; only the highlight changes and no onSelect is sent.
                    list.find { preSelectId == it.id }?.apply {
                        mAdapter.mSelectIndex = list.indexOf(this)
                    }
                }
            })
    }

    class ItemAdapter :
        BaseQuickAdapter<TransitionAnim, BaseDataBindingHolder<DupItemTransiteBinding>>(R.layout.dup_item_transite) {

        var mSelectIndex: Int = 0
            set(value) {
                val old = field
                field = value
                // Only the old and new rows are redrawn; negative indexes mean no row and are
                // skipped.
                if (old != value) {
                    if (old >= 0) {
                        notifyItemChanged(old)
                    }
                    if (value >= 0) {
                        notifyItemChanged(value)
                    }
                }
            }

        override fun convert(holder: BaseDataBindingHolder<DupItemTransiteBinding>, item: TransitionAnim) {
            holder.dataBinding?.apply {
                // The border marks the row whose adapter position equals mSelectIndex.
                layoutImg.setBorderEnable(mSelectIndex == holder.bindingAdapterPosition)

                // A null or empty id marks the "none" entry, drawn from a bundled icon and a fixed
                // label.
                if (item.id.isNullOrEmpty()) {
                    //特殊处理 无
                    ivImg.setImageResource(R.mipmap.dup_no)
                    tvName.text = "无"
                } else {
                    // A remote thumbnail is preferred over the local one when present.
                    if (!TextUtils.isEmpty(item.remoteImg)) {
                        Glide.with(context).load(item.remoteImg).into(ivImg)
                    } else {
                        Glide.with(context).load(item.localImg).into(ivImg)
                    }
                    tvName.text = item.name
                }
            }
        }
    }

    /**
     * dialog中变化监听
     */
    interface IOnSelectListener {
        fun onSelect(data: EffectData)

        fun confirm()

        fun cancel()
    }

    /**
     * Set only by the tick button; decides whether onDestroy reports cancel.
     */
    private var isClickOK = false
    override fun onDestroy() {
        super.onDestroy()
        // Clearing pendingItem makes any download that finishes after destroy skip
        // changeTransition.
        pendingItem = null
        if (!isClickOK) {
            listener?.cancel()
        }
    }
}
