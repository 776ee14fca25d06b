package ads2

/** Where an ad goes: each placement has its own waterfall (AdWaterfallConfig's slot lists). */
enum class AdPlacement {
    Native,
    Rectangle,
    Banner,
    Interstitial,
}
