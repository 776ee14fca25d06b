package ui.pager.tabs

/** A tab of a pager's tab row; [title] is its label. */
interface TabItem {
    fun title(): String
}
