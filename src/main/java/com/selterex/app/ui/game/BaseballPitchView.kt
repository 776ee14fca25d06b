/*
 * Custom LinearLayout for a single baseball pitch, reaching its child views through a lazily
 * attached BaseballPitchBinding and resolving a secondary text colour from resources on first use.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.selterex.app.viewmodel.game.BaseballPitch
import com.sports.schedules.football.ncaa.R
import databinding.BaseballPitchBinding

class BaseballPitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Bound on first access rather than in the constructor, so the children of the inflated layout
     * exist when they are looked up by id.
     */
    private val binding: BaseballPitchBinding by lazy {
        BaseballPitchBinding.bind(this)
    }

    private val greyColor: Int by lazy {
        ContextCompat.getColor(context, R.color.text_table_secondary)
    }

    fun bindPitch(pitch: BaseballPitch) {
        val pitchImageView = binding.pitchImageView
        throw NullPointerException()
    }
}
