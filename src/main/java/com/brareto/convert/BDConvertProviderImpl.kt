/*
 * Connects BDConvertHelper to the BDConvertProvider interface, so provider initialization also
 * starts conversion tracking.
 */
package com.brareto.convert

import android.content.Context
import com.brareto.architecture.base.application
import com.prilatia.shortdramapush.providers.bd_convert.BDConvertProvider

class BDConvertProviderImpl : BDConvertProvider {
    override fun init(context: Context) {
        super.init(context)
        // Passes the shared application, not the given context.
        BDConvertHelper.init(application)
    }
}
