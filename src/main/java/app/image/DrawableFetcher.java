/*
 * Turns an in-memory input into a fetch result chosen by kind, and tags every result
 * DataSource.MEMORY. Bitmaps and drawables become a DrawableFetchResult wrapping a drawable. Byte
 * arrays and byte buffers become an ImageFetchResult over an ImageSource that uses the request's
 * file system. The input is cast to the type its kind expects, so a mismatch throws
 * ClassCastException.
 */
package app.image;

import Cc.Buffer;
import Cc.BufferedSource;
import Cc.FileSystem;

import E4.ConfigResolver;
import E4.ImageRequest;

import F4.SizeMode;

import J5.SourceUtils;

import K4.BitmapConfigs;

import Y3.AnimatedDrawable;

import app.ui.support.UiUtils;

import ja.Continuation;

import q4.DrawableHolder;
import q4.Drawables;

import t4.ByteBufferMetadata;
import t4.DataSource;
import t4.ImageSource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.ByteBuffer;

public final class DrawableFetcher implements Fetcher {
    public final int kind;
    public final Object input;
    public final ImageRequest request;

    public DrawableFetcher(Object object, ImageRequest imageRequest, int kind) {
        this.kind = kind;
        this.input = object;
        this.request = imageRequest;
    }

    // kind: 0 = bitmap, 1 = byte array, 2 = byte buffer, otherwise a drawable
    @Override
    public final Object fetch(Continuation continuation) {
        Object input = this.input;
        ImageRequest request = this.request;
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) input;
                Resources resources = request.context.getResources();
                // Wrapped with the request context's resources; the flag stays false because no
                // conversion takes place.
                DrawableHolder holder = Drawables.wrap(new BitmapDrawable(resources, bitmap));
                DataSource dataSource = DataSource.MEMORY;
                return new DrawableFetchResult(holder, false, dataSource);
            }
            case 1: {
                Buffer buffer = new Buffer();
                // The array's bytes are copied into a new Buffer, and no metadata is attached.
                buffer.write((byte[]) input);
                FileSystem fileSystem = request.fileSystem;
                ImageSource source = new ImageSource(buffer, fileSystem, null);
                DataSource dataSource = DataSource.MEMORY;
                return new ImageFetchResult(source, null, dataSource);
            }
            case 2: {
                ByteBuffer byteBuffer = (ByteBuffer) input;
                // ByteBufferSource reads from a slice, so decoding doesn't move the input buffer's
                // own position.
                BufferedSource source = SourceUtils.buffer(new ByteBufferSource(byteBuffer));
                FileSystem fileSystem = request.fileSystem;
                // The input buffer itself also travels with the source as its metadata.
                ByteBufferMetadata byteBufferMetadata = new ByteBufferMetadata(byteBuffer);
                ImageSource imageSource = new ImageSource(source, fileSystem, byteBufferMetadata);
                DataSource dataSource = DataSource.MEMORY;
                return new ImageFetchResult(imageSource, null, dataSource);
            }
            default: {
                Drawable drawable = (Drawable) input;
                Bitmap.Config[] bitmapConfigs = BitmapConfigs.configs;
                boolean converted = drawable instanceof VectorDrawable || drawable instanceof AnimatedDrawable;
                // vector and animated drawables are rasterized into a bitmap
                if (converted) {
                    // Drawn with the config resolved from the request and with its size and scale;
                    // sizing is inexact only when sizeMode is INEXACT.
                    Bitmap bitmap = UiUtils.toBitmap(drawable, ConfigResolver.resolve(request), request.size, request.scale, request.sizeMode == SizeMode.INEXACT);
                    Resources resources = request.context.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                DrawableHolder holder = Drawables.wrap(drawable);
                DataSource dataSource = DataSource.MEMORY;
                // converted is true only for vector and animated drawables, which were replaced by
                // a bitmap above.
                return new DrawableFetchResult(holder, converted, dataSource);
            }
        }
    }
}
