package com.brareto.ai_common.rule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Price hint of an AI function, as ai_common_price_rule_hint shows it: the coins the current
 * task needs, and a detail text that the hint can unfold.
 */
open class AIFuncPriceRules {
    val curNeedPayCoinText: LiveData<String> = MutableLiveData()

    val showPriceHintDetail = MutableLiveData(false)

    val priceHintDetailText = MutableLiveData<String>()
}
