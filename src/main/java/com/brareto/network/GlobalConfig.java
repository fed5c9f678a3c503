/*
 * Holds process-wide network settings: a debug mode meant to be one of the three DEBUG_ constants,
 * a logging flag that starts as true, and two interceptor lists that Http adds to every client it
 * builds.
 */
package com.brareto.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class GlobalConfig {
    public static final int DEBUG_NONE = 0;
    public static final int DEBUG_DEBUG = 1;
    public static final int DEBUG_RELEASE = 2;


    public int debugMode;
    public boolean logOut = true;

    public final List<Interceptor> interceptorList = new ArrayList<>();
    public final List<Interceptor> networkInterceptorList = new ArrayList<>();
}
