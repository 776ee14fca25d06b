package repository

/** Marks the classes that fetch data for the app. */
interface Repository
