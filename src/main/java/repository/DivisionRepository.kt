package repository

import com.selterex.domain.model.league.Division

/** The divisions in memory, loaded from and saved to their store. */
interface DivisionRepository {
    val divisions: List<Division>

    suspend fun clear()

    suspend fun saveDivisions(values: List<Division>)
}
