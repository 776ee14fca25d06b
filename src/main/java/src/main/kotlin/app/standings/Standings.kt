package app.standings

import ItemList

/**
 * ContentLambda case 0 indexes tabs by page number and expects every entry to be a Tab.
 */
data class Standings(val tabs: ItemList) : PlayerContinuation
