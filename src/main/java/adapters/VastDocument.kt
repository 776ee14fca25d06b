/*
 * Holds a parsed VAST document's version and ad payload, with equality and hash code based on
 * both.
 */
package adapters

class VastDocument {
    /**
     * Must be set before equals, hashCode or toString, which read it and throw otherwise.
     */
    lateinit var version: String
    var ad: EventPayload? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VastDocument) return false
        if (version != other.version) return false
        if (ad != other.ad) return false
        return true
    }

    override fun hashCode(): Int = version.hashCode() * 31 + (ad?.hashCode() ?: 0)

    override fun toString(): String = "VastDocument(version=$version, ad=$ad)"
}
