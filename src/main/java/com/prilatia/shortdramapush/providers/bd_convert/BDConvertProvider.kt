/*
 * Declares a module provider contract that adds no members beyond ModuleProvider.
 */
package com.prilatia.shortdramapush.providers.bd_convert

import com.brareto.architecture.provider.ModuleProvider

interface BDConvertProvider: ModuleProvider {
}
