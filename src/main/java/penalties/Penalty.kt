/*
 * A penalty list row; the view model fills summary and description alike.
 */
package penalties

data class Penalty(
    val key: String,
    val summary: String,
    val description: String,
    val teamShortName: String,
    val teamLogoResource: Int?,
    val teamLogoContentDescription: String
) : PenaltyListItem
