/*
 * Holds the weighted slots of one waterfall step plus an insertion-ordered set of those already
 * picked; equality and hash use only the slot list, never the used set.
 */
package ads2

import java.util.LinkedHashSet

class Item(
  val adSlotPercentages: List<AdSlotPercentage>
) {
  val usedSlots = LinkedHashSet<AdSlotPercentage>()

  val types get() = adSlotPercentages.sortedBy { it.percentage }.map { it.adSlot.type }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Item) return false

    if (adSlotPercentages != other.adSlotPercentages) return false

    return true
  }

  override fun hashCode(): Int {
    return adSlotPercentages.hashCode()
  }

  override fun toString(): String {
    return "Item(adSlotPercentages=$adSlotPercentages)"
  }
}
