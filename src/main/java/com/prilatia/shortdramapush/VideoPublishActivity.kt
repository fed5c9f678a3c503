package com.prilatia.shortdramapush

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.provider.center.info.InfoProvider
import kotlinx.coroutines.launch

/**
 * ARouter "/app/videoPublish": the modules' finished video goes to the app's export ("toExport",
 * the Flutter export page); the page shows nothing and closes when the export page returns.
 */
class VideoPublishActivity : LibActivity<ViewDataBinding>() {

    override fun onBaseInit() {
    }

    override fun initView() {
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
    }

    override fun initData() {
        val path = intent.getStringExtra("filePath").orEmpty()
        val from = intent.getStringExtra("enterParamType").orEmpty()
        lifecycleScope.launch {
            ModuleProviderLazy(InfoProvider::class.java).value
                .call(mapOf("method" to "toExport", "path" to path, "from" to from))
            finish()
        }
    }
}
