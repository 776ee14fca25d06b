/*
 * Fetches Firebase Remote Config as soon as the object is built and records whether the
 * banner_list key holds the enabled value.
 */
package com.selterex.app.provider

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.sports.schedules.football.ncaa.R

class RemoteConfigProvider {
    private val configKey = "banner_list"
    private val enabledValue = "enabled"
    private var bannerEnabled = false

    init {
        fetchConfig()
    }

    private fun fetchConfig() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // 12 * 60 * 60 = 43200 seconds, so a fetch within twelve hours of the last one reuses
            // cached values.
            minimumFetchIntervalInSeconds = 12 * 60 * 60
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Bundled XML defaults cover keys the server has not supplied.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The fetch is asynchronous, so bannerEnabled stays false until the listener runs.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this::onFetchComplete)
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        // A failed fetch leaves the flag unchanged; a successful one sets it true only on an exact
        // string match.
        if (task.isSuccessful) {
            bannerEnabled = Firebase.remoteConfig.getString(configKey) == enabledValue
        }
    }
}
