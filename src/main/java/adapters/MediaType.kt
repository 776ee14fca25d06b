package adapters

/** How a companion ad is shown (getMediaType); MEDIA ones are left out. */
enum class MediaType {
    IMAGE_STATIC,
    IMAGE,
    HTML,
    IFRAME,
    MEDIA,
}
