package com.brareto.architecture.network

/**
 * The owner used when no owner class is given: it hands out the global NetManager.netConfig.
 */
class DefaultNetConfigOwner : NetConfigOwner {
    override fun getConfig(): NetConfig = NetManager.netConfig
}
