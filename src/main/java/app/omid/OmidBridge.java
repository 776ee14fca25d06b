/*
 * Builds JavaScript calls to a page's omidBridge object and runs them in a WebView. callOmidMethod
 * formats the call and hands it to evaluateScript, either directly or by posting a ScriptRunnable
 * to the view's handler when called from another thread.
 */
package app.omid;

import omidcore.ScriptRunnable;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public final class OmidBridge {
    public static final OmidBridge instance = new OmidBridge();

    /**
     * Does nothing for a null view or a null or empty script; if evaluateJavascript throws
     * IllegalStateException, the same script runs as a javascript: URL instead, and the result is
     * discarded either way.
     */
    public static void evaluateScript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException e) {
                webView.loadUrl("javascript: " + script);
            }
        }
    }

    public final void callOmidMethod(WebView webView, String methodName, Object... args) {
        if (webView != null) {
            StringBuilder builder = new StringBuilder(128);
            // The guard makes the call a no-op on pages without omidBridge. Example: setState with
            // "foregrounded" and "abc" gives
            // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded","abc")}.
            builder.append("if(window.omidBridge!==undefined){omidBridge.");
            builder.append(methodName);
            builder.append("(");
            if (args.length > 0) {
                for (Object arg : args) {
                    String strArg;
                    if (arg == null) {
                        strArg = "null";
                        builder.append(strArg);
                    } else if (!(arg instanceof String)) {
                        // Non-string values such as numbers and booleans go in through their
                        // toString form, unquoted.
                        builder.append(arg);
                    } else {
                        strArg = arg.toString();
                        // JSON objects are passed as they are, other strings get quoted
                        if (!strArg.startsWith("{")) {
                            builder.append('"');
                            builder.append(strArg);
                            builder.append('"');
                        } else {
                            builder.append(strArg);
                        }
                    }

                    builder.append(",");
                }

                // Drops the trailing comma; skipped when there are no arguments, so the call
                // becomes name().
                builder.setLength(builder.length() - 1);
            }

            String script = builder.append(")}").toString();
            Handler handler = webView.getHandler();
            // Scripts must run on the WebView's own thread
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new ScriptRunnable(this, webView, script, 1));
                return;
            }

            evaluateScript(webView, script);
        }
    }
}
