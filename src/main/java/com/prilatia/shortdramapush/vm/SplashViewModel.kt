/*
 * Declares no members of its own; all behavior comes from BaseViewModel.
 */
package com.prilatia.shortdramapush.vm

import com.prilatia.shortdramapush.common.ui.BaseViewModel

class SplashViewModel: BaseViewModel() {
}
