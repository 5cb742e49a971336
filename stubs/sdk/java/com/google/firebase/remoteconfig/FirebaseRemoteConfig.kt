package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config, which the registry here does not serve. It holds the
 * activated values in memory; with no config service to fetch from, a fetch activates nothing, so
 * every flag reads as the SDK's static default (false) until values are activated.
 */
class FirebaseRemoteConfig private constructor() {

    private val activated = mutableMapOf<String, String>()
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun getBoolean(key: String): Boolean =
        activated[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Nothing is fetched here, so nothing new is activated and the task reports false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
