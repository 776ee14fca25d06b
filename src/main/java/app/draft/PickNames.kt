/*
 * Joins first and last names into an optional full name.
 */
package app.draft

import com.selterex.domain.model.draft.SelroTro

fun SelroTro.fullName(): String? {
    if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) return null
    // With firstName null and lastName "Smith", the result is "Smith".
    return listOfNotNull(firstName, lastName).joinToString(" ")
}

fun SelroTro.hasName(): Boolean = !fullName().isNullOrBlank()
