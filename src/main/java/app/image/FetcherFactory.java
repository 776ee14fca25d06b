/*
 * Builds a Fetcher from a data object, an image request and image options.
 */
package app.image;

import E4.ImageRequest;

import q4.ImageOptions;

public interface FetcherFactory {
    public Fetcher create(Object data, ImageRequest request, ImageOptions options);
}
