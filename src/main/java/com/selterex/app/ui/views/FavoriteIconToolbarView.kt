/*
 * Replaces the favorite artwork with toolbar drawables, while the inherited bind from the base
 * class still controls the icon's visibility.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import com.sports.schedules.football.ncaa.R

class FavoriteIconToolbarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : FavoriteIconView(context, attrs, defStyle) {

  override fun favoriteResource(isFavorite: Boolean): Int =
    if (isFavorite) R.drawable.toolbar_favorite_active else R.drawable.toolbar_favorite_inactive
}
