package com.brareto.architecture.base

import android.app.Application

/**
 * The running application, set when [LibApplication] starts.
 */
lateinit var application: Application
    internal set
