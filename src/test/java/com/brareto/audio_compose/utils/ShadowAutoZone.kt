package com.brareto.audio_compose.utils

import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.Zone
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Qiniu's AutoZone asks Qiniu's own server (uc.qbox.me) for the bucket's upload host; under test the upload
 * host is the server named by `brareto.net.host`. Use with `instrumentedPackages = ["com.qiniu.android.common"]`.
 */
@Implements(AutoZone::class)
class ShadowAutoZone {
    @Implementation
    fun preQuery(token: String?, complete: Zone.QueryHandler) = complete.onSuccess()

    @Implementation
    fun preQuery(token: String?): Boolean = true

    @Implementation
    fun upHost(token: String?, useHttps: Boolean, frozenDomain: String?): String =
        System.getProperty("brareto.net.host")!!.trimEnd('/')
}
