package com.brareto.architecture.base

/**
 * A value a view model sends to its page once, through a LiveData. [handled] is set when the page
 * has acted on it, so a LiveData that delivers the same event again (a new observer) is ignored.
 */
class VMEvent<out T>(val content: T) {
    var handled = false
}

fun <T> event(content: T): VMEvent<T> = VMEvent(content)

@JvmName("toEvent")
fun <T> T.event(): VMEvent<T> = VMEvent(this)

fun emptyEvent(): VMEvent<Unit> = VMEvent(Unit)
