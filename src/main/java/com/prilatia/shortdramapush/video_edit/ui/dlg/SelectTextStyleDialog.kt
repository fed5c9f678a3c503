/*
 * Shows a bottom-in dialog for subtitle appearance, built on TextStyleViewModel shared with the
 * host activity. initView copies the listener's current values into the view model, then every
 * switch, slider or selection change is written both to the view model and back to the listener
 * straight away. setTextStyleListener therefore has to be called before initView runs; otherwise
 * the defaults below apply and changes reach only the view model. Style and font taps pass the
 * bean to the view model's download methods, and observers forward the resulting selection values
 * to the listener. Dismissing the dialog asks the listener to refresh its timeline.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.DialogInterface
import android.widget.SeekBar
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgTextStyleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectTextFontBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectTextStyleBinding
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel

class SelectTextStyleDialog(): BaseDialogFragment<EditDlgTextStyleBinding>() {

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_text_style
    }

    private lateinit var textStyleAdapter : BaseQuickAdapter<TextStyleBean, BaseDataBindingHolder<EditItemSelectTextStyleBinding>>
    private lateinit var textFontAdapter : BaseQuickAdapter<TextFontBean, BaseDataBindingHolder<EditItemSelectTextFontBinding>>
    /**
     * Scoped to the activity, so the lists and values set here are the same instances any other
     * holder of this view model in that activity sees.
     */
    private val viewModel:TextStyleViewModel by activityViewModels()

    /**
     * Stays null unless set; every use is null-safe, so a missing listener only means defaults in
     * and no write-back.
     */
    private var textStyleListener:OnTextStyleListener? = null

    fun setTextStyleListener(textStyleListener:OnTextStyleListener){
        this.textStyleListener = textStyleListener
    }

    /**
     * -1 and -2 match the ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
     */
    override fun resize(size: IntArray) {
        size[0] = -1
        size[1] = -2
        size[2] = 80
    }

    override fun initData() {
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)

        binding.vm = viewModel

        binding.titleBar.setInfo(DlgTitleBarInfo("字幕"))
        binding.titleBar.ivClose.onClick {
            this.dismiss()
        }
        // A null listener or a null property falls back per field: text shown, jump-plot off, size
        // 50, line size 15, alpha 100, and the jump-plot button visible.
        viewModel.showText.value = textStyleListener?.showText ?: true
        viewModel.jumpPlot.value = textStyleListener?.jumpPlot ?: false
        viewModel.fontSize.value = textStyleListener?.fontSize ?: 50
        viewModel.fontLineSize.value = textStyleListener?.lineSize ?: 15
        viewModel.fontAlpha.value = textStyleListener?.fontAlpha ?: 100
        viewModel.showJumpPlotBtn.value = textStyleListener?.showJumpPlotBtn() ?: true
        // Clearing first keeps entries from piling up when the dialog opens again on the same
        // activity-scoped lists.
        viewModel.textStyles.clear()
        viewModel.textFonts.clear()
        textStyleListener?.textStyleList?.let { viewModel.textStyles.addAll(it) }
        textStyleListener?.textFontList?.let { viewModel.textFonts.addAll(it) }
        // With no current style from the listener, this falls back to the first entry, or to no
        // selection when the style list is empty.
        viewModel.selectTextStyle.value = textStyleListener?.curTextStyle ?: viewModel.textStyles.firstOrNull()
        // A null URL stands for no font selected; the font toggle below sets this state again.
        viewModel.selectTextFontUrl.value = textStyleListener?.curTextFontUrl
        //开关控件状态改变监听
        binding.swSubtitle.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.showText.value = isChecked
            textStyleListener?.showText = isChecked
        }
        binding.swJumpPlot.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.jumpPlot.value = isChecked
            textStyleListener?.jumpPlot = isChecked
        }

        //seekbar拖动进度监听
        binding.sbSizeProgress.setOnSeekBarChangeListener(object  : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user are handled, so progress set from code is not written
                // back to the view model or listener.
                if (fromUser) {
                    viewModel.fontSize.value = progress
                    textStyleListener?.fontSize = progress
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        binding.sbLineSizeProgress.setOnSeekBarChangeListener(object  : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is offset by 5, so the line size never drops below 5; a progress of
                    // 10 gives the default line size of 15.
                    viewModel.fontLineSize.value = progress + 5
                    textStyleListener?.lineSize = progress + 5
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        binding.sbAlphaProgress.setOnSeekBarChangeListener(object  : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.fontAlpha.value = progress
                    textStyleListener?.fontAlpha = progress
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

        // LiveData delivers the current value once the dialog is started, so the listener also
        // receives the fallback style chosen above, not only later picks.
        viewModel.selectTextStyle.observe(this){
            textStyleListener?.curTextStyle = it
        }
        viewModel.selectTextFontUrl.observe(this){
            textStyleListener?.curTextFontUrl = it
        }

        initTextStyleAdapter()
        initTextFontAdapter()
    }

    private fun initTextStyleAdapter() {
        // The adapter is backed directly by viewModel.textStyles, which initView has already
        // filled before this runs.
        textStyleAdapter = object : BaseQuickAdapter<TextStyleBean, BaseDataBindingHolder<EditItemSelectTextStyleBinding>>(R.layout.edit_item_select_text_style,viewModel.textStyles) {
            override fun convert(holder: BaseDataBindingHolder<EditItemSelectTextStyleBinding>, item: TextStyleBean) {
                holder.dataBinding?.let {
                    // Setting the dialog as lifecycle owner lets LiveData expressions in the item
                    // layout keep updating.
                    it.lifecycleOwner = this@SelectTextStyleDialog
                    it.vm = viewModel
                    it.bean = item
                    it.root.onClick {
                        item?.let { bean -> viewModel.downloadCaptionStyleAsset(bean) }
                    }
                }
            }
        }
        binding.rvContent.adapter = textStyleAdapter
    }

    private fun initTextFontAdapter() {
        textFontAdapter = object : BaseQuickAdapter<TextFontBean, BaseDataBindingHolder<EditItemSelectTextFontBinding>>(R.layout.edit_item_select_text_font,viewModel.textFonts) {
            override fun convert(holder: BaseDataBindingHolder<EditItemSelectTextFontBinding>, item: TextFontBean) {
                holder.dataBinding?.let {
                    it.lifecycleOwner = this@SelectTextStyleDialog
                    it.vm = viewModel
                    it.bean = item
                    it.root.onClick {
                        val curTextFontUrl = viewModel.selectTextFontUrl.value
                        // Tapping the font that is already selected clears the selection; any
                        // other font goes to downloadCaptionFontAsset.
                        if(curTextFontUrl == item?.packageUrl){
                            viewModel.selectTextFontUrl.value = null
                        }else{
                            item?.let { bean -> viewModel.downloadCaptionFontAsset(bean)}
                        }
                    }
                }
            }
        }
        binding.rvFont.adapter = textFontAdapter
    }

    /**
     * Implemented by the host, which holds the settings: the dialog reads them once in initView
     * and assigns each property as the user changes it.
     */
    interface OnTextStyleListener{
        val textStyleList: ObservableArrayList<TextStyleBean>?
        val textFontList : ObservableArrayList<TextFontBean>?
        var showText : Boolean?
        var jumpPlot : Boolean?
        var curTextStyle: TextStyleBean?
        var fontSize:Int?
        var lineSize:Int?
        var fontAlpha: Int?
        var curTextFontUrl:String?
        fun showJumpPlotBtn():Boolean = true
        /**
         * Called from onDismiss so the host can redraw after editing.
         */
        fun refreshTimeLine()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the base dismissal, so the host refreshes while the dialog is still
        // attached.
        textStyleListener?.refreshTimeLine()
        super.onDismiss(dialog)
    }
}
