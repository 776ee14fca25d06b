/*
 * Shows a list that mixes news rows and ad rows. Each item's layout resource doubles as its view
 * type, so onCreateViewHolder can inflate it directly. News rows bind to NewsItemView and report
 * their url when tapped. Ad rows place a cached ListAdView into their container, picked by adIndex
 * modulo three. New items arrive through submitItems, which hands them to the base class differ.
 */
package com.selterex.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.ui.views.NewsItemView
import com.selterex.app.ui.views.ad.ListAdContainerView
import com.selterex.app.ui.views.ad.ListAdView
import com.sports.schedules.football.ncaa.R
import extensions.onClick
import org.joda.time.DateTime

class NewsAdapter(
  private val lifecycleOwner: LifecycleOwner,
  private val onNewsTapped: (String) -> Unit
) : BaseNewsAdapter<NewsAdapter.Item>() {

  /**
   * Ads with adIndex 0, 3 and 6 all share the slot-0 view. For non-negative indices, no more than
   * three ad views are created per adapter.
   */
  private val adSlotCount = 3
  private val adViews = mutableMapOf<Int, ListAdView>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // viewType is a layout id, for example R.layout.view_newsitem for News items, so inflating it
    // gives the matching row view.
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return NewsViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = currentList[position]
    when (item) {
      is News -> {
        (holder.itemView as? NewsItemView)?.bind(item)
        holder.itemView.onClick { onNewsTapped(item.url) }
      }
      is Ad -> {
        (holder.itemView as? ListAdContainerView)?.let { container ->
          bindAdView(item, container)
        }
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    val item = currentList[position]
    return item.viewType
  }

  override fun getItemCount(): Int {
    return currentList.size
  }

  // Ad views are reused across a fixed number of slots.
  private fun bindAdView(ad: Ad, container: ListAdContainerView) {
    // For example, adIndex 4 gives slot 1, which reuses the view created for adIndex 1.
    val slotIndex = ad.adIndex % adSlotCount
    val adView = adViews[slotIndex] ?: createAdView(container, slotIndex)
    (adView.parent as? ViewGroup)?.removeView(adView)
    // Clears whatever ad view this container held from an earlier binding.
    container.removeAllViews()
    container.addView(adView)
  }

  private fun createAdView(parent: ViewGroup, index: Int): ListAdView {
    val adView = LayoutInflater.from(parent.context)
      .inflate(R.layout.view_ad_list, parent, false) as ListAdView
    adViews[index] = adView
    // Only newly created views are initialized, with the owner's lifecycle, the News placement and
    // their slot index. Reused views skip this step.
    adView.initialize(lifecycleOwner.lifecycle, AdPlacement.News, index)
    return adView
  }

  @SuppressLint("NotifyDataSetChanged")
  fun submitItems(items: List<Item>) {
    submitList(items)
    // Rebinds every row, in addition to the updates the differ dispatches for the new list.
    notifyDataSetChanged()
  }

  sealed class Item(val viewType: Int) : ListItem

  /**
   * Equality rests on adIndex alone, so two Ad items with the same index count as the same item to
   * the differ.
   */
  data class Ad(val adIndex: Int) : Item(R.layout.view_list_ad_container)

  data class News(
    val title: String?,
    val date: DateTime?,
    val imageUrl: String?,
    val url: String,
    val themeState: ThemeState
  ) : Item(R.layout.view_newsitem)

  class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
