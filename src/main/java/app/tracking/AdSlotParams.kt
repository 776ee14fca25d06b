package app.tracking

import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.code

/** Adds the ad slot's network, ad type and code to an analytics parameter map. */
fun MutableMap<String, in String>.putAdSlot(slot: AdSlot) {
    put("network", slot.network.name.lowercase())
    put("ad_type", slot.type.name.lowercase())
    put("slot", slot.code)
}
