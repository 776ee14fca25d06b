package adapters

/** The `<Ad>` element of a VAST document ([VastDocument.ad]). */
class EventPayload
