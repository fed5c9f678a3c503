package com.brareto.architecture.network

/**
 * A business error; body carries what the server sent back.
 */
class BusinessException(val body: Any?) : ApiException(body?.toString().orEmpty())
