/*
 * Handles a Flutter upload request. invoke first validates the upload type and the file path. It
 * then reuses or creates the cached HsUploadProvider under a lock on ProviderManager and runs
 * uploadResult on the IO dispatcher. Each failed check replies with an error and returns, so one
 * reply goes out per call. The pair from uploadResult decides the reply: its first flag chooses
 * success or error, and its second value is the payload or the failure text.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * flutter 传递来的文件上传请求处理器
 */
internal class UploadCallHandler(private val call: MethodCall, private val result: MethodChannel.Result) {

    suspend operator fun invoke() {
        //提取参数
        val argMap = call.getArgMap()
        // A missing type becomes the string "null", which fails the check below and is rejected.
        val type = argMap["type"].toString()
        if (type != "hs" && type != "aliyun") {
            //不支持该上传方式,返回
            result.error("-1", "不支持此上传方式:$type", null)
            return
        }
        // Only emptiness is checked here; the file itself is not opened in this method.
        val path = argMap["file"]?.toString() ?: ""
        if (path.isEmpty()) {
            //文件不存在,返回
            result.error("-1", "文件不存在", null)
            return
        }
        //优先取已缓存的上传能力,没有则创建、缓存并初始化
        val uploadHelper = synchronized(ProviderManager) {
            // The lock keeps concurrent uploads from creating and initializing two providers.
            var provider = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[HsUploadProvider::class.java]
                if (providerClass != null) {
                    try {
                        provider = providerClass.newInstance() as HsUploadProvider
                        // Cached before init, so the catch-all removes it if init throws and a
                        // failed provider is not reused.
                        ProviderManager.providers[HsUploadProvider::class.java] = provider
                        provider.init(application.applicationContext)
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(HsUploadProvider::class.java)
                        provider = null
                    }
                }
            }
            provider
        }
        if (uploadHelper == null) {
            //缺少上传能力,返回
            result.error("-1", "UploadProvider不存在", null)
            return
        }
        // The upload runs on the IO dispatcher, and invoke suspends until it finishes.
        val upload = withContext(Dispatchers.IO) {
            uploadResult(type, uploadHelper, path)
        }
        if (upload.first) {
            //上传成功,返回结果
            result.success(upload.second)
        } else {
            result.error("-1", "上传失败:" + upload.second, null)
        }
    }
}
