/*
 * Parcelable holder for a dialog title, so it can travel in a Bundle.
 */
package com.prilatia.shortdramapush.common.ui

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DlgTitleBarInfo(val title: String) : Parcelable
