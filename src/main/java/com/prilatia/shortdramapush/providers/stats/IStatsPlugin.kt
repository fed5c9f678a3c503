package com.prilatia.shortdramapush.providers.stats

import android.app.Application
import android.content.Context

/**
 * One analytics backend that StatsProvider forwards its lifecycle and events to.
 */
interface IStatsPlugin {
    /**
     * Before the user accepted the privacy terms: set up only what needs no consent.
     */
    fun preInit(application: Application)

    fun init(application: Application)

    fun uploadMessage(application: Application, eventId: String)

    fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>)

    fun onKillProcess(context: Context)
}
