package com.prilatia.shortdramapush.providers.stats

import android.app.Application
import android.content.Context
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider

/**
 * The app's analytics: events go to every registered [IStatsPlugin].
 */
interface StatsProvider : ModuleProvider {
    fun registerPlugin(plugin: IStatsPlugin)

    fun preInit(application: Application)

    fun init(application: Application)

    /**
     * Reads the device's advertising id (OAID) once and keeps it.
     */
    suspend fun initOAID()

    fun uploadMessage(application: Application, eventId: String)

    fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>)

    /**
     * Sends [params] with the user and device to the AI-center report endpoint.
     */
    fun reportAiCenter(params: JsonBody)

    fun onKillProcess(context: Context)
}
