/*
 * Converts BottomSheetSelectorState.Option to and from a JSON object with the short keys l for the
 * label and c for the color. Reading requires l and treats c as optional. A bit mask records
 * whether c was seen, so that an absent color falls back to the constructor's default. Writing
 * emits both keys through their adapters.
 */
package com.selterex.app.compose.component

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomSheetSelectorState_OptionJsonAdapter(moshi: Moshi) : JsonAdapter<BottomSheetSelectorState.Option>() {
  private final val options: JsonReader.Options
  private final val labelAdapter: JsonAdapter<String>

  private final val colorAdapter: JsonAdapter<Long?>

  @Volatile
  private final var constructorRef: Constructor<BottomSheetSelectorState.Option>? = null

  init {
    this.options = JsonReader.Options.of("l", "c")
    this.labelAdapter = moshi.adapter(String::class.java, emptySet(), "label")
    // javaObjectType requests the boxed Long adapter, which accepts null, so an explicit "c": null
    // is read as a null color.
    this.colorAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "color")
  }

  override fun toString(): String = "GeneratedJsonAdapter(BottomSheetSelectorState.Option)"

  override fun fromJson(reader: JsonReader): BottomSheetSelectorState.Option {
    reader.beginObject()
    var label: String? = null
    var color: Long? = null
    // Bit 1 is cleared once "c" was read, so the default value of color is not used.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = labelAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("label", "l", reader)
        1 -> {
          color = colorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -3 means every defaulted parameter was supplied, so the plain constructor is
    // enough; {"l":"a","c":5} takes this branch.
    if (mask0 == (1 shl 1).inv()) {
      return BottomSheetSelectorState.Option(
        label = label ?: throw Util.missingProperty("label", "l", reader),
        color = color
      )
    } else {
      // Here {"l":"a"} left the mask at -1, so the constructor taking the mask and a marker is
      // used, and set bit 1 makes it apply color's default of null.
      val localConstructor = this.constructorRef
        ?: BottomSheetSelectorState.Option::class.java.getDeclaredConstructor(
          String::class.java,
          Long::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // The label check sits in both branches, so a missing l throws whichever constructor is
      // chosen.
      return localConstructor.newInstance(
        label ?: throw Util.missingProperty("label", "l", reader),
        color,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomSheetSelectorState.Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("l")
    labelAdapter.toJson(writer, value_.label)
    writer.name("c")
    colorAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
