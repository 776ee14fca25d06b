package com.selterex.app.compose.screen.team.standings

import com.selterex.app.provider.NavigationProvider
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to a TeamStandingsViewModel member; the bound view model is the reference's receiver.
internal class TeamStandingsScrollLambda(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Int) -> Unit {
    override fun invoke(intValue: Int) {
        // Throws ClassCastException if the bound receiver is not a TeamStandingsViewModel. The int
        // is forwarded unchanged.
        NavigationProvider.navigate((receiver as TeamStandingsViewModel).navigationProvider, intValue)
    }
}
