/*
 * Wraps an ad slot with a random UUID string made at construction; since equality and hash include
 * that id, two instances around the same slot compare unequal.
 */
package ads2

import com.selterex.domain.model.ads.AdSlot
import java.util.UUID

class UniqueAdSlot(
  val adSlot: AdSlot
) {
  val id: String = UUID.randomUUID().toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UniqueAdSlot) return false

    if (adSlot != other.adSlot) return false
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    var result = adSlot.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  override fun toString(): String {
    return "UniqueAdSlot(adSlot=$adSlot, id=$id)"
  }
}
