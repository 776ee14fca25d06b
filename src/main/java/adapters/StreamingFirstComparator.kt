/*
 * Sorts codec requests with streaming delivery first by swapping the comparison arguments.
 */
package adapters

import java.util.Comparator

class StreamingFirstComparator : Comparator<CodecRequest> {
    override fun compare(a: CodecRequest, b: CodecRequest) =
        compareValues(b.delivery == "streaming", a.delivery == "streaming")
}
