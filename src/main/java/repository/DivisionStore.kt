package repository

import com.selterex.domain.model.league.Division

/** The stored divisions (the `division` table). */
interface DivisionStore {
    suspend fun save(divisions: List<Division>)

    suspend fun divisions(): List<Division>

    /** Removes every division; gives the number removed. */
    suspend fun removeAll(): Int
}
