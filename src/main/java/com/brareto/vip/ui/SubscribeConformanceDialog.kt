/*
 * Confirmation dialog for an auto-renewing subscription that shows a three-point description built
 * from a first-month price and a renewal price. getInstance stores both prices as strings in the
 * arguments Bundle and keeps the confirm listener in a field. onViewCreated formats them into the
 * description text and wires the close and confirm buttons.
 */
package com.brareto.vip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.vip.R
import com.brareto.vip.databinding.VipDialogSubscribeConformanceBinding
import java.util.Locale

class SubscribeConformanceDialog : DialogFragment() {

	companion object {

		private const val ARG_STR_PRICE = "price"
		private const val ARG_STR_NEXT_MONTH_PRICE = "nextMonthPrice"

		fun getInstance(price: String, nextMothPrice: String, listener: () -> Unit) : SubscribeConformanceDialog {
			val arguments = Bundle()
			arguments.putString(ARG_STR_PRICE, price)
			arguments.putString(ARG_STR_NEXT_MONTH_PRICE, nextMothPrice)
			val fragment = SubscribeConformanceDialog()
			fragment.arguments = arguments
			fragment.listener = listener
			return fragment
		}

	}

	private lateinit var binding: VipDialogSubscribeConformanceBinding
	private var listener: (() -> Unit)? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.vip_dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.vip_dialog_subscribe_conformance,
				container,
				false
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val arguments = this.arguments
		// Without arguments there are no prices to show, so the dialog closes itself.
		if (arguments == null) {
			dismiss()
			return
		}

		// Either price falls back to "58" when its key is absent.
		val description = String.format(
				Locale.getDefault(),
				"1.首月仅%s元，到期前72小时内为您自动续费%s元/月(可随时取消，取消后不再自动续费)\n" +
						"2.续费扣费前5天会站内信通知，完全透明\n" +
						"3.可在支付宝-我的-右上角设置-支付设置-免密支付中取消",
				arguments.getString(ARG_STR_PRICE, "58"),
				arguments.getString(ARG_STR_NEXT_MONTH_PRICE, "58")
		)
		binding.description.text = description

		binding.close.setOnClickListener {
			dismiss()
		}
		// Confirm does not dismiss; the listener's owner must close the dialog.
		binding.confirm.setOnClickListener {
			listener?.invoke()
		}
	}

}
