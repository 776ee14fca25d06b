package app.collections

import kotlinx.collections.immutable.ImmutableList

/** The immutable lists the box score's rows hold. */
typealias ItemList<T> = ImmutableList<T>
