/*
 * A bottom dialog for picking a transition animation and its duration. The list holds a "none"
 * entry first, then the transitions fetched from the server, then the built-in ones. Tapping an
 * item highlights it, downloads its package when it has a packageUrl, and then reports the id, the
 * local path and the current duration to the listener. A seek bar maps progress 0–200 to a
 * duration of 0.1–5 seconds and reports user drags. The listener's onComplete fires once: with
 * true and the tvAll state on OK, or with (false, false) when the dialog is destroyed without
 * confirming.
 */
package com.brareto.de_duplicate.activity.dlg

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSelectTransitionBinding
import com.brareto.de_duplicate.databinding.DupItemTransiteBinding
import com.brareto.de_duplicate.model.TransitionAnim
import com.brareto.de_duplicate.model.rsp.ResponseTransition
import com.brareto.de_duplicate.net.AnimVideoInterface
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.network.Http
import com.brareto.network.template.result.SecondSubscribe
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.SizeUtils
import java.io.File

class TransiteDlg(
    var listener: OnTransitionAnimSelectListener? = null,
    val preSelectId: String? = null,
    val preDurationMs: Long = 0
) : BindingBottomDialog<DupDlgSelectTransitionBinding>() {

    interface OnTransitionAnimSelectListener {
        /**
         * TransitionAnim 被选中
         * @param id  转场动画id
         * @param assetZip  转场动画的本地路径
         */
        fun onTransitionAnimSelected(id: String?, assetZip: String?)

        /**
         * 特效时长发生变化时会被回调
         * @param second 时长（秒）
         */
        fun onDurationChanged(second: Float)

        /**
         * 视图操作结束
         */
        fun onComplete(commit: Boolean, effectAll: Boolean)
    }

    private val mAdapter: ItemAdapter by lazy { ItemAdapter() }


    /**
     * Durations are in seconds. The seek bar spans [MIN_DURATION, MAX_DURATION], a range of 4.9 s.
     */
    private val MIN_DURATION = 0.1f
    private val MAX_DURATION = 5f
    private val DEFAULT_DURATION = 1f


    override fun bindView() {
        binding.layoutTitle.apply {
            tvTitle.text = "转场"
            ivOk.onClickNoAnim {
                listener?.onComplete(true, binding.tvAll.isSelected)
                listener = null
                dismiss()
            }
        }

        binding.apply {
            rvContent.adapter = mAdapter
            rvContent.addItemDecoration(
                SpaceItemDecoration(
                    SizeUtils.dp2px(12f)
                )
            )
            mAdapter.setOnItemClickListener { adapter, view, position ->
                mAdapter.mSelectIndex = position
                selectItem(mAdapter.getItem(position))
            }

            tvAll.onClickNoAnim {
                // The selected state of tvAll is read only on OK, where it is passed as effectAll.
                it.isSelected = !it.isSelected
            }

            layoutDuration.apply {
                tvTitle.text = "转场时长"
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                // With 200 steps over the 4.9 s range, each step is about 0.0245 s.
                sbProgress.max = 200
                sbProgress.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Progress maps linearly to seconds. For example, 100 / 200 × 4.9 + 0.1 =
                        // 2.55 before formatting. The formatted string is displayed and also
                        // parsed back to a Float for the listener.
                        val value =
                            NumberUtils.format(
                                (progress * 1f / seekBar.max) * (MAX_DURATION - MIN_DURATION) + MIN_DURATION,
                                1
                            )
                        tvValue.text = "${value}秒"
                        if (fromUser) {
                            listener?.onDurationChanged(value.toFloat())
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })
            }
        }
        // preDurationMs is in milliseconds, so 1500 becomes 1.5 s. Zero or a negative value falls
        // back to the 1 s default.
        if (preDurationMs > 0) {
            setProgreeTime(preDurationMs / 1000f)
        } else {
            setProgreeTime(DEFAULT_DURATION)
        }
        getDataList()
    }

    private fun selectItem(item: TransitionAnim) {
        // Items without a package, such as the "none" entry, are reported at once with a null
        // path.
        if (item.packageUrl.isNullOrEmpty()) {
            changeTransition(item.id, null)
        } else {
            val targetPath = FileDirHelper.getExternalCacheModuleDir().let {
                File(it, "transition")
            }
            // Packages download into a "transition" folder under the module cache directory. The
            // value the download callback receives is forwarded as assetZip.
            DownloadUtils.download(
                requireContext(),
                item.packageUrl
            ,{
                    changeTransition(item.id, it)
                }, targetPath
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After an OK tap the listener is already null, so this cancel report only happens when
        // the dialog was not confirmed.
        listener?.onComplete(false, false)
        listener = null
    }

    private fun changeTransition(id: String?, assetZip: String?) {
        // A download that completes after OK or destroy nulled the listener stops here, before the
        // binding is touched.
        listener ?: return
        // A null id means the "none" entry, so the duration row is hidden. INVISIBLE keeps its
        // layout space.
        binding.layoutDuration.root.visibility = if (id != null) View.VISIBLE else View.INVISIBLE
        listener?.onTransitionAnimSelected(id, assetZip)
        // Picking an item does not move the seek bar, so its current position is converted again
        // with the same formula as the drag handler and reported as the item's duration.
        val value =
            NumberUtils.format(
                (binding.layoutDuration.sbProgress.progress * 1f / binding.layoutDuration.sbProgress.max) *
                        (MAX_DURATION - MIN_DURATION) + MIN_DURATION, 1
            ).toFloat()
        listener?.onDurationChanged(value)
    }

    private fun setProgreeTime(timeS: Float) {
        // 滑动条所占时长区间[min, max],点击转场后的时长t 所占总区间比例 （t-min）/(max-min),映射到滑动条实际位置需要乘以滑动条时间总长度
        val progress=(timeS-MIN_DURATION)/(MAX_DURATION-MIN_DURATION)*binding.layoutDuration.sbProgress.max
        binding.layoutDuration.sbProgress.progress =progress.toInt()
        // The label shows the requested time rather than the truncated position. Progress 57 maps
        // back to about 1.497 s, but the label reads the formatted 1.5.
        binding.layoutDuration.tvValue.text = "${NumberUtils.format(timeS, 1)}秒"
    }

    class ItemAdapter :
        BaseQuickAdapter<TransitionAnim, BaseDataBindingHolder<DupItemTransiteBinding>>(
            R.layout.dup_item_transite
        ) {
        /**
         *选中index
         */
        var mSelectIndex = 0
            set(value) {
                val old = field
                field = value
                // Only the old row and the new row are rebound. A negative index means no row, so
                // it is skipped.
                if (old != value) {
                    if (old >= 0) {
                        notifyItemChanged(old)
                    }
                    if (value >= 0) {
                        notifyItemChanged(value)
                    }
                }
            }

        override fun convert(
            holder: BaseDataBindingHolder<DupItemTransiteBinding>,
            item: TransitionAnim
        ) {
            holder.dataBinding?.apply {
                // The border is drawn on the row whose adapter position equals mSelectIndex.
                layoutImg.setBorderEnable(mSelectIndex == holder.bindingAdapterPosition)
                // Entries with a null or empty id show the "none" placeholder and label instead of
                // their own image and name.
                if (item.id.isNullOrEmpty()) {
                    ivImg.setImageResource(R.mipmap.dup_no)
                    tvName.text = "无"
                } else {
                    // A remote image URL takes precedence over localImg.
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

    private fun getDataList() {
        Http.create(AnimVideoInterface::class.java, lifecycle)
            .getTransition(1, 100).subscribe(object :
            SecondSubscribe<List<ResponseTransition>>() {
            override fun onResult(result: List<ResponseTransition>) {
                val defaultList = mutableListOf<TransitionAnim>()
                // The "none" entry is always at index 0, which matches the adapter's starting
                // mSelectIndex.
                defaultList.add(TransitionAnim(null, "无", R.mipmap.dup_no))
                val list = TransitionAnim.fromTransitionEntity(result)
                defaultList.addAll(list)
                defaultList.addAll(TransitionAnim.fromBuildIn())
                mAdapter.setNewInstance(defaultList)
                // A null preSelectId matches the "none" entry, whose id is null. When no entry
                // matches, the highlight stays where it was.
                val selectTransition = defaultList.find { preSelectId == it.id }
                selectTransition?.run {
                    mAdapter.mSelectIndex = defaultList.indexOf(this)
                }
            }

        })
    }

    override fun getBgColor(): Int = 0

}
