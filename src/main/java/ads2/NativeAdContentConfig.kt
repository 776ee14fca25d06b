package ads2

import adconfig.AdContentConfig

/** A native ad slot's content: its container keeps the height it was given. */
data object NativeAdContentConfig : AdContentConfig
