package app.settings2

class ChannelSetSaver(
    private val owner: SettingsStore,
    private val value: Set<*>,
    private val mode: Int
) {
    suspend operator fun invoke() {
        // Waits until the edit with ChannelSetWriter returns; mode is passed on unchanged.
        owner.getDataStore3(owner.context).edit(ChannelSetWriter(owner, value, mode))
    }
}
