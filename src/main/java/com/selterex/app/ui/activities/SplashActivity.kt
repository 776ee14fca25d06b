/*
 * Shows the Compose splash screen and hands it the Intent for MainActivity. That Intent carries
 * the launching intent's action and its "gid" and "tid" extras. Ad networks are initialized in
 * onStart.
 */
package com.selterex.app.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import com.selterex.app.ads.AdInitialization
import com.selterex.app.provider.RemoteConfigProvider
import com.selterex.app.ui.splash.splashScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var remoteConfigProvider: RemoteConfigProvider

    @Inject
    lateinit var adInitialization: AdInitialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // buildMainIntent runs inside the composable content, so it is evaluated whenever
                // that content composes.
                splashScreen(
                    mainIntent = buildMainIntent(),
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        adInitialization.initializeAdNetworks()
    }

    private fun buildMainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        val action = getIntent().action
        // The action is copied only when it is non-empty, so MainActivity otherwise keeps a plain
        // launch intent.
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }
        if (getIntent().hasExtra("gid")) {
            // These extras are copied only when present, read as ints with -1 as the fallback.
            intent.putExtra("gid", getIntent().getIntExtra("gid", -1))
        }
        if (getIntent().hasExtra("tid")) {
            intent.putExtra("tid", getIntent().getIntExtra("tid", -1))
        }
        return intent
    }
}
