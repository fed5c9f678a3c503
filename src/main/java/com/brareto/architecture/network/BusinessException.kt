package com.brareto.architecture.network

/**
 * A business error; obj carries what the server sent back.
 */
class BusinessException(val obj: Any?) : ApiException(obj?.toString().orEmpty())
