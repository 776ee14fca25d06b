/*
 * Builds an ordered list of items for one placement from slot codes and hands out the next slot to
 * try. A code is one slot or a comma list of code:percent pairs; unreadable entries are dropped,
 * and if no item survives, the placement's slot list from AdWaterfallConfig is used. selectSlot
 * takes the first item with an unused slot and marks its choice used; reset clears the marks so
 * the order starts over.
 */
package ads2

import ads2.AdWaterfallConfig.Companion.bannerSlots
import ads2.AdWaterfallConfig.Companion.interstitialSlots
import ads2.AdWaterfallConfig.Companion.nativeSlots
import ads2.AdWaterfallConfig.Companion.rectangleSlots
import com.selterex.domain.model.ads.AdSlot

class Waterfall(codes: List<String>, placement: AdPlacement, maxCounter: Int?) {
  /**
   * A null cap becomes 999; the cap is applied to the raw codes, so codes that fail to parse still
   * use up places.
   */
  val limit = maxCounter ?: 999

  val items = codes.take(limit).mapNotNull { code ->
    if (code.contains(",")) {
      // For example "amr:50,nbr:50" gives two entries of weight 50; an entry with no valid number,
      // such as "bf", is kept with weight 100.
      code.split(",").mapNotNull pairs@{
        val split = it.split(":")
        split.getOrNull(1)?.toIntOrNull()?.let { percentage ->
          AdSlot.fromCode(split[0])?.let { adSlot ->
            return@pairs AdSlotPercentage(
              adSlot = adSlot,
              percentage = percentage
            )
          }
        }
        AdSlot.fromCode(split[0])?.let { adSlot -> return@pairs AdSlotPercentage(adSlot = adSlot) }
      }.takeIf { it.isNotEmpty() }?.let { adSlotPercentages -> Item(adSlotPercentages) }
    } else {
      AdSlot.fromCode(code)?.let { Item(adSlotPercentages = listOf(AdSlotPercentage(adSlot = it))) }
    }
  }.ifEmpty {
    // Also reached with a cap of 0, which then leaves the fallback empty too.
    when (placement) {
      AdPlacement.Native -> nativeSlots.take(limit).map { slot ->
        Item(listOf(AdSlotPercentage(slot)))
      }

      AdPlacement.Rectangle -> rectangleSlots.take(limit).map { slot ->
        Item(listOf(AdSlotPercentage(slot)))
      }

      AdPlacement.Banner -> bannerSlots.take(limit).map { slot ->
        Item(listOf(AdSlotPercentage(slot)))
      }

      AdPlacement.Interstitial -> interstitialSlots.take(limit).map { slot ->
        Item(listOf(AdSlotPercentage(slot)))
      }
    }
  }

  fun selectSlot(): AdSlot? {
    loggerFor(this).logDebug("$items")
    return items.firstNotNullOfOrNull { item ->
      var adSlotPercentages = item.adSlotPercentages
      val usedSlots = item.usedSlots
      if (usedSlots.isNotEmpty()) {
        adSlotPercentages = adSlotPercentages.filterNot { it in usedSlots }
      }
      if (adSlotPercentages.isNotEmpty()) {
        if (adSlotPercentages.count() > 1) {
          var count = 0
          // Cumulative pick: with weights 25,25,25,25 and a roll of 60, the running counts are 25,
          // 50, 75, so the third entry wins; if the weights total under 100 and the roll reaches
          // past them, the first entry is taken.
          val random = (0..99).random()
          adSlotPercentages.forEach { adSlotPercentage ->
            count += adSlotPercentage.percentage
            if (random < count) {
              usedSlots += adSlotPercentage
              return@firstNotNullOfOrNull adSlotPercentage.adSlot
            }
          }
        }
        usedSlots += adSlotPercentages.first()
        return@firstNotNullOfOrNull adSlotPercentages.first().adSlot
      }
      null
    }
  }

  /** True when [slot] is one of this waterfall's slots, so an ad it loaded may be shown. */
  fun showNext(slot: AdSlot): Boolean = items.any { item -> item.adSlotPercentages.any { it.adSlot == slot } }

  fun reset() {
    items.forEach {
      it.usedSlots.clear()
    }
  }

  override fun toString(): String {
    return "Waterfall(items=$items)"
  }
}
