/*
 * Wraps a BaseBean as an ApiException; an unparsable code gives -1.
 */
package com.prilatia.shortdramapush.common.bean

import com.brareto.architecture.network.ApiException

class HttpException(val baseBean: BaseBean<*>)
    : ApiException(baseBean.msg?:"",baseBean.code?.toIntOrNull() ?: -1)
