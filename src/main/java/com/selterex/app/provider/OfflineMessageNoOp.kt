package com.selterex.app.provider

/** No-op callback used by `Messaging.checkNotifyOfflineMessage`. */
private object OfflineMessageNoOp : () -> Unit {

  /**
   * Does nothing, so the caller runs no follow-up action.
   */
  override fun invoke() {
  }
}
