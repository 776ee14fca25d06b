/*
 * Receives alarm broadcasts and only writes a debug log entry, starting no other work.
 */
package com.selterex.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("AlarmReceiver", "onReceive")
    }
}
