/*
 * Records the account provider's implementation class name under its interface name in the
 * caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_account  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.account.AccountProvider", "com.prilatia.shortdramapush.account.AccountProviderImpl")
    }
}
