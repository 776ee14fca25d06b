package core

/** Marks the application that holds the app's dependency graph. */
interface ComponentProvider
