package com.prilatia.shortdramapush.common.ui

import com.brareto.architecture.base.LibViewModel

/**
 * 页面通用的ViewModel
 */
open class BaseViewModel : LibViewModel()
