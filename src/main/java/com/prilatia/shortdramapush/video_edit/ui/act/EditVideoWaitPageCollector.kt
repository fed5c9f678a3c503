/*
 * Sends the user away from the editing screen after each emission, then closes it. When enableEdit
 * is false it opens TaskWaitActivity for the stored task id. Otherwise it looks up a
 * VideoEditProvider, creating one on first use, and passes the emitted string to that provider's
 * task detail screen.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.core.os.bundleOf
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import kotlinx.coroutines.flow.FlowCollector

internal class EditVideoWaitPageCollector(
    private val activity: EditVideoActivity,
    private val taskId: String,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only an exact false takes this branch; any other value goes to the provider.
        if (activity.enableEdit == false) {
            activity.toActivity(
                TaskWaitActivity::class.java, bundleOf(
                    "taskId" to taskId,
                    "reCreate" to true,
                    "reEdit" to false,
                )
            )
        } else {
            // Use the registered provider, or create, register and init it on first use
            val provider: VideoEditProvider? = synchronized(ProviderManager) {
                // The lock means concurrent runs of this block cannot both create and register an
                // instance.
                var found = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                if (found == null) {
                    val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                    if (clazz != null) {
                        found = try {
                            val instance = clazz.newInstance() as VideoEditProvider
                            // The instance is registered before init, so the generic catch below
                            // removes it again if init throws.
                            ProviderManager.providers[VideoEditProvider::class.java] = instance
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
                            ProviderManager.providers.remove(VideoEditProvider::class.java)
                            null
                        }
                    }
                }
                found
            }
            if (provider == null) {
                // Throwing here skips activity.finish(), so the editing screen stays open when no
                // provider class is mapped or creation failed.
                throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
            } else {
                provider.toTaskDetailActivity(value)
            }
        }
        activity.finish()
    }
}
