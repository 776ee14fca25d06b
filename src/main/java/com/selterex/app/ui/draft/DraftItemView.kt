/*
 * Draws one draft pick row. update fills the title, team icon, subtitle and details from a
 * SelroTro2, using two-line SpannableStrings whose parts are styled at the newline. It attaches
 * the row click only for selectable picks. formatDetails is a shared formatter for the details
 * line, and the binding is bound lazily to this view on first use.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.selterex.app.viewmodel.SelroTro2
import com.selterex.app.viewmodel.PickDetails
import com.selterex.app.viewmodel.isSelectable
import com.sports.schedules.football.ncaa.R
import databinding.DraftItemBinding
import extensions.foregroundColor
import extensions.onClick
import extensions.relativeSize
import extensions.typeface

class DraftItemView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    companion object {

        /**
         * Builds "name\nposition • team" and passes the newline's index to the typeface and size
         * helpers.
         */
        fun formatDetails(state: PickDetails): SpannableString {
            val string = state.name + "\n" + state.position + " • " + state.team
            val spannable = SpannableString(string)
            val index = spannable.indexOf("\n")
            typeface(spannable, "sans-serif-light", index)
            relativeSize(spannable, 0.88f, index)
            return spannable
        }

    }

    private val binding by lazy { DraftItemBinding.bind(this) }

    fun update(pick: SelroTro2, onPickTapped: ((Int) -> Unit)) {

        // When title and id differ, both are stacked, e.g. title 12 and id 5 give "12\n5", with
        // the index passed to the size and tertiary-colour helpers.
        if (pick.title != pick.id) {
            val string = pick.title.toString() + "\n" + pick.id.toString()
            val spannable = SpannableString(string)
            val index = spannable.indexOf("\n")
            relativeSize(spannable, 0.7f, index)
            foregroundColor(spannable, ContextCompat.getColor(context, R.color.text_tertiary), index)
            binding.title.text = spannable
        } else {
            binding.title.text = pick.title.toString()
        }

        binding.teamIcon.visibility =
            if (pick.iconRes == null) View.GONE else View.VISIBLE
        // The image is set only when a resource exists, and the view was hidden above otherwise.
        pick.iconRes?.let { binding.teamIcon.setImageResource(it) }

        // With a subtitle the row shows "name\n⇆︎ subtitle", otherwise just the name.
        if (pick.subtitle != null) {
            val string = pick.name + "\n" + "⇆︎ " + pick.subtitle
            val spannable = SpannableString(string)
            val index = spannable.indexOf("\n")
            typeface(spannable, "sans-serif-light", index)
            relativeSize(spannable, 0.8f, index)
            binding.subtitle.text = spannable
        } else {
            binding.subtitle.text = pick.name
        }

        // Null details set empty text, so a reused row never keeps a previous pick's details.
        val details = pick.details?.let { state -> formatDetails(state) } ?: ""
        binding.details.text = details

        // Non-selectable picks get their listener cleared, so a reused row cannot fire an earlier
        // pick's tap.
        if (pick.isSelectable) {
            onClick { onPickTapped(pick.id) }
        } else {
            setOnClickListener(null)
        }

    }

}
