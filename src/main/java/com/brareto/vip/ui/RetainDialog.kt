/*
 * Retention dialog that logs a showRetain stat, wires its buttons and fetches one subscription
 * combo to fill in the price and hint text. Create it through getInstance, which puts the module
 * name in the arguments Bundle and keeps the open-VIP callback in a field. The binding is assigned
 * in onCreateView, so the listeners and requestCombo in onViewCreated, and inflaterComboInfo after
 * them, all rely on that having run first. Confirm passes a fixed entry code to the callback and
 * dismisses; refuse and close only dismiss.
 */
package com.brareto.vip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.stats.Stats
import com.brareto.stats.abs.VipStats
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.vip.R
import com.brareto.vip.databinding.VipDialogRetainBinding
import com.brareto.vip.model.VipCombo
import com.brareto.vip.model.VipLevel
import com.brareto.vip.net.VipInterface

class RetainDialog : DialogFragment() {

	companion object {

		/**
		 * Bundle key read back in onViewCreated for the stats call.
		 */
		const val ARG_STR_MODULE_NAME = "moduleName"

		fun getInstance(moduleName: String, openVipCallback: (orderPayEntry: String) -> Unit) : RetainDialog {
			val arguments = Bundle()
			arguments.putString(ARG_STR_MODULE_NAME, moduleName)
			val fragment = RetainDialog()
			fragment.arguments = arguments
			// The callback lives only in this field, not in the Bundle.
			fragment.openVipCallback = openVipCallback
			return fragment
		}

	}

	private lateinit var binding: VipDialogRetainBinding
	private var openVipCallback: ((String) -> Unit)? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.vip_dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(
				inflater,
				R.layout.vip_dialog_retain,
				container,
				false
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A missing arguments Bundle or key both yield an empty module name.
		Stats.create(VipStats::class.java).showRetain(arguments?.getString(ARG_STR_MODULE_NAME, "") ?: "")
		binding.refuse.setOnClickListener {
			dismiss()
		}
		binding.confirm.setOnClickListener {
			openVipCallback?.invoke("110")
			dismiss()
		}
		binding.close.setOnClickListener {
			dismiss()
		}
		binding.hint.setOnClickListener {
			// Opens a second dialog on top without dismissing this one.
			SubscribeHintDialog().show(fragmentManager!!,"SubscribeHintDialog")
		}
		requestCombo()
	}


	private fun requestCombo() {
		val uid = DataCenter.getInstance().create(UserDataInterface::class.java).userInfo.id
		val vipInterface = Http.create(VipInterface::class.java, lifecycle)
		// Asks for the combo list with the current user's id and only the first result is used
		// below.
		vipInterface.getVipSubscribeComboList(uid, VipLevel.getVipOrderLevel(11), 1, 1)
			.subscribe(object : MainListFirstSubscriber<VipCombo>() {
				override fun onFirstResult(firstItem: VipCombo) {
					inflaterComboInfo(firstItem)
				}
			})
	}


	private fun inflaterComboInfo(combo: VipCombo) {
		// toInt truncates toward zero, so a parsed 12.9 shows as "12"; 999f is the fallback value
		// given to safeParse.
		binding.price.text = NumberUtils.safeParse(combo.price, 999f).toInt().toString()
		binding.hint.text = combo.title_txt1
	}

}
