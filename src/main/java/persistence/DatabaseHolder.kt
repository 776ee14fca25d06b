package persistence

import android.database.sqlite.SQLiteOpenHelper

/** The database helper the application opened at start, for code that has no other way to it. */
object DatabaseHolder {
    lateinit var openHelper: SQLiteOpenHelper
}
