/*
 * Holds a token whose id and expiry time are both nullable.
 */
package com.brareto.speech_engine.model

class AliAccessToken {
    var Token: TokenBean? = null

    class TokenBean {
        var Id: String? = ""
        var ExpireTime: Long? = 0
    }
}
