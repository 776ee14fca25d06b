package adapters

/** A VAST media file; [delivery] is "streaming" or "progressive". */
class CodecRequest(val delivery: String?)
