package com.selterex.app.compose.component.ad

import android.content.Context
import android.widget.FrameLayout

/** Holds the backfill ad's WebView. */
internal class BackFillContainer(context: Context) : FrameLayout(context)
