/*
 * Holds an image resource value with its optional declared creative type.
 */
package adapters

data class StaticResource(
    val value: String,
    val creativeType: String?,
)
