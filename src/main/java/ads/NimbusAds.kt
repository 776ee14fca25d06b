package ads

/** The logger name under which the Nimbus SDK's set-up messages are logged. */
object NimbusAds
