package com.prilatia.shortdramapush.providers.account

/**
 * What a third-party sign-in (WeChat, QQ) hands back for the app's login request; it travels to
 * the Flutter side as JSON.
 * @param code the authorization code that WeChat answers
 */
class ReqThirdLoginBody(val code: String? = null)
