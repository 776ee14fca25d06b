package labels

import app.ui.util.injuryPracticeLabel
import app.ui.util.injuryStatusLabel
import com.selterex.domain.response.InjuryPractice
import com.selterex.domain.response.InjuryStatus

/** The string resource of an injury status ("Out", "Questionable"...). */
val InjuryStatus.labelResource: Int get() = injuryStatusLabel(this)

/** The string resource of an injury practice note ("Limited practice"...). */
val InjuryPractice.labelResource: Int get() = injuryPracticeLabel(this)
