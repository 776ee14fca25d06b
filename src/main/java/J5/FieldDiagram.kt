package J5

import app.widget.games.BaseballFieldState
import com.selterex.domain.model.game.field.BaseballFieldInfo
import com.selterex.domain.model.game.field.countString

/** The baseball field a live game's header draws: inning, count and the bases taken. */
fun fieldDiagram(info: BaseballFieldInfo): BaseballFieldState =
    BaseballFieldState(
        inning = info.inning ?: "",
        count = info.countString ?: "",
        runner1B = info.getRunnerOnFirst(),
        runner2B = info.getRunnerOnSecond(),
        runner3B = info.getRunnerOnThird(),
    )
