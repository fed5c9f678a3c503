/*
 * Gets a speech service token from Alibaba Cloud's CreateToken action with a signed GET. apply
 * builds the common parameters, signs the query with HMAC-SHA1, sends the request synchronously,
 * and stores the token and expiry. token stays null until a call succeeds.
 */
package com.brareto.speech_engine.extens.ali

import android.util.Base64
import com.brareto.network.Http
import com.brareto.speech_engine.extens.checkQuery
import com.brareto.speech_engine.extens.createStringToSign
import com.brareto.speech_engine.extens.getISO8601Time
import com.brareto.speech_engine.extens.percentEncode
import com.brareto.speech_engine.net.AliTokenInterface
import java.io.IOException
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 阿里云智能语音的访问令牌：apply 用 AccessKey 签名请求 CreateToken，取得 token 与过期时间。
 * apply 是阻塞调用，需在子线程执行。
 */
class AccessToken(private val accessKeyId: String, private val accessKeySecret: String) {

    var token: String? = null
        private set

    // 服务返回的过期时间，单位秒
    private var expireTime = 0L

    /**
     * 过期时间（毫秒），未取得时为 0
     */
    fun getExpireTime(): Long = expireTime * 1000

    @Throws(IOException::class)
    fun apply() {
        val params = HashMap<String, String>()
        params["AccessKeyId"] = accessKeyId
        params["Action"] = "CreateToken"
        params["Format"] = "JSON"
        params["RegionId"] = "cn-shanghai"
        params["SignatureMethod"] = "HMAC-SHA1"
        params["SignatureNonce"] = UUID.randomUUID().toString()
        params["SignatureVersion"] = "1.0"
        params["Timestamp"] = getISO8601Time(null)
        params["Version"] = "2019-02-28"
        // A null from checkQuery or createStringToSign ends the call with an IOException before
        // any request is sent.
        val queryString = checkQuery(params) ?: throw IOException("阿里token参数编码失败")
        val stringToSign = createStringToSign("GET", "/", queryString)
            ?: throw IOException("阿里token参数编码失败")
        // HMAC-SHA1，密钥为 AccessKeySecret 加 "&"
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("$accessKeySecret&".toByteArray(Charsets.UTF_8), "HmacSHA1"))
        // NO_WRAP keeps the signature on one line, and it is then percent-encoded because Base64
        // may contain +, / and =.
        val signature = Base64.encodeToString(
            mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP
        )
        val response = Http.create(AliTokenInterface::class.java)
            .createToken("?Signature=${percentEncode(signature)}&$queryString")
            .execute()
        val bean = response.body()?.Token
        // A failed status or a body without Token throws, leaving any earlier token and expiry
        // unchanged.
        if (!response.isSuccessful || bean == null) {
            throw IOException("阿里token获取失败：${response.code()}")
        }
        token = bean.Id
        // A missing ExpireTime is stored as 0, so getExpireTime returns 0; an ExpireTime of 1500
        // would read as 1500000.
        expireTime = bean.ExpireTime ?: 0L
    }
}
