/*
 * A pick's player: a required name plus optional profile details such as school.
 */
package app.draft

data class Player(
    val name: String,
    val position: String?,
    val school: String?,
    val headshotUrl: String?,
    val height: String?,
    val weight: String?,
    val homeTown: String?,
    val collegeYear: String?
)
