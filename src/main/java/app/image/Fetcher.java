/*
 * Declares fetch, which takes a Continuation and returns an untyped result.
 */
package app.image;

import ja.Continuation;

public interface Fetcher {
    public Object fetch(Continuation continuation);
}
