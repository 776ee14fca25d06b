/*
 * Declares a plain FrameLayout subclass; @JvmOverloads generates the one-, two- and three-argument
 * constructors that inflation uses.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ListAdContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle)
