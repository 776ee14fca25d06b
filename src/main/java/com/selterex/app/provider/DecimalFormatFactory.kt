package com.selterex.app.provider

import java.text.DecimalFormat

/** Initializer for `decimal1`: returns a `DecimalFormat("#,##0.0")` with one decimal place. */
private object DecimalFormatFactory : () -> DecimalFormat {

  override fun invoke(): DecimalFormat {
    // Uses grouping and one fixed decimal, so 1234.56 formats as 1,234.6.
    return DecimalFormat("#,##0.0")
  }
}
