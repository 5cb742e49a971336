package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config, which the registry here does not serve. It holds the
 * activated values in memory; with no config service to fetch from, a fetch activates nothing, so
 * every value reads as its in-app default (setDefaultsAsync), else the SDK's static default (false, 0).
 */
class FirebaseRemoteConfig private constructor() {

    private val activated = mutableMapOf<String, String>()
    private val defaults = mutableMapOf<String, String>()
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun getBoolean(key: String): Boolean =
        (activated[key] ?: defaults[key])?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    /** As the SDK: the activated value, else the default set in-app, else 0. */
    fun getLong(key: String): Long =
        (activated[key] ?: defaults[key])?.toLongOrNull() ?: 0L

    /** In-app defaults, read when no activated value exists (the SDK's setDefaultsAsync). */
    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        defaults.clear()
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Nothing is fetched here, so nothing new is activated and the task reports false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        // Given here without any Firebase app, whereas the SDK's getInstance throws
        // IllegalStateException when the default FirebaseApp was never initialized.
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
