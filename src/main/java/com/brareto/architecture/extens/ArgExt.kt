/*
 * Each reader hands a bundle lambda to activityArg or fragmentArg, so every extension gets the
 * same lookup and differs only in how it reads the value. The delegate reads the bundle again on
 * each access and keeps nothing, so later changes to the intent or arguments are seen. The key is
 * the Kotlin property's name, so renaming a property changes which extra it reads.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/*
 * Property delegates that read the value stored under the property's name in an activity's
 * intent extras or a fragment's arguments; null when it is absent or of another type.
 */

@PublishedApi
internal fun <T> activityArg(read: (Bundle, String) -> T?): ReadOnlyProperty<Activity, T?> =
    ReadOnlyProperty { thisRef, property -> thisRef.intent?.extras?.let { read(it, property.name) } }

@PublishedApi
internal fun <T> fragmentArg(read: (Bundle, String) -> T?): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { thisRef, property -> thisRef.arguments?.let { read(it, property.name) } }

/**
 * Reading the untyped value and then using a safe cast gives null for a missing key, where typed
 * getters such as getInt would give 0.
 */
@Suppress("DEPRECATION")
@PublishedApi
internal fun Bundle.value(key: String): Any? = get(key)

fun Activity.stringArg() = activityArg { b, k -> b.value(k) as? String }
fun Fragment.stringArg() = fragmentArg { b, k -> b.value(k) as? String }

/**
 * No number conversion happens here: an extra stored as 5L makes intArg give null.
 */
fun Activity.intArg() = activityArg { b, k -> b.value(k) as? Int }
fun Fragment.intArg() = fragmentArg { b, k -> b.value(k) as? Int }

fun Activity.longArg() = activityArg { b, k -> b.value(k) as? Long }

fun Activity.boolArg() = activityArg { b, k -> b.value(k) as? Boolean }
fun Fragment.boolArg() = fragmentArg { b, k -> b.value(k) as? Boolean }

fun Fragment.floatArg() = fragmentArg { b, k -> b.value(k) as? Float }

/**
 * The reified T lets the `as? T` check run against the real class at runtime.
 */
inline fun <reified T : Parcelable> Fragment.parcelableArg() = fragmentArg { b, k -> b.value(k) as? T }

/**
 * takeIf checks every element before the unchecked cast, so one non-T element gives null; an empty
 * list passes.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Activity.parcelableArrayListArg() =
    activityArg { b, k -> (b.value(k) as? ArrayList<*>)?.takeIf { list -> list.all { it is T } } as ArrayList<T>? }

fun Activity.stringArrayListArg() = activityArg { b, k -> b.getStringArrayList(k) }
