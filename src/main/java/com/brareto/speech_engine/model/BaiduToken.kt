package com.brareto.speech_engine.model

/**
 * 百度鉴权接口的返回：成功时有 access_token 与 expires_in（秒），失败时有 error
 */
class BaiduToken {
    var access_token: String? = null
    var expires_in: Long? = null
    var error: String? = null
}
