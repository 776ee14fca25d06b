package adconfig

/**
 * What an AdMob view slot shows (AdViewLoader, AdViewListener): a banner's container takes the
 * loaded ad's height, a native ad's ([ads2.NativeAdContentConfig]) keeps its own.
 */
interface AdContentConfig
