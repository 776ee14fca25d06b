/*
 * One bet row: team logo, short name, line type, bet text and notes.
 */
package recap

import com.selterex.domain.model.lines.LineType as BetLineType

data class BetBreakdown(
    val teamLogo: Int?,
    val teamShortName: String?,
    val lineType: BetLineType?,
    val bet: String,
    val notes: String
)
