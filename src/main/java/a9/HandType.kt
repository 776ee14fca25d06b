package a9

import com.selterex.domain.model.stats.Hand

/** The hand a player throws or bats with, as the tables and cells show it (icon by [handToKey]). */
enum class HandType {
    Left,
    Right,
    Switch,
    Both,
}

/**
 * A one-to-one mapping. A new Hand value makes this when fail to compile until it is mapped.
 */
fun toHandType(hand: Hand): HandType =
    when (hand) {
        Hand.Left -> HandType.Left
        Hand.Right -> HandType.Right
        Hand.Both -> HandType.Both
        Hand.Switch -> HandType.Switch
    }
