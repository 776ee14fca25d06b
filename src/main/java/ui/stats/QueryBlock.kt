/*
 * Bundles stand-alone helpers with a set of interface implementations. The helpers pick a winner
 * from two stat values or two records, build Android typefaces, resolve an erased type, build a
 * view-model provider and turn a prefixed result into a record. The `variant` value chosen at
 * construction decides which typeface path `a` and `b` take. The other overrides forward to other
 * code, log, or do nothing. No mutable state is shared, so the methods can be called in any order.
 */
package ui.stats

import A1.d0_2
import Ab.V_2
import Ab.W_2
import Ab.e0_2
import Ka.P
import S2.B_2
import S2.H_2
import S2.m_2
import S2.p_2
import U.i0_2
import Z4.z0_2
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.b0_2
import androidx.lifecycle.f0_2
import com.google.android.gms.internal.play_billing.zzlk
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.selterex.domain.model.stats.StatsOrder
import com.selterex.domain.model.stats.isOrderAscending
import com.selterex.domain.model.stats.isOrderDescending
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import numbers.sortValueForAscending
import numbers.sortValueForDescending
import r.O_2
import winner.Winner

/**
 * `variant` is fixed at construction. Only the value 12 changes behaviour: it sends `a` and `b`
 * through `createTypeface`, and every other value uses `createTypefaceFromStyle`.
 */
class QueryBlock(@JvmField val variant: Int) : p_2, u6.a_2, W5.e_2, T3.b_2, X0.o_2, X0.p_2, i5.e_2, n2.b_2, a6.a_2 {
    companion object {
        @JvmField
        val DEFAULT = QueryBlock(3)

        @JvmField
        val ALTERNATE = QueryBlock(5)

        @JvmStatic
        fun resolveWinnerByOrder(awayValue: String?, homeValue: String?, order: StatsOrder): Winner {
            // A missing value, a blank value, or a value starting with "-" (such as a negative
            // number or a dash placeholder) gives no winner, so nothing is parsed.
            if (awayValue.isNullOrBlank() || homeValue.isNullOrBlank() || awayValue.startsWith("-") || homeValue.startsWith("-")) return Winner.None
            
            // In descending order the larger sort value wins. In ascending order the comparison is
            // reversed, so a larger home value means Away wins. An order that is neither returns
            // None.
            if (isOrderDescending(order)) {
                val awayNum = sortValueForDescending(awayValue)
                val homeNum = sortValueForDescending(homeValue)
                if (homeNum > awayNum) return Winner.Home
                if (awayNum > homeNum) return Winner.Away
            } else if (isOrderAscending(order)) {
                val awayNum = sortValueForAscending(awayValue)
                val homeNum = sortValueForAscending(homeValue)
                if (homeNum > awayNum) return Winner.Away
                if (awayNum > homeNum) return Winner.Home
            }
            return Winner.None
        }

        @JvmStatic
        fun resolveWinnerByRecord(awayRecord: String?, homeRecord: String?, isPoints: Boolean): Winner {
            if (awayRecord.isNullOrBlank() || homeRecord.isNullOrBlank()) return Winner.None
            
            // Records are read as "W-L-T". Any missing or non-numeric part counts as 0, so "7" is
            // read as 7-0-0.
            val homeParts = homeRecord.split("-")
            val awayParts = awayRecord.split("-")
            
            val awayW = awayParts.getOrNull(0)?.toIntOrNull() ?: 0
            val awayL = awayParts.getOrNull(1)?.toIntOrNull() ?: 0
            val awayTOT = awayParts.getOrNull(2)?.toIntOrNull() ?: 0
            
            val homeW = homeParts.getOrNull(0)?.toIntOrNull() ?: 0
            val homeL = homeParts.getOrNull(1)?.toIntOrNull() ?: 0
            val homeTOT = homeParts.getOrNull(2)?.toIntOrNull() ?: 0
            
            if (isPoints) {
                // Points are two per win plus one per tie. For example, "10-5-2" gives 10*2+2 =
                // 22.
                val fAwayPoints = awayW * 2 + awayTOT
                val fHomePoints = homeW * 2 + homeTOT
                
                if (fHomePoints > fAwayPoints) return Winner.Home
                if (fHomePoints < fAwayPoints) return Winner.Away
                return Winner.None
            }
            
            // Points per game divides points by the maximum possible (games*2). For example,
            // "10-5-2" gives 22/34 ≈ 0.647. A 0-0-0 record gives 0/0 = NaN, and every comparison
            // with NaN is false, so the result is None.
            val fAwayPPG = (awayW * 2 + awayTOT).toFloat() / ((awayW + awayL + awayTOT) * 2)
            val fHomePPG = (homeW * 2 + homeTOT).toFloat() / ((homeW + homeL + homeTOT) * 2)
            
            if (fHomePPG > fAwayPPG) return Winner.Home
            if (fHomePPG < fAwayPPG) return Winner.Away
            return Winner.None
        }

        @JvmStatic
        fun resolveErasedType(
            owner: P,
            typeAttr: Ya.a_2,
            typeParameterUpperBoundEraser: d0_2,
            erasedUpperBound: Ab.B_2,
        ): V_2 {
            var attr = typeAttr
            // An attribute whose `c` flag is false is replaced by `attr.b(1)` before its `b` value
            // is inspected.
            if (!attr.c) {
                attr = attr.b(1)
            }
            // A result of 2 returns early with kind 1. A result of 0 or 1 falls through to the
            // owner check, and any other value throws.
            when (i0_2.c(attr.b)) {
                0, 1 -> {}
                2 -> return W_2(1, erasedUpperBound)
                else -> throw NoWhenBranchMatchedException()
            }
            when (owner.D()) {
                1, 3 -> {}
                2 -> return W_2(1, qb.d_2.e(owner).m())
                else -> throw NullPointerException()
            }
            // A bound that still has type parameters returns kind 3. Only a parameterless bound
            // reaches `e0_2.k`.
            val parameters = erasedUpperBound.t0().parameters
            if (parameters.isNotEmpty()) {
                return W_2(3, erasedUpperBound)
            }
            return e0_2.k(owner, attr)
        }

        @JvmStatic
        fun createViewModelProvider(
            owner: f0_2,
            factory: b0_2 = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelProviderFactory else p2.b_2.a,
        ): androidx.lifecycle.d0_2 {
            // The extras follow the same rule as the factory default: owners that implement `l_2`
            // supply their own, and all others get `n2.a_2.b`.
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else n2.a_2.b
            return androidx.lifecycle.d0_2(owner.viewModelStore, factory, extras)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: X0.k_2, style: Int): Typeface {
            // Style 0 with weight `d` and no family is answered directly with Typeface.DEFAULT,
            // with no lookup.
            if (style == 0 && weight == X0.k_2.d && familyName.isNullOrEmpty()) return Typeface.DEFAULT
            val baseTf = when {
                // The family is created plain, then the numeric weight is applied, with italic set
                // only when style is 1.
                familyName != null -> Typeface.create(familyName, 0)
                else -> Typeface.DEFAULT
            }
            return Typeface.create(baseTf, weight.a, style == 1)
        }

        @JvmStatic
        fun createTypefaceFromStyle(familyName: String?, weight: X0.k_2, style: Int): Typeface {
            if (style == 0 && weight == X0.k_2.d && familyName.isNullOrEmpty()) return Typeface.DEFAULT
            // Weight and style are merged into one Android style constant, which is then used with
            // either the named family or the default family.
            val androidStyle = wa.a_2.z(weight, style)
            return if (!familyName.isNullOrEmpty()) {
                Typeface.create(familyName, androidStyle)
            } else {
                Typeface.defaultFromStyle(androidStyle)
            }
        }

        @JvmStatic
        fun formatRecordOffsets(record: String?): String {
            if (record == null) return "0-0-0"
            return when {
                // The numeric suffix is placed into the win, loss or tie slot. For example, "W3"
                // becomes "3-0-0" and "OTL2" becomes "0-0-2", the same three-part shape that
                // `resolveWinnerByRecord` parses.
                record.startsWith("W") -> "${record.substring(1)}-0-0"
                record.startsWith("L") -> "0-${record.substring(1)}-0"
                record.startsWith("T") -> "0-0-${record.substring(1)}"
                record.startsWith("OTL") -> "0-0-${record.substring(3)}"
                else -> "0-0-0"
            }
        }
    }

    /**
     * Sets variant 10, so the typeface overrides of an instance made this way take the style-based
     * path.
     */
    constructor() : this(10) {
        r.r_2(16)
        val groups = O_2.a
        r.G_2()
    }

    override fun a(weight: X0.k_2, style: Int): Typeface {
        return when (variant) {
            12 -> createTypeface(null, weight, style)
            else -> createTypefaceFromStyle(null, weight, style)
        }
    }

    override fun apply(input: Any?): Any? {
        // Any input that is not a `zzlk` throws ClassCastException.
        val taskSnapshot = input as zzlk
        return taskSnapshot.zzh()
    }

    override fun b(familyName: X0.m_2, weight: X0.k_2, style: Int): Typeface {
        when (variant) {
            12 -> return createTypeface("sans-serif", weight, style)
            else -> {
                val fallback = run {
                    // Weights are bucketed by hundreds. For example, 500 → 5 →
                    // "sans-serif-medium", and 650 → 6 → plain "sans-serif".
                    val weightVal = weight.a / 100
                    when {
                        weightVal in 0..1 -> "sans-serif-thin"
                        weightVal in 2..3 -> "sans-serif-light"
                        weightVal == 4 -> "sans-serif"
                        weightVal == 5 -> "sans-serif-medium"
                        weightVal in 6..7 -> "sans-serif"
                        weightVal in 8..10 -> "sans-serif-black"
                        else -> "sans-serif"
                    }
                }
                var tf: Typeface? = null
                if (fallback.isNotEmpty()) {
                    val candidate = createTypefaceFromStyle(fallback, weight, style)
                    // Only keep the named family when it resolves to something other than the plain default
                    if (candidate != Typeface.create(Typeface.DEFAULT, wa.a_2.z(weight, style)) &&
                        candidate != createTypefaceFromStyle(null, weight, style)
                    ) {
                        tf = candidate
                    }
                }
                // If the named fallback family produced nothing distinct from the default
                // typeface, plain "sans-serif" with the same weight and style is used.
                return tf ?: createTypefaceFromStyle("sans-serif", weight, style)
            }
        }
    }

    override fun d(container: z0_2): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun e(event: Bundle?) {
        // The message is written only when debug logging (level 3) is enabled for the Crashlytics
        // tag. The event bundle itself is ignored.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun f(applicationContext: T3.a_2): T3.c_2 {
        // The `c`, `d` and `e` fields are cast to their expected types, so a mismatched field
        // throws ClassCastException here.
        return U3.g_2(
            applicationContext.c as Context,
            applicationContext.d as String,
            applicationContext.e as A6.b_2,
            applicationContext.a,
            applicationContext.b,
        )
    }

    /**
     * Intentionally empty: the value is ignored.
     */
    override fun k(value: B_2) {
    }

    override fun m() {
    }

    override fun r(width: Int, height: Int): H_2 {
        // Returns a new `m_2` on every call. Width and height are not used.
        return m_2()
    }
}
