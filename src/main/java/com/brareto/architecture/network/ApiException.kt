package com.brareto.architecture.network

import java.io.IOException

/**
 * A failed API call. It is an IOException because handlers throw it from inside the OkHttp
 * interceptor chain, where OkHttp passes IOExceptions on to the caller.
 */
open class ApiException(message: String, val code: Int = -1) : IOException(message)
