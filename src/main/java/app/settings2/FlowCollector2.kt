package app.settings2

import kotlinx.coroutines.flow.FlowCollector

/** The collectors of the stores' flows take and pass on untyped values. */
typealias FlowCollector2 = FlowCollector<Any?>
