/*
 * Shows a baseball play header. bindItem copies the title and right-hand text from a
 * PlayHeaderItem, then shows either the logo or the right-hand text, never both.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selterex.app.ui.adapter.GameListItems
import databinding.BaseballPlayHeaderBinding

class BaseballPlayHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val binding: BaseballPlayHeaderBinding by lazy {
        BaseballPlayHeaderBinding.bind(this)
    }

    fun bindItem(item: GameListItems.PlayHeaderItem) {
        binding.titleView.text = item.title
        binding.rightTextView.text = item.rightText

        // hasLogo is true only when logoRes is non-null; setting the image is a side effect inside
        // the let block, so a null logoRes leaves the logo view's old image in place but hidden.
        val hasLogo = item.logoRes?.let {
            binding.logoView.setImageResource(it)
            true
        } ?: false

        binding.rightTextView.visibility = if (hasLogo) GONE else VISIBLE
        binding.logoView.visibility = if (hasLogo) VISIBLE else GONE
    }
}
