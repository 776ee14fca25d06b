/*
 * Maps injury status and practice values to string resource ids for display. Each when lists every
 * value it handles.
 */
package app.ui.util

import com.selterex.domain.response.InjuryPractice
import com.selterex.domain.response.InjuryStatus
import com.sports.schedules.football.ncaa.R

fun injuryStatusLabel(status: InjuryStatus): Int {
    return when (status) {
        InjuryStatus.Out -> R.string.injury_status_out
        InjuryStatus.Doubtful -> R.string.injury_status_doubtful
        InjuryStatus.Questionable -> R.string.injury_status_questionable
        InjuryStatus.Unknown -> R.string.injury_status_unknown
    }
}

fun injuryPracticeLabel(practice: InjuryPractice): Int {
    return when (practice) {
        InjuryPractice.Limited -> R.string.injury_practice_limited
        InjuryPractice.Full -> R.string.injury_practice_full
        InjuryPractice.None -> R.string.injury_practice_none
        // Unknown practice reuses the status's unknown string, so both show the same text.
        InjuryPractice.Unknown -> R.string.injury_status_unknown
    }
}
