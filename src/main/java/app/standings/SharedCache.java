/*
 * Builds one shared ComposableLambda once, when the class loads, around a ScreenLambdaDispatcher
 * created with argument 4. Every user of cache gets that same instance.
 */
package app.standings;

import app.compose.ComposableLambda;
import app.ui.screens.ScreenLambdaDispatcher;

public abstract class SharedCache {
    public static final ComposableLambda cache;

    static {
        ScreenLambdaDispatcher screenLambdaDispatcher = new ScreenLambdaDispatcher(4);
        cache = new ComposableLambda(false, 1257044419, screenLambdaDispatcher);
    }
}
