/*
 * A text view that also carries a mutable integer index, starting at 0, and can be built from XML
 * attributes with or without a default style.
 */
package com.selterex.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ToggleView : AppCompatTextView {
    var index = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }
}
