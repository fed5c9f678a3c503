package com.brareto.architecture.network

/**
 * The server answered with no data.
 */
class EmptyException : ApiException("response is empty")
