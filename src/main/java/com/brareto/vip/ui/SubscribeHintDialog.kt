/*
 * Shows the subscribe hint layout as a dialog fragment styled with vip_dialog. After inflation the
 * description text is set from a string resource, and the confirm view dismisses the dialog.
 */
package com.brareto.vip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brareto.vip.R

/**
 * 自动续费说明
 */
class SubscribeHintDialog : DialogFragment() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.vip_dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.vip_dialog_subscribe_hint, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// requireViewById throws if the layout has no view with this id, so a renamed view fails
		// here instead of being skipped silently.
		view.requireViewById<TextView>(R.id.description).setText(R.string.vip_subscribe_hint)
		view.requireViewById<View>(R.id.confirm).setOnClickListener { dismiss() }
	}
}
