/*
 * Shows one draft pick in a horizontal row as either the next pick or the previous pick. bindPick
 * fills a team icon, a two-line title and an info line from a SelroTro, and styleTitle gives the
 * title's first line a medium font.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selterex.app.viewmodel.SelroTro
import databinding.DraftNextPreviousBinding
import util.SpanUtils

class DraftNextPreviousView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /**
     * The binding attaches to this view's existing children the first time bindPick uses it, so
     * the layout must already be inflated by then.
     */
    private val bindingLazy by lazy { DraftNextPreviousBinding.bind(this) }

    /**
     * Applies the medium font from index 0 up to the first newline, so only the label is styled;
     * for "Next Pick\nSmith" the span covers indices 0 to 9.
     */
    private fun styleTitle(str: String): SpannableString {
        val titleTxt = SpannableString(str)
        SpanUtils.setFontFamily(titleTxt, "sans-serif-medium", 0,
                titleTxt.indexOf("\n"))
        return titleTxt
    }

    fun bindPick(pick: SelroTro, isNext: Boolean) {
        // When logoRes is null, the icon is only hidden and its old image is kept.
        bindingLazy.teamIcon.visibility = if (pick.logoRes == null) View.GONE else View.VISIBLE
        pick.logoRes?.let { bindingLazy.teamIcon.setImageResource(it) }
        if (isNext) {
            bindingLazy.titleView.text = styleTitle("Next Pick\n${pick.name}")
            val str = SpannableString("Round ${pick.round}, Pick ${pick.pickNumber}")
            SpanUtils.setFontFamily(str, "sans-serif-light")
            // A next pick always shows its info line, for example "Round 2, Pick 14" in a light
            // font.
            bindingLazy.infoView.visibility = View.VISIBLE
            bindingLazy.infoView.text = str
        } else {
            bindingLazy.titleView.text = styleTitle("Previous Pick\n${pick.name}")
            // With no details, a previous pick hides the info line and leaves its old text in
            // place.
            bindingLazy.infoView.visibility = if (pick.details == null) View.GONE else View.VISIBLE
            pick.details?.let { bindingLazy.infoView.text = DraftItemView.formatDetails(it) }
        }
    }
}
