package com.selterex.app

/** The application's scores configuration (ScoresApplication.appState); it holds the redirects it was made with. */
class DynamicScoresConfig(val redirects: Redirects)

/** The configuration's URL redirects; none are known yet. */
class Redirects
