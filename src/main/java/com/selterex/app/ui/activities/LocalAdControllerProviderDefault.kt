/*
 * Default for the composition local; throws when no AdController was provided.
 */
package com.selterex.app.ui.activities

import com.selterex.app.ads.AdController

private object LocalAdControllerProviderDefault : (() -> AdController) {
    override fun invoke(): AdController =
        error("LocalAdControllerProvider not found")
}
