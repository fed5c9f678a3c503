/*
 * Runs a batch-processing screen where the user fills a horizontal list with up to Max_Video_Num
 * videos, picks a template in a dialog, then starts composition in DupBatchViewModel. The adapter
 * keeps an empty VideoItem placeholder at the end of the list while there is room, and that
 * placeholder triggers the add callback. After every list or template change, updateStepStatus
 * refreshes the step marks. The three step tabs switch which panel is visible. A progress fragment
 * is attached on first need and then shown or hidden as the view model's showProgressPage flow
 * emits.
 */
package com.brareto.de_duplicate.activity

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.data_center.engine.DataCenter
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.adapter.VideoItemAdapter
import com.brareto.de_duplicate.activity.batch.TaskProgressFragment
import com.brareto.de_duplicate.activity.dlg.template.TemplateEnterDlg
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupActBatchExportBinding
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.model.VideoItem
import com.brareto.de_duplicate.vm.DupBatchViewModel
import com.brareto.pay.verify_checker.HandleVipLevelVerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.route.provider.UserDataProvider
import com.brareto.route.provider.permission.ConformanceBuilder
import com.brareto.route.provider.permission.OnPermissionCallback
import com.brareto.utils_standard.util.FragmentUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.flow.collect

class DupBatchExportAct : BaseActivity<DupActBatchExportBinding>() {

    companion object {
        // 最大可选视频数量
        val Max_Video_Num = 20
    }

    private var mCurStep = 0

    internal val mViewModel: DupBatchViewModel by viewModels()
    internal val mAdapter: VideoItemAdapter by lazy {
        VideoItemAdapter()
    }

    private var mTemplateData: DraftData? = null
    private var hasTipTemplate = false //防止频繁弹出提示 toast

    internal val mProgressFragment: TaskProgressFragment by lazy {
        TaskProgressFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.dup_act_batch_export
    }

    override fun initView() {
        attachBaseVMEvent(mViewModel)
        val title = binding.layoutTitle
        if (intent.hasExtra("moduleName")) {
            title.tvHeadTitle.text = intent.getStringExtra("moduleName")
        } else {
            title.tvHeadTitle.text = "批量原创"
        }
        title.ivLeft.onClickNoAnim {
            finish()
        }

        //列表
        binding.rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvContent.adapter = mAdapter

        binding.tvChooseTemplate.onClickNoAnim {
            showTemplateDlg()
        }

        binding.tvCompose.onClickNoAnim {
            startCompose()
        }

        binding.layoutStep1.onClickNoAnim {
            undateStepVisiable(0)
        }

        binding.layoutStep2.onClickNoAnim {
            undateStepVisiable(1)
        }

        binding.layoutStep3.onClickNoAnim {
            undateStepVisiable(2)
        }
    }

    override fun initData() {
        mAdapter.onItemDelCallback = {
            updateStepStatus()
        }

        mAdapter.onItemAddCallback = {
            ConformanceBuilder(
                this,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
                .setCallback(object : OnPermissionCallback {
                    override fun onPermissionGranted() {
                        // Remaining capacity is the limit minus the videos already listed, e.g. 5
                        // listed gives 20 - 5 = 15 more allowed in the picker.
                        val maxSelectVideo = Max_Video_Num - mAdapter.getVideoList().size
                        mViewModel.selectVideo(maxSelectVideo) { videoList: List<VideoItem> ->
                            if (videoList.isNotEmpty()) {
                                // Assumes the last item is the placeholder, so it is taken off
                                // before appending to keep it at the end.
                                mAdapter.removeAt(mAdapter.itemCount - 1)//remove空占位
                                mAdapter.addData(videoList)
                                // Re-adds the placeholder only while below the limit, e.g. 5
                                // videos plus 15 new gives 20 items and no placeholder, so no
                                // further adds are offered.
                                if (mAdapter.itemCount < Max_Video_Num) {
                                    mAdapter.addData(VideoItem("", 0))//add空占位
                                }
                                updateStepStatus()
                            }
                        }
                    }

                    override fun onPermissionDenied() {}
                }).callPermission()
        }

        // Collection is suspended while the lifecycle is below CREATED and cancelled when it is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            mViewModel.showProgressPage.collect { value ->
                if (value) {
                    // The fragment is added to the content view only once, because adding an
                    // already added fragment to the manager throws; later emissions only show or
                    // hide it.
                    if (!mProgressFragment.isAdded) {
                        FragmentUtils.add(supportFragmentManager, mProgressFragment, android.R.id.content)
                    }
                    FragmentUtils.show(mProgressFragment)
                } else {
                    FragmentUtils.hide(mProgressFragment)
                }
            }
        }
    }

    private fun startCompose() {
        val videoList = mAdapter.getVideoList()
        // Checks run in order, videos then template, and each failure toasts and stops before any
        // VIP check.
        if (videoList.isEmpty()) {
            ToastUtils.showShort("请至少选择一个视频")
            return
        }
        val template = mTemplateData
        if (template == null) {
            ToastUtils.showShort("请选择去重模版")
            return
        }

        // Composition starts only from the VIP success callback; on a failed check nothing happens
        // here.
        checkVip { mViewModel.startCompose(this, videoList, template) }
    }

    private fun undateStepVisiable(step: Int) {
        mCurStep = step
        // Exactly one of the three panels is visible for steps 0 to 2; any other value hides all
        // three.
        binding.rvContent.isVisible = step == 0
        binding.tvChooseTemplate.isVisible = step == 1
        binding.tvCompose.isVisible = step == 2
    }

    fun updateStepStatus() {
        val num = mAdapter.itemCount
        val tempLate = mTemplateData != null
        // itemCount includes the trailing placeholder, so a count of 1 means no video yet; at the
        // limit there is no placeholder and 20 still counts as selected.
        binding.tvStep1.isSelected = num > 1
        binding.tvStep2.isSelected = tempLate
        binding.tvChooseTemplate.isSelected = tempLate
        // Shows the chosen template's title, or the default prompt until one is picked.
        binding.tvChooseTemplate.text = if (tempLate) mTemplateData?.title else "选择原创模版"
    }

    //点击模版
    private fun showTemplateDlg() {
        TemplateEnterDlg.getInstance(object : TemplateEnterDlg.ISelectListener {
            override fun onSelect(data: DraftData) {
                mTemplateData = data
                updateStepStatus()
                // The reselect hint is shown only on the first selection for this activity
                // instance.
                if (!hasTipTemplate) {
                    hasTipTemplate = true
                    ToastUtils.showShort("再次点击可以重新选择模版")
                }
            }

            override fun clickToAdd() {}
            override fun getFromType(): Int {
                return 1
            }
        }).show(supportFragmentManager)
    }

    private fun checkVip(sucess: () -> Unit) {
        // A new checker is built on each compose attempt for the current user id, tied to this
        // activity's lifecycle.
        val create = VerifyCheckerFactory.createByVipLevel(
            11,
            DataCenter.getInstance().create(UserDataProvider::class.java).userId, lifecycle
        )
        create.checkQualification(object : HandleVipLevelVerifyCallback(
            this,
            "批量原创助手",
            "点击保存"
        ) {
            override fun onHandleVipSuccess(newVip: Boolean) {
                sucess()
            }

            override fun onHandleVipFailed(code: Int, message: String) {}
        })
    }
}
