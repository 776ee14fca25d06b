/*
 * Pairs an ad slot with a weight, 100 by default, and compares by both fields, so an item's
 * used-slot set and list filtering match equal pairs.
 */
package ads2

import com.selterex.domain.model.ads.AdSlot

class AdSlotPercentage(val adSlot: AdSlot, val percentage: Int = 100) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdSlotPercentage) return false

    if (adSlot != other.adSlot) return false
    if (percentage != other.percentage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = adSlot.hashCode()
    result = 31 * result + percentage
    return result
  }

  override fun toString(): String {
    return "AdSlotPercentage(adSlot=$adSlot, percentage=$percentage)"
  }
}
