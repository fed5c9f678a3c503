/*
 * Receives the outcome of a third-party login: a body on success, a body on the email branch, or
 * an ERROR_ code on failure. ERROR_NO_APP is the only negative code; the others run from 0 to 7.
 */
package com.prilatia.shortdramapush.account

import com.prilatia.shortdramapush.providers.account.ReqThirdLoginBody
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface ThirdLoginCallback {
    companion object {
        const val ERROR_NO_APP = -1
        const val ERROR_API = 0
        const val ERROR_CANCEL = 1
        const val ERROR_DATA_MISSING = 2
        const val ERROR_OTHER = 3
        const val ERROR_NO_USER_INFO = 4
        const val ERROR_GET_ACCESS_FAILED = 5
        const val ERROR_NO_CODE = 6
        const val ERROR_REQUEST = 7
    }

    fun loginSuccess(body: ReqThirdLoginBody)
    fun loginEmail(body: ReqThirdLoginBody)
    fun loginFailed(@ThirdLoginError error: Int)

    /**
     * Marks loginFailed's parameter but lists no allowed values, so nothing checks that a code is
     * one of the constants.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ThirdLoginError
}
