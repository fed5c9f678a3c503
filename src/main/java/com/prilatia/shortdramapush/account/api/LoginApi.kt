package com.prilatia.shortdramapush.account.api

/**
 * The login endpoints of the account module. Sign-in itself runs through WeChat/QQ
 * (ThirdLoginSuspend) and the Flutter side, so no endpoint is called from here yet.
 */
interface LoginApi
