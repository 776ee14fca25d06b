/*
 * Renders a football drive header: an icon or a title, a stats line built from play count, yards
 * and duration, the drive result and an optional field graphic. onFinishInflate sets the title's
 * layout weight once, after the children exist. bindItem sets each of these on every call,
 * clearing the result to empty and hiding the field when its data is absent.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.selterex.app.ui.adapter.GameListItems
import databinding.DriveHeaderBinding
import icons.createDrawable

class DriveHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val binding: DriveHeaderBinding by lazy {
        DriveHeaderBinding.bind(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (binding.titleView.layoutParams as LayoutParams).weight = 3f
    }

    fun bindItem(item: GameListItems.DriveHeaderItem, isSelected: Boolean) {
        binding.titleView.setCompoundDrawables(
            item.icon?.let { createDrawable(it, context) },
            null,
            null,
            null,
        )

        // When an icon drawable is set, the title text is blanked, so the icon and the title never
        // appear together.
        val isMaterialIcon = item.icon != null
        binding.titleView.text = if (isMaterialIcon) "" else item.title

        // Example: playCount 3, yards 1, duration "2:15" gives "3 plays • 1 yd • 2:15". With
        // playCount 0 the whole line is empty, even if yards or duration are set.
        binding.statsView.text = StringBuilder().apply {
            if (item.playCount > 0) {
                append(item.playCount)
                append(" play")
                if (item.playCount > 1) append("s")

                item.yards?.let {
                    append(" • ").append(it)
                    append(" yd")
                    if (it != 1) append("s")
                }

                // A duration of "0:00" is treated like a missing one and left out.
                if (!item.duration.isNullOrBlank() && "0:00" != item.duration) {
                    append(" • ").append(item.duration)
                }
            }
        }

        binding.resultView.text = item.result ?: ""
        // The field's visibility is set on every bind, so a view that earlier showed field data is
        // hidden when the new item has none.
        binding.footballFieldInclude.footballField.isGone = item.fieldData == null

        item.fieldData?.let { binding.footballFieldInclude.footballField.render(it) }
    }
}
