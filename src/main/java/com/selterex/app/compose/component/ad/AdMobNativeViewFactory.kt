/*
 * Creates the view for the AdMob native ad by inflating the view_admob_native layout with the
 * given context.
 */
package com.selterex.app.compose.component.ad

import android.content.Context
import android.view.LayoutInflater
import com.selterex.app.ui.views.ad.AdMobNativeView
import com.sports.schedules.football.ncaa.R
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object AdMobNativeViewFactory : Lambda<AdMobNativeView>(1), Function1<Context, AdMobNativeView> {
    override fun invoke(context: Context): AdMobNativeView {
        // With a null root and attach set to false, the view is returned unattached. The cast
        // throws if the layout root is not an AdMobNativeView.
        return LayoutInflater.from(context).inflate(
            R.layout.view_admob_native,
            null,
            false
        ) as AdMobNativeView
    }
}
