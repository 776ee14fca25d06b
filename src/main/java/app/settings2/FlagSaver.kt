package app.settings2

class FlagSaver(
    private val owner: SettingsStore,
    private val value: Boolean,
    private val mode: Int
) {
    suspend operator fun invoke() {
        // Waits until the edit with EnabledFlagLambda returns; mode is passed on unchanged.
        owner.getDataStore3(owner.context).edit(EnabledFlagLambda(owner, value, mode))
    }
}
