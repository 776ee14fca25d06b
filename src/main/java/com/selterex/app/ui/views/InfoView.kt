/*
 * A FrameLayout subclass with no behavior of its own, usable as a separate view type in layouts.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes

class InfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0) : FrameLayout(context, attrs, defStyle)
