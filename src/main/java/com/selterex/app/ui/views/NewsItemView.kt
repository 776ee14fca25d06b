/*
 * Renders one news row: bind copies an item's background, title, formatted date and optional image
 * into views from the inflated layout. The binding is created on first use. onFinishInflate rounds
 * the image corners once. bind sets every view it touches on each call, so rows can be rebound
 * repeatedly.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import coil.load
import com.selterex.app.ui.adapter.NewsAdapter
import databinding.NewsItemBinding
import util.DateFormatter
import util.DimensionUtils

class NewsItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
	private val imageSize by lazy { DimensionUtils.dpToPxInt(context, 96) }
	private val binding by lazy { NewsItemBinding.bind(this) }

	fun bind(item: NewsAdapter.NewsItem) {
		binding.apply {
			this@NewsItemView.background = item.rowBackground.drawable
			titleView.setText(item.title.orEmpty())
			dateView.setText(
				item.date?.let { DateFormatter.formatDate(it) }.orEmpty()
			)
			imageView.let { view ->
				val url = item.imageUrl
				// A null, empty or whitespace-only URL hides the image instead of loading it.
				val visible = !url.isNullOrBlank()

				imageView.isVisible = visible

				if (visible) {
					// An exception thrown while starting the load hides the image rather than
					// escaping from bind.
					runCatching {
						view.load(url) {
							crossfade(true)
							size(imageSize)
						}
						view.isVisible = true
					}.getOrElse {
						view.isVisible = false
					}
				} else {
					view.isVisible = false
				}
			}
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		binding.imageView.apply {
			shapeAppearanceModel = shapeAppearanceModel
				.toBuilder()
				.setAllCornerSizes(
					DimensionUtils.dpToPx(this@NewsItemView.context, 6)
				)
				.build()
		}
	}
}
