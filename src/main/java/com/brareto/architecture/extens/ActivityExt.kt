package com.brareto.architecture.extens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Starts [toActionClazz] with [bundle] as its extras.
 */
fun Activity.toActivity(toActionClazz: Class<out Activity>, bundle: Bundle? = null) {
    val intent = Intent(this, toActionClazz)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

private val resultKeys = AtomicInteger()

/**
 * Launches [input] through [contract] on this activity's result registry and suspends until the
 * result comes back; the one-off registration is removed then, or when the caller is cancelled.
 */
private suspend fun <I, O> ComponentActivity.launchWaitResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    options: ActivityOptionsCompat? = null
): O = suspendCancellableCoroutine { cont ->
    val key = "extens_wait_result_${resultKeys.incrementAndGet()}"
    var launcher: androidx.activity.result.ActivityResultLauncher<I>? = null
    launcher = activityResultRegistry.register(key, contract) { result ->
        launcher?.unregister()
        if (cont.isActive) cont.resume(result)
    }
    cont.invokeOnCancellation { launcher.unregister() }
    launcher.launch(input, options)
}

/**
 * Starts [toActionClazz] with [bundle] as its extras and suspends until it returns its result.
 */
suspend fun ComponentActivity.toActivityWaitResult(
    toActionClazz: Class<out Activity>,
    options: ActivityOptionsCompat? = null,
    bundle: Bundle? = null
): ActivityResult {
    val intent = Intent(this, toActionClazz)
    bundle?.let { intent.putExtras(it) }
    return launchWaitResult(ActivityResultContracts.StartActivityForResult(), intent, options)
}

/**
 * Starts [intent] and suspends until its result comes back.
 */
suspend fun ComponentActivity.toActivityWaitResult(intent: Intent): ActivityResult =
    launchWaitResult(ActivityResultContracts.StartActivityForResult(), intent)

/**
 * Asks for [permissions] and suspends until the user answers; gives each permission's grant.
 */
suspend fun ComponentActivity.requestMultiplePermissionSuspend(permissions: Array<String>): Map<String, Boolean> =
    launchWaitResult(ActivityResultContracts.RequestMultiplePermissions(), permissions)
