/*
 * Holds an invite code and its discount, both nullable strings.
 */
package com.brareto.vip.model

data class ResponseInviteCodeInfo(val code: String?, val discount: String?)
