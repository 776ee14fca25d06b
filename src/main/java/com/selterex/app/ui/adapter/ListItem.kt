package com.selterex.app.ui.adapter

/** An item of the lists the [SelteRexDiffAdapter]s show; items are compared by equality. */
interface ListItem
