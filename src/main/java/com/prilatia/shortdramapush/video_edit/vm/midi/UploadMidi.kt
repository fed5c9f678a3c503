/*
 * Uploads a MIDI template's file through HsUploadProvider, creating and registering the provider
 * lazily when the registry lacks one. Lookup and creation share one lock on ProviderManager, so
 * concurrent calls here build at most one instance, while the upload itself runs outside the lock.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean

/**
 * 上传 MIDI 模板文件，返回（是否成功, 上传地址）。
 */
suspend fun uploadMidi(bean: MidiTemplateBean): Pair<Boolean, String> {
    var provider: ModuleProvider?
    synchronized(ProviderManager) {
        // The as? cast also yields null for an entry of another type, which leads to creating a
        // new one.
        provider = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (provider == null) {
            // 尚未创建时按注册的实现类实例化并初始化
            val providerClass = ProviderManager.providerClassMap[HsUploadProvider::class.java]
            if (providerClass != null) {
                var created: ModuleProvider? = null
                try {
                    val instance = providerClass.newInstance() as HsUploadProvider
                    @Suppress("UNCHECKED_CAST")
                    (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[HsUploadProvider::class.java] = instance
                    instance.init(application.applicationContext)
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                provider = created
            }
        }
    }
    // A missing registered class and a failed creation both end here.
    val hsUploadProvider = provider
        ?: throw NullPointerException("not found provider impl : HsUploadProvider , please check @Provider")
    return (hsUploadProvider as HsUploadProvider).uploadToHs(bean.midi, System.currentTimeMillis().toString())
}
