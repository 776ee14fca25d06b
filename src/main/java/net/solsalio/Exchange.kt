/*
 * Holds one of three unrelated configurations in a single object: an HTTP exchange driven by a
 * RequestCodec, a qualifier-resolution context, or a Context, name and callback set. Each
 * constructor stores its arguments in the same three Any? fields. Each method casts those fields
 * back to the types that one constructor stored, so a method only works on an instance built by
 * that constructor. On the HTTP path the exchange opens the request body sink and reads response
 * headers, and it reports an IOException through trackFailure; handleFailure records an error the
 * same way before passing the exchange to its call's finishExchange. The companion also works out
 * type-parameter nullability from upper bounds and flattens a tree of types into a list.
 */
package net.solsalio

import android.content.Context
import annotations.AnnotatedElement
import callbacks.HelperCallback
import calls.CallHandle
import calls.PooledConnection
import calls.RequestBodySink
import calls.RouteFinder
import codecs.RequestCodec
import components.ResolverComponents
import descriptors.ClassItem
import descriptors.TypeParam
import descriptorutils.DescriptorUtils
import http.HttpRequest
import http.ResponseBuilder
import java.io.IOException
import java.net.ProtocolException
import javamodel.JavaTypeParam
import lambdas.IndexedLambda
import lazyvalues.LazyValue
import nullability.NullabilityInfo
import nullability.NullabilityKind
import nullability.TypeWithDefaults
import qualifiednames.QualifiedName
import qualifiers.ApplicabilityType
import qualifiers.DefaultQualifiers
import resolution.ResolverContext
import typemarkers.TypeMarkerRef
import typeops.TypeOps
import types.Enhancement
import types.SimpleTypeRef
import types.TypeRef

/**
 * Holder whose fields are filled differently by each constructor: a request/response exchange
 * over a codec, a type-qualifier context, or a context/name/callback configuration.
 */
class Exchange {
    /**
     * Holds a RouteFinder, a ResolverContext or a String name, depending on the constructor;
     * getAnnotationsList casts it to ResolverContext, and that cast throws ClassCastException for
     * the other two.
     */
    @JvmField
    public val finder: Any?
    @JvmField
    public var hasFailure: Boolean = false
    /**
     * createRequestBody overwrites this with its duplex argument, whatever the constructor set.
     */
    @JvmField
    public var requestInProgress: Boolean = false
    /**
     * Holds the CallHandle, the AnnotatedElement owner or the Context; trackFailure and
     * handleFailure cast it to CallHandle.
     */
    @JvmField
    public val connection: Any?
    @JvmField
    public val codec: Any?

    constructor(owner: AnnotatedElement?, requestInProgress: Boolean, containerContext: ResolverContext, applicability: ApplicabilityType?, hasFailure: Boolean) {
        // In this form no field holds a call object, so createRequestBody, readResponseHeaders,
        // trackFailure and handleFailure fail their casts on the result; getAnnotationsList is the
        // method that reads this form.
        this.connection = owner
        this.requestInProgress = requestInProgress
        this.finder = containerContext
        this.codec = applicability
        this.hasFailure = hasFailure
    }

    public constructor(
        connection: CallHandle?,
        finder: RouteFinder,
        codec: RequestCodec?,
    ) {
        // Only this form stores a RequestCodec, which createRequestBody, getConnectTunnel,
        // readResponseHeaders and trackFailure all cast codec to.
        this.connection = connection
        this.finder = finder
        this.codec = codec
    }

    public constructor(
        context: Context?,
        name: String?,
        callback: HelperCallback,
        requestInProgress: Boolean,
        hasFailure: Boolean,
    ) {
        // The name goes into finder and the callback into codec; no method shown here casts them
        // back to String or HelperCallback.
        this.connection = context
        this.finder = name
        this.codec = callback
        this.requestInProgress = requestInProgress
        this.hasFailure = hasFailure
    }

    @Throws(ProtocolException::class)
    public fun createRequestBody(request: HttpRequest, duplex: Boolean): RequestBodySink {
        // The flag is recorded before the body is read, so it is already set even when the body is
        // missing and the !! below throws NullPointerException.
        this.requestInProgress = duplex
        val requestBody = request.body
        val contentLength = requestBody!!.contentLength()
        // The same contentLength goes both to the codec's sink and to the RequestBodySink wrapper,
        // which also receives this exchange.
        val stickyRequest = (codec as RequestCodec).openRequestSink(request, contentLength)
        return RequestBodySink(this, stickyRequest, contentLength)
    }

    public fun getConnectTunnel(): PooledConnection {
        val connection = (codec as RequestCodec).currentCarrier()
        // Any other carrier, including null, throws IllegalStateException, because null is not a
        // PooledConnection either.
        if (connection !is PooledConnection) throw IllegalStateException("no connection for CONNECT tunnels")
        return connection
    }

    /**
     * Reads the response headers from the codec and binds this exchange to the result.
     */
    @Throws(IOException::class)
    public fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        try {
            val result = (codec as RequestCodec).readHeaders(expectContinue)
            // A non-null builder gets this exchange assigned to it; a null result is returned as
            // is.
            result?.exchange = this
            return result
        } catch (e: IOException) {
            // The failure is noted on the carrier first, and then the same exception is rethrown
            // to the caller.
            trackFailure(e)
            throw e
        }
    }

    /** Collects the given type with its default qualifiers and, recursively, everything reachable from it. */
    public fun getAnnotationsList(typeMarker: TypeMarkerRef?): ArrayList<Any?> {
        val context = finder as ResolverContext
        // Forces the context's lazy default qualifiers and passes them, with the type's own
        // annotations, to the qualifier extractor; the extractor's result becomes the root's
        // qualifier data.
        val typeParameter = (context.defaultQualifiers as LazyValue).value as DefaultQualifiers
        val extractor = (context.components as ResolverComponents).qualifierExtractor
        val memberScope = extractor.extract(typeParameter, (typeMarker as TypeRef).annotations)
        val root = TypeWithDefaults(typeMarker, memberScope, null)
        // Child lookup is delegated to an IndexedLambda over this exchange, which collectRecursive
        // calls once per node.
        val children = IndexedLambda(this, 16)
        val list = ArrayList<Any?>(1)
        // The root is added first and then each child subtree in iteration order, which gives a
        // depth-first pre-order list.
        collectRecursive(root, list, children)
        return list
    }

    public fun trackFailure(e: IOException) {
        // The flag is set before the carrier is told, so it stays set even if noteFailure throws.
        this.hasFailure = true
        (codec as RequestCodec).currentCarrier().noteFailure(connection as CallHandle, e)
    }

    public companion object {
        /** Records the failure (if any) and reports the finished exchange to its call; [flags] bits 2 and 4 clear the two booleans. */
        @JvmStatic
        public fun handleFailure(exchange: Exchange, e: IOException?, flags: Int): IOException? {
            // Worked cases: flags 0 leaves doExtraWork and noRequestBody both true; flags 2 makes
            // only noRequestBody false; flags 6 makes both false; all other bits are ignored.
            var doExtraWork = true
            val noRequestBody = (flags and 2) == 0
            if ((flags and 4) != 0) {
                doExtraWork = false
            }
            val connection = exchange.connection as CallHandle
            if (e != null) {
                // A null error skips failure tracking, but the exchange is still finished.
                exchange.trackFailure(e)
            }
            // The call's finishExchange result is returned unchanged.
            return connection.finishExchange(exchange, doExtraWork, noRequestBody, e)
        }

        @JvmStatic
        public fun collectRecursive(item: Any?, list: ArrayList<Any?>, children: IndexedLambda) {
            // An item reachable through several parents is added once for each path; a null item
            // is added and is still passed to the child lookup.
            list.add(item)
            // A null result means the item has no children.
            val iterable = children.invoke(item) as Iterable<*>?
            if (iterable != null) {
                for (child in iterable) {
                    collectRecursive(child, list, children)
                }
            }
        }

        @JvmStatic
        public fun toTypeNullability(typeParameter: TypeParam): NullabilityInfo? {
            // Only Java type parameters are examined; any other TypeParam yields null.
            if (typeParameter !is JavaTypeParam) return null

            val upperBounds = typeParameter.upperBounds
            // With no bounds, or only error types among them, nothing can be inferred.
            if (upperBounds.isEmpty() ||
              upperBounds.all { TypeOps.isErrorType(it as TypeMarkerRef) }
            ) {
                return null
            }

            // If any bound already has a definite nullability from boundNullability, the raw
            // bounds are used. Otherwise, if at least one bound has an enhanced form, the list of
            // enhanced forms is used, and bounds without one are dropped. With neither, the result
            // is null.
            val unwrapped =
              if (upperBounds.any { boundNullability(it as TypeMarkerRef) != null }) {
                  upperBounds
              } else if (upperBounds.any { Enhancement.enhancedOf(it as TypeRef) != null }) {
                  collectBounds(upperBounds)
              } else {
                  return null
              }

            // The result is NULLABLE only when every chosen bound is nullable; a single non-null
            // bound makes it NOT_NULL.
            val nullability =
              if (unwrapped.all { TypeOps.isNullableType(it as TypeMarkerRef) }
              ) {
                  NullabilityKind.NULLABLE
              } else {
                  NullabilityKind.NOT_NULL
              }

            // The flag is true exactly when the enhanced list was chosen, because collectBounds
            // always builds a new list, which can never be identical to upperBounds.
            return NullabilityInfo(
              nullability,
              unwrapped !== upperBounds,
            )
        }

        private fun collectBounds(upperBounds: List<*>): List<TypeRef> {
            val unwrapped = upperBounds.mapNotNullTo(mutableListOf()) { Enhancement.enhancedOf(it as TypeRef) }
            return unwrapped
        }

        @JvmStatic
        public fun getClassDescriptor(type: SimpleTypeRef?): QualifiedName? {
            // A null type throws NullPointerException at the !!.
            val classifier = type!!.typeConstructor().classifier()

            (classifier as? ClassItem)?.let { return DescriptorUtils.qualifiedNameOf(it) }

            // Type parameters and any other classifier that is not a ClassItem give null.
            return null
        }

        @JvmStatic
        public fun boundNullability(bound: TypeMarkerRef): NullabilityKind? {
            // A flexible bound is checked at its lower end and a simple bound as itself; a type
            // that is neither makes the !! throw.
            val lower = TypeOps.asFlexible(bound)?.let { TypeOps.lowerBound(it) }
                ?: TypeOps.asSimple(bound)!!
            if (TypeOps.isMarkedNullable(lower)) return NullabilityKind.NULLABLE
            val upper = TypeOps.asFlexible(bound)?.let { TypeOps.upperBound(it) }
                ?: TypeOps.asSimple(bound)!!
            // For a simple type both ends are the same type, so the result is never null. Null
            // comes only from a flexible type whose lower end is not marked nullable and whose
            // upper end is.
            if (!TypeOps.isMarkedNullable(upper)) return NullabilityKind.NOT_NULL
            return null
        }
    }
}
