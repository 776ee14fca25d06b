/*
 * Builds one shared ComposableLambda when the class loads, wrapping an AnimatedContentLambda, and
 * exposes it as DEFAULT_CONFIG.
 */
package app.config;

import app.screens.AnimatedContentLambda;
import compose.ComposableLambda;

public abstract class HashConfig {
    public static final ComposableLambda DEFAULT_CONFIG;

    static {
        AnimatedContentLambda content = new AnimatedContentLambda(2);
        DEFAULT_CONFIG = new ComposableLambda(false, 588226406, content);
    }
}
