package adapters

/** What a companion ad shows. */
sealed interface CompanionResource

/** An image at [value] (a URL); [creativeType] is its MIME type when the VAST names one. */
class StaticImageResource(val value: String, val creativeType: String?) : CompanionResource

/** HTML markup shown as is. */
class HtmlResource(val html: String) : CompanionResource

/** A page loaded in an iframe from [url]. */
class IframeResource(val url: String) : CompanionResource
