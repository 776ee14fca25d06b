/*
 * Holds paragraph-level text settings as an immutable value, with alignment, direction, line
 * height, line break and hyphens kept as Int or Long codes that the UnitValues and describe
 * helpers compare and render. The constructor rejects a negative line height. merge passes the
 * other style's fields to ParagraphStyleMerge. equals, hashCode and toString all cover the same
 * nine fields.
 */
package text.paragraph

import checks.Preconditions
import hashing.HashCodes
import style.AlignValues
import style.DirectionValues
import style.HyphenValues
import style.Indent
import style.LineBreakValues
import style.LineHeightSpec
import style.MotionSpec
import unit.UnitValues

/**
 * Styling applied at paragraph level.
 * Use [merge] to combine this with another [ParagraphStyle].
 */
class ParagraphStyle constructor(
    @JvmField public val textAlign: Int,
    @JvmField public val textDirection: Int,
    @JvmField public val lineHeight: Long,
    @JvmField public val textIndent: Indent?,
    @JvmField public val platformStyle: PlatformParagraphStyle?,
    @JvmField public val lineHeightStyle: LineHeightSpec?,
    @JvmField public val lineBreak: Int,
    @JvmField public val hyphens: Int,
    @JvmField public val textMotion: MotionSpec?
) : StyleAnnotation {

    init {
        // UNSPECIFIED skips the check. Any other value must give a float of at least zero, and NaN
        // fails too, because every comparison with NaN is false, which makes the negated test
        // true.
        if (!UnitValues.equal(lineHeight, UnitValues.UNSPECIFIED) && !(UnitValues.floatValue(lineHeight) >= 0f)) {
            Preconditions.fail("lineHeight can't be negative (${UnitValues.floatValue(
                lineHeight)})")
        }
    }

    /**
     * Combine with another ParagraphStyle.
     */
    public fun merge(other: ParagraphStyle?):  ParagraphStyle {
        // A null argument returns this same instance, not a copy.
        if(other == null)   return this
        // Only the other style's fields are passed, with this as the receiver, so the rule for
        // which value wins is decided inside ParagraphStyleMerge.
        return ParagraphStyleMerge.merge(this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent, other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false
        // lineHeight is compared through UnitValues.equal rather than ==; the other codes and
        // references are compared directly.
        return textAlign == other.textAlign &&
            textDirection == other.textDirection &&
            UnitValues.equal(lineHeight, other.lineHeight) &&
            textIndent == other.textIndent &&
            platformStyle == other.platformStyle &&
            lineHeightStyle == other.lineHeightStyle &&
            lineBreak == other.lineBreak &&
            hyphens == other.hyphens && textMotion == other.textMotion
    }

    public override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, and a null reference
        // contributes 0.
        var result = textAlign.hashCode() * 31
        result = HashCodes.combineInt(textDirection, result, 31)
        result = HashCodes.combineLong(result, 31, lineHeight)
        result = (result + (textIndent?.hashCode() ?: 0)) * 31
        result = (result + (platformStyle?.hashCode() ?: 0)) * 31
        result = (result + (lineHeightStyle?.hashCode() ?: 0)) * 31
        result = HashCodes.combineInt(lineBreak, result, 31)
        result = HashCodes.combineInt(hyphens, result, 31)
        return result + (textMotion?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        return "ParagraphStyle(textAlign=${AlignValues.describe(
            textAlign)}, textDirection=" +
            "${DirectionValues.describe(textDirection)}, lineHeight=${UnitValues.describe(
                lineHeight)}, textIndent=$textIndent, platformStyle=$platformStyle, " +
            "lineHeightStyle=$lineHeightStyle, lineBreak=${LineBreakValues.describe(
                lineBreak)}, hyphens=${HyphenValues.describe(hyphens)}, " +
            "textMotion=$textMotion)"
    }
}
