/*
 * Reads and writes ProtoData for the store as one shared Serializer. Before anything has been
 * written, the proto's default instance serves as the initial value.
 */
package app.proto

import store.Serializer
import store.StoreOutputStream

import androidx.datastore.core.CorruptionException
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException

import java.io.FileInputStream

object ProtoSerializer : Serializer<ProtoData> {

    override val defaultValue: ProtoData = ProtoData.getDefaultInstance()

    /**
     * Only a proto parse failure becomes a CorruptionException, which keeps the original as its
     * cause. Other read errors propagate unchanged.
     */
    @Throws(CorruptionException::class)
    override fun readFrom(input: FileInputStream): ProtoData =
        try {
            ProtoData.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }

    override fun writeTo(t: ProtoData, output: StoreOutputStream) {
        t.writeTo(output)
    }
}
