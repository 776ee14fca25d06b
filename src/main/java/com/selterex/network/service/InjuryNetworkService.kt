package com.selterex.network.service

import app.api.ScoresApi

/** Fetches the injury reports of a week (see InjuryFetch.kt). */
class InjuryNetworkService(val api: ScoresApi)
