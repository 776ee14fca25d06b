/*
 * LinearLayout wrapper that attaches BaseballFieldBinding to itself on first access; it declares
 * no binding methods, so what it shows comes from the inflated layout.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import databinding.BaseballFieldBinding

class BaseballFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    private val binding: BaseballFieldBinding by lazy {
        BaseballFieldBinding.bind(this)
    }
}
