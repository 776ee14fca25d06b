/*
 * Shows a favorite star from a FavoriteState. bind hides the icon or shows it and picks the
 * drawable. Unlike the alarm icon, it attaches no click handling.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sports.schedules.football.ncaa.R

open class FavoriteIconView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

  fun bind(state: FavoriteState) {
    visibility = if (state.isHidden) View.GONE else View.VISIBLE
    setImageResource(favoriteResource(state.isFavorite))
  }

  /**
   * Subclasses override this to choose their own drawable pair.
   */
  protected open fun favoriteResource(isFavorite: Boolean): Int =
    if (isFavorite) R.drawable.favorite_active else R.drawable.favorite_inactive
}
