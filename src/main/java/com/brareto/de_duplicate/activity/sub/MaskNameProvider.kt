/*
 * Singleton function returning one fixed label, independent of any element.
 */
package com.brareto.de_duplicate.activity.sub

internal object MaskNameProvider : () -> String {
    override fun invoke(): String {
        return "溶图"
    }
}
