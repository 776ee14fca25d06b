/*
 * Holds the text that searchBar shows in its field.
 */
package search

data class SearchState(val search: String)
