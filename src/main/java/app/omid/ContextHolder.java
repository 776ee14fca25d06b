/*
 * Shared singleton slot for the application Context; appContext is null until some code assigns
 * it.
 */
package app.omid;

import android.content.Context;

public final class ContextHolder {
    public static final ContextHolder instance = new ContextHolder();
    public Context appContext;
}
