/*
 * Shows one tag's special effects in a four-column grid, downloads the package of a tapped effect
 * and reports the resulting directory, plus any chosen parameters, to the listener the dialog
 * passes in. getInstance puts the tag id into the arguments and sets the listener directly on the
 * instance, and initData loads that tag's effects into the adapter. A tap marks the cell selected,
 * clears earlier parameters and starts a download. mPendingItem records the latest tap so that
 * only its download can publish. The edit icon opens EffectParamSetDlg, whose result is kept in
 * mClickParamData.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.brareto.architecture.base.LibFragment
import com.brareto.architecture.extens.stringArg
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupLayoutRvBinding
import com.brareto.de_duplicate.model.rsp.ResponseSpecialEffect
import com.brareto.de_duplicate.net.AnimVideoInterface
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.network.Http
import com.brareto.network.template.result.SecondSubscribe
import java.io.File

class SepecialEffectFrag : LibFragment<DupLayoutRvBinding>() {
    companion object {
        /**
         * The listener lives only in a field, not in the Bundle, so a fragment restored from its
         * arguments alone has mListener null and its mListener?. calls do nothing.
         */
        fun getInstance(tagId: String, listener: SpecialEffectDlg.ISpecialEffectSelectedListener): SepecialEffectFrag {
            return SepecialEffectFrag().also {
                it.arguments = Bundle().apply {
                    putString("tagId", tagId)
                }
                it.mListener = listener
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dup_layout_rv
    }

    /**
     * Read from the "tagId" argument set in getInstance; when it is null, initData sends no
     * request and the grid stays empty.
     */
    private val tagId by stringArg()

    private val mAdapter: SpecialEffectsAdapter by lazy {
        SpecialEffectsAdapter()
    }

    var mListener: SpecialEffectDlg.ISpecialEffectSelectedListener? = null
    var mClickParamData: EffectParamSetDlg.Companion.EffectParamData? = null
    var mCurEffectData: SpecialEffectDlg.Companion.SelectEffectItem? = null
    /**
     * The effect of the most recent tap. The download callback compares its item with this by
     * identity, so an earlier, slower download that finishes after a newer tap is ignored.
     */
    private var mPendingItem: ResponseSpecialEffect? = null

    override fun initData() {
        tagId?.let {
            Http.create(AnimVideoInterface::class.java, lifecycle).getSpecialEffect(it, 1, 100).subscribe(object : SecondSubscribe<List<ResponseSpecialEffect>>() {
                override fun onResult(t: List<ResponseSpecialEffect>) {
                    // Replaces the adapter's whole list with a mutable copy of the response.
                    mAdapter.setNewInstance(t.toMutableList())
                }
            })
        }
    }

    /**
     * Left empty, so no loading indicator is shown while the request runs.
     */
    override fun setLoadingDialog(show: Boolean, msg: String) {

    }

    override fun initView() {
        binding.rvContent.layoutManager = GridLayoutManager(context, 4)
        binding.rvContent.adapter = mAdapter
        // The highlight and edit icon move at once, before the download finishes. Because
        // mClickParamData is cleared, the new effect gets default parameters unless some are
        // chosen before its download completes.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.mSelectIndex = position
            mClickParamData = null
            clickDownItem(mAdapter.getItem(position))
        }
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_edit) {
                // The dialog opens with the last chosen parameters, or with null right after a new
                // tap.
                EffectParamSetDlg.getInstance(mClickParamData, object : EffectParamSetDlg.Companion.IEffectParamListener {
                    override fun onSelect(data: EffectParamSetDlg.Companion.EffectParamData) {
                        mClickParamData = data
                        // Stored so that a download still running applies them; sent now only
                        // once an effect has been applied.
                        if (mCurEffectData != null) {
                            mListener?.onChangeParams(data)
                        }
                    }
                }).show(requireActivity().supportFragmentManager)
            }
        }
    }

    /**
     * Downloads into the special_effect folder of the module cache. With taps on A and then B,
     * only B's completion builds mCurEffectData and notifies the listener, even if A finishes
     * last.
     */
    private fun clickDownItem(item: ResponseSpecialEffect) {
        val destDir = File(FileDirHelper.getExternalCacheModuleDir(), "special_effect")
        mPendingItem = item
        DownloadUtils.download(requireContext(), item.packageUrl, {
            dir ->
            if (item === mPendingItem) {
                // The returned directory is stored as assetZip, and mCurEffectData keeps the last
                // completed effect until another one completes.
                mCurEffectData = SpecialEffectDlg.Companion.SelectEffectItem(item.name, item.seId, dir, item.packageUrl)
                mListener?.onSelect(mCurEffectData!!)
                // Params set since the click are applied; otherwise defaults for the newly selected effect.
                mListener?.onChangeParams(
                    mClickParamData ?: EffectParamSetDlg.Companion.EffectParamData()
                )
            }
        }, destDir)
    }
}
