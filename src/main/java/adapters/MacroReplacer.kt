package adapters

import kotlin.jvm.internal.Lambda
import core.UrlHolder
import macros.MacroRegistry
import macros.MacroType
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * Token based macro replacement.
 *
 * Supported [MacroType] tokens are replaced with their current values.
 */
class MacroReplacer(val macros: LinkedHashMap<MacroType, String>, val mode: Int) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * Mode 0 replaces every bracketed token in a [UrlHolder]'s url; any other mode returns the
     * value for a single matched token, or "-1" when the token is unknown or unsupported.
     */
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(obj: Any?): Any {
        // Nonzero mode handles one regex match at a time, as passed in from mode 0.
        if (mode != 0) {
            obj as MatchResult
            var macroToReplace: MacroType? = null
            for (macroType in MacroType.values()) {
                // The match includes the brackets and is upper-cased with Locale.ROOT, so lookup
                // ignores case.
                if (macroType.token == obj.value.uppercase(Locale.ROOT)) {
                    macroToReplace = macroType
                    break
                }
            }
            return if (macroToReplace != null && macroToReplace.supported) {
                this.macros[macroToReplace] ?: "-1"
            } else {
                "-1"
            }
        } else {
            obj as UrlHolder
            // Caller values override defaults for the same key because the right operand of +
            // wins.
            val macros = LinkedHashMap(MacroRegistry.defaultMacros() + this.macros)

            // The lazy group makes "[A][B]" give two matches instead of one spanning both.
            val replaced = Pattern.compile("\\[(.*?)]").toRegex()
                .replace(StringBuilder(obj.url), MacroReplacer(macros, 1) as (MatchResult) -> CharSequence)
            return UrlHolder(replaced)
        }
    }
}
