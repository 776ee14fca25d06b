/*
 * Returns null for every value, so all list items get the same content type.
 */
package com.selterex.app.compose.screen.team.news

internal object NoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
