package app.repository

/** The name [ConferenceLoader] gives the conference table (the graph hands it the conference DAO). */
typealias GamesDatabase = app.database.dao.ConferenceDao
