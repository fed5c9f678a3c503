package com.prilatia.shortdramapush.common.utils

/**
 * Holds the app's response key (Base64 RSA private key) that AppProvider hands out as its
 * random MC id. The key itself is not in the tree: its placeholder stays.
 */
object SdFileUtil {

    private const val MC_ID = "YOUR_RSA_PRIVATE_KEY"

    fun getMCId(): String = MC_ID
}
