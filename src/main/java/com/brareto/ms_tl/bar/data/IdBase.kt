/*
 * Wraps a mutable string id; equality is identity, not string contents.
 */
package com.brareto.ms_tl.bar.data

open class IdBase(var id: String) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
