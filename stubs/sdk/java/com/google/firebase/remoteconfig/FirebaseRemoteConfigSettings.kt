package com.google.firebase.remoteconfig

/** Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig in this folder). */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply {
            // Takes negative values, which the SDK rejects with IllegalArgumentException.
            minimumFetchIntervalInSeconds = seconds
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
