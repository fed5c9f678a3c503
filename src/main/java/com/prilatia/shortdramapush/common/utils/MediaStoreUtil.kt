/*
 * Copies local files and bitmaps into shared MediaStore storage through the top activity's content
 * resolver. saveFile and saveBitmap insert a row built by getContentValues into the generic
 * external Files collection and then stream bytes into it. Each returns a Result holding the
 * media-store-relative path and the resolved absolute path, and any thrown error becomes a failed
 * Result. saveToAlbum picks the Images, Audio or Video collection from the extension's MIME type.
 * Below Android Q it first asks for write permission through a confirmation dialog, and it reports
 * the outcome as a boolean.
 */
package com.prilatia.shortdramapush.common.utils

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.requestMultiplePermissionSuspend
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.ui.dialog.DoubleDialog
import com.prilatia.shortdramapush.common.ui.dialog.showAndWaitResult
import com.prilatia.shortdramapush.providers.AppProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaStoreUtil {

    /**
     * 根据文件保存将本地文件保存到媒体库
     */
    fun saveFile(file: File, newFileName: String, mediaStorePath: String, mimeType: String = "*/*"): Result<Pair<String, String>> {
        // runCatching turns every throw into Result.failure, including a missing activity or a
        // null insert, so callers must inspect the Result instead of catching. On success the pair
        // is the relative path joined with the new name, then the absolute path UriUtils resolves
        // for the inserted uri.
        return runCatching {
            val activity = ActivityStack.topActivity ?: throw Throwable("activity不存在")
            val resolver = activity.contentResolver
            val values = getContentValues(newFileName, mimeType, mediaStorePath)
            // The generic Files collection accepts any MIME type, unlike the typed collections
            // saveToAlbum chooses between.
            val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values) ?: throw Throwable("uri为空")
            FileInputStream(file).use { fis ->
                val outputStream = resolver.openOutputStream(uri)
                // When openOutputStream returns null the copy is skipped and the Result is still a
                // success carrying the paths.
                outputStream?.use {
                    val buffer = ByteArray(1024)
                    var len: Int
                    // Bytes are copied in 1024-byte chunks until read returns -1, and only len
                    // bytes of a partial chunk are written. For example, a 2500-byte file is
                    // written as 1024, 1024 and 452 bytes.
                    while (fis.read(buffer).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                }
            }
            "$mediaStorePath/$newFileName" to UriUtils.uri2File(uri).absolutePath
        }
    }

    /**
     * Follows the same insert flow as saveFile, but the bitmap is always encoded as JPEG at
     * quality 100. The mimeType argument only fills the row's MIME column.
     */
    fun saveBitmap(bitmap: Bitmap, newFileName: String, mediaStorePath: String, mimeType: String = "*/*"): Result<Pair<String, String>> {
        return runCatching {
            val activity = ActivityStack.topActivity ?: throw Throwable("activity不存在")
            val resolver = activity.contentResolver
            val values = getContentValues(newFileName, mimeType, mediaStorePath)
            val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values) ?: throw Throwable("uri为空")
            val outputStream = resolver.openOutputStream(uri)
            outputStream?.use { os ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            }
            outputStream?.close()
            "$mediaStorePath/$newFileName" to UriUtils.uri2File(uri).absolutePath
        }
    }

    /**
     * The name and MIME type are always set. From Q on the directory goes into RELATIVE_PATH.
     * Before Q it goes into DATA as a full path under the external storage root, so "Pictures/App"
     * and "a.jpg" become <external root>/Pictures/App/a.jpg.
     */
    private fun getContentValues(newFileName: String, mimeType: String, mediaStorePath: String): ContentValues {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, mediaStorePath)
            } else {
                //noinspection deprecation
                val externalFilePath = File(Environment.getExternalStorageDirectory(), mediaStorePath).absolutePath
                //noinspection deprecation
                put(MediaStore.MediaColumns.DATA, File(externalFilePath, newFileName).toString()) //inserturi要使用
            }
        }
        return values
    }

    /**
     * Returns inside the runCatching lambda return from saveToAlbum itself. True comes only after
     * a full copy, and any exception falls back to false through getOrDefault.
     */
    suspend fun saveToAlbum(orgFilePath: String, name: String): Boolean {
        return runCatching {
            val activity = ActivityStack.topActivity ?: return false
            // Below Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. From Q on the check
            // is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 从已注册的模块中取出 AppProvider，未创建时按注册的实现类实例化并初始化
                    val appProvide = synchronized(ProviderManager) {
                        // The lookup and lazy creation run under a lock on ProviderManager, so
                        // concurrent callers of this block do not both create an instance, and a
                        // cached provider is reused.
                        var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                        if (provider == null) {
                            val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                            if (providerClass != null) {
                                provider = try {
                                    val instance = providerClass.newInstance() as AppProvider
                                    // The instance is registered before init runs. If init throws,
                                    // the generic catch removes it again, so no half-initialized
                                    // provider stays cached.
                                    ProviderManager.providers[AppProvider::class.java] = instance
                                    instance.init(application.applicationContext)
                                    instance
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ProviderManager.providers.remove(AppProvider::class.java)
                                    null
                                }
                            }
                        }
                        provider
                    } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
                    val doubleDialog = DoubleDialog.build(
                        title = "权限授予", content = "“${appProvide.applicationName}”需要获得设备的写入权限才能后保存相册", ok = "授予", cancel = "取消"
                    )
                    // Only a true result proceeds to the system request. Any other result shows a
                    // toast and ends with false.
                    val result = doubleDialog.showAndWaitResult(activity.supportFragmentManager)
                    if (result == true) {
                        activity.requestMultiplePermissionSuspend(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    } else {
                        toast("请先授予文件写入权限")
                        return false
                    }
                }
            }

            // The extension drives both the saved name and the MIME lookup. For example,
            // "/x/clip.mp4" with name "ep1" gives "ep1.mp4", video/mp4 and the Video collection. A
            // failed require throws, which runCatching turns into false.
            val extension = FileUtils.getFileExtension(orgFilePath)
            require(!TextUtils.isEmpty(extension)) {
                "没有后缀的文件请使用完整的copyPrivateToPublic方法"
            }

            val fileName = "$name.$extension"
            // The !! throws when MimeTypeMap knows no type for the extension, which also yields
            // false.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)!!
            // Only image, audio and video MIME prefixes are accepted. Any other prefix throws and
            // yields false.
            val uri = when {
                mimeType.startsWith("image") -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                mimeType.startsWith("audio") -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                mimeType.startsWith("video") -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    throw IllegalArgumentException("不能确定文件的存储类型，请使用完整的copyPrivateToPublic方法")
                }
            }

            if (TextUtils.isEmpty(orgFilePath)) {
                return false
            }
            if (TextUtils.isEmpty(fileName)) {
                return false
            }
            // No RELATIVE_PATH or DATA is set, so MediaStore chooses the directory within the
            // collection.
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.TITLE, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val resolver = activity.contentResolver
            // If insert returns null, no output stream is opened and the method reaches the final
            // return false.
            val insertUri = resolver.insert(uri, values)
            var input: InputStream? = null
            var os: OutputStream? = null
            try {
                input = FileInputStream(File(orgFilePath))
                if (insertUri != null) {
                    os = resolver.openOutputStream(insertUri)
                }
                if (os != null) {
                    val buffer = ByteArray(1024 * 4)
                    var byteCount = 0
                    while (input.read(buffer).also { byteCount = it } != -1) {
                        os.write(buffer, 0, byteCount)
                    }
                    return true
                }
                // This is reached only when no output stream was obtained, and it removes the
                // empty inserted row.
                insertUri?.let { resolver.delete(it, null, null) }
            } catch (e: IOException) {
                insertUri?.let { resolver.delete(it, null, null) }
                if (e.message?.contains("space") == true) {
                    toast("手机空间不足，请清理空间后再试")
                }
            } finally {
                // finally runs before the early return true, so the streams are closed on success
                // as well as on failure.
                try {
                    input?.close()
                    os?.close()
                } catch (_: IOException) {
                }
            }
            return false
        }.getOrDefault(false)
    }

}
