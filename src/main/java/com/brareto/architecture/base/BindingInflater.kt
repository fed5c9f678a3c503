package com.brareto.architecture.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that [page]'s class gives as its type argument B, through the
 * binding's static inflate(LayoutInflater, ViewGroup, boolean); used when a page gives no layout id.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B : ViewDataBinding> inflateBindingOf(
    page: Any,
    inflater: LayoutInflater,
    parent: ViewGroup?
): B {
    var type: Class<*>? = page.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            val arg = generic.actualTypeArguments.firstOrNull { it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it) }
            if (arg != null) {
                val inflate = (arg as Class<*>).getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                return inflate.invoke(null, inflater, parent, false) as B
            }
        }
        type = type.superclass
    }
    throw IllegalStateException("${page.javaClass.name} gives neither a layout id nor a binding type")
}
