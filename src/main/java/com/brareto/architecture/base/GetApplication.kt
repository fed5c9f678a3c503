/*
 * Returns the stored application; reading it before LibApplication.onCreate throws.
 */
package com.brareto.architecture.base

import android.app.Application

fun getApplication(): Application = application
