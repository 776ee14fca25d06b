/*
 * Declares a plain View subclass with no drawing of its own; @JvmOverloads supplies the inflation
 * constructors.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View

class VerizonNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle)
