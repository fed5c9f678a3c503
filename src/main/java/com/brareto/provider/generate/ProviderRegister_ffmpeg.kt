/*
 * Pairs the FFmpegProvider interface name with the class name that implements it, in the given
 * map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_ffmpeg  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.provider.center.ffmpeg.FFmpegProvider", "com.brareto.lib.ffmpeg.FFmpegProviderImpl")
    }
}
