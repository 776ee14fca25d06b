package com.selterex.app.compose.lifecycle

/** The compose screens' name of the program's [app.lifecycle.BaseViewModel]. */
typealias BaseViewModel = app.lifecycle.BaseViewModel
