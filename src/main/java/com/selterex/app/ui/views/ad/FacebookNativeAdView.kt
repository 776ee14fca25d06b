/*
 * Declares a class that takes the usual view constructor arguments and has no body.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet

class FacebookNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
)
