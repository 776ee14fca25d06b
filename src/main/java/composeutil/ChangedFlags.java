package composeutil;

/**
 * The Compose runtime's updateChangedFlags for lowered Kotlin code: the runtime declares it
 * internal (published) for Kotlin, so Kotlin reaches it through this Java class.
 */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
