/*
 * Shows a header with a left label and an optional right label.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import databinding.GameListHeaderBinding

class GameListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy {
        GameListHeaderBinding.bind(this)
    }

    /**
     * A null or blank rightText leaves the right view untouched, so text and visibility set by an
     * earlier call remain.
     */
    fun setTexts(leftText: String, rightText: String? = null) {
        binding.leftTextView.text = leftText
        if (!rightText.isNullOrBlank()) {
            binding.rightTextView.text = rightText
            binding.rightTextView.isVisible = true
        }
    }
}
