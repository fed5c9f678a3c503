package com.brareto.de_duplicate.model

/**
 * 空 id 占位
 */
val NULL_ID = IdInfo("-1")
