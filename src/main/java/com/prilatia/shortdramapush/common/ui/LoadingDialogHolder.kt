/*
 * Builds one loading Dialog when constructed, from an inflated layout holding an animated image
 * loaded through Glide and a default loading text, and ties its lifetime to the given lifecycle
 * owner. Every show overload funnels into the two-argument version, which resets cancelability and
 * text on each call. ON_DESTROY cancels the dialog and nulls it, after which show and dismiss
 * calls do nothing and isShowing returns false.
 */
package com.prilatia.shortdramapush.common.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.brareto.utils_standard.util.StringUtils
import com.prilatia.shortdramapush.common.R

class LoadingDialogHolder(context: Context, lifecycleOwner: LifecycleOwner) {

    /**
     * Assigned by initLoading during construction and set back to null only on ON_DESTROY.
     */
    private var progressDialog: Dialog? = null
    /**
     * Public handle to the image view that Glide loads the animation into, filled while the dialog
     * is built.
     */
    var ivGif: ImageView? = null

    init {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        progressDialog?.cancel()
                        progressDialog = null
                        // Once the dialog is gone nothing is left to clean up, so the observer
                        // detaches itself.
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {}
                }
            }
        })
        initLoading(context)
    }

    @SuppressLint("InflateParams")
    private fun initLoading(context: Context){
        val view: View = LinearLayout.inflate(context, R.layout.common_layout_progress, null)

        progressDialog = Dialog(context).apply {
            // The layout must contain tv_content, otherwise this throws and construction of the
            // holder fails.
            val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)!!
            ivGif = view.findViewById<ImageView>(R.id.iv_gif)
            // Any Glide failure, including a missing iv_gif view, is only printed, so the dialog
            // is still given its text and content view.
            try {
                val gifDrawable: Drawable? = try {
                    ResourcesCompat.getDrawable(context.resources, R.drawable.common_ui_loading, context.theme)
                } catch (e: Resources.NotFoundException) {
                    // Returning null here makes the load below take the remote fallback.
                    null
                }
                // Falls back to the remote GIF when the local drawable is unavailable
                Glide.with(context).load(gifDrawable ?: "http://cdn.example/ui_loading.gif").into(ivGif!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tvContent.text = StringUtils.getString(R.string.common_loading)
            setContentView(view)
            val window = window!!
            // A fully transparent background leaves only the inflated layout visible.
            window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        }
    }

    fun showProgressDialog(){
        // The empty message is swapped for the default loading string when the text is set.
        showProgressDialog("")
    }

    fun showProgressDialog(content: String){
        // A dialog shown without an explicit flag can be cancelled by the user.
        showProgressDialog(true, content)
    }

    fun showProgressDialog(needCancel: Boolean){
        showProgressDialog(needCancel, "")
    }

    fun showProgressDialog(needCancel: Boolean, message: String){
        progressDialog?.apply {
            setCancelable(needCancel)
            // The text is rewritten on every call, so an earlier custom message does not linger,
            // e.g. showProgressDialog(false) shows the default loading string and is not
            // cancelable.
            findViewById<TextView>(R.id.tv_content)?.text = message.ifEmpty { StringUtils.getString(R.string.common_loading) }
            // A repeated call only updates the text and cancelability of a dialog already on
            // screen.
            if (!isShowing) {
                show()
            }
        } ?: return
    }

    fun dismissProgressDialog() {
        // After ON_DESTROY there is no dialog, so the call returns at once.
        if (progressDialog == null) {
            return
        }
        synchronized(LoadingDialogHolder::class.java) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
    }

    fun isShowing(): Boolean = progressDialog?.isShowing ?: false
}
