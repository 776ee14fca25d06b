/*
 * Base adapter that holds its items in an AsyncListDiffer and treats two items as the same, and as
 * unchanged, only when they are equal. Subclasses read currentList when binding and pass new lists
 * to submitList, which first hands the new list to onBeforeItemsUpdated.
 */
package com.selterex.app.ui.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class SelteRexDiffAdapter<T : ListItem> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var onBeforeItemsUpdated: (List<T>) -> Unit = { _ -> }

  private val diffCallback = object : DiffUtil.ItemCallback<T>() {
    // Because equality stands in for identity, an edited item shows up as a removal plus an
    // insertion rather than a change.
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
  }

  private val listDiffer = AsyncListDiffer(this, diffCallback)

  val currentList: List<T>
    get() = listDiffer.currentList

  fun addScrollToTopListener(condition: () -> Boolean, scrollToTop: () -> Unit) {
    // Runs after each committed list change. scrollToTop is called only if condition returns true
    // at that moment.
    listDiffer.addListListener { _, _ ->
      if (condition()) {
        scrollToTop()
      }
    }
  }

  fun submitList(newItems: List<T>) {
    onBeforeItemsUpdated(newItems)
    listDiffer.submitList(newItems)
  }

  override fun getItemCount(): Int {
    return currentList.size
  }
}
