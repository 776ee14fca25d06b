/*
 * Converts BottomSheetSelectorState to and from a JSON object with the keys title, options and
 * selectedIndex. Each field goes through an adapter looked up from the given Moshi once, at
 * construction. Reading accepts the keys in any order, skips unknown ones and throws if any of the
 * three is null or absent. Writing emits all three in a fixed order.
 */
package com.selterex.app.compose.component

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BottomSheetSelectorStateJsonAdapter(moshi: Moshi) : JsonAdapter<BottomSheetSelectorState>() {
  private final val options: JsonReader.Options
  private final val titleAdapter: JsonAdapter<String>
  private final val optionsAdapter: JsonAdapter<List<BottomSheetSelectorState.Option>>
  private final val selectedIndexAdapter: JsonAdapter<Int>

  init {
    // The position of each name here is the number selectName returns, so the 0, 1 and 2 branches
    // in fromJson depend on this order.
    this.options = JsonReader.Options.of("title", "options", "selectedIndex")
    this.titleAdapter = moshi.adapter(String::class.java, emptySet(), "title")
    // Resolved as List<Option>, so each element goes through whatever adapter Moshi finds for
    // Option.
    this.optionsAdapter = moshi
      .adapter(
        Types.newParameterizedType(
          List::class.java, BottomSheetSelectorState.Option::class.java
        ), emptySet(), "options"
      )
    this.selectedIndexAdapter = moshi.adapter(Int::class.java, emptySet(), "selectedIndex")
  }

  override fun toString(): String = "GeneratedJsonAdapter(BottomSheetSelectorState)"

  override fun fromJson(reader: JsonReader): BottomSheetSelectorState {
    reader.beginObject()
    var title: String? = null
    var optionList: List<BottomSheetSelectorState.Option>? = null
    var selectedIndex: Int? = null
    // Values land in nullable locals first; a repeated key simply overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> optionList = optionsAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("options_", "options", reader)
        2 -> selectedIndex = selectedIndexAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("selectedIndex", "selectedIndex", reader)
        -1 -> {
          // selectName gave -1 for a name outside the three, so both name and value are skipped to
          // keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means the key never appeared, reported as a missing property; for example
    // {"title":"t","options":[]} fails on selectedIndex.
    return BottomSheetSelectorState(
      title = title ?: throw Util.missingProperty("title", "title", reader),
      options = optionList ?: throw Util.missingProperty("options_", "options", reader),
      selectedIndex = selectedIndex
        ?: throw Util.missingProperty("selectedIndex", "selectedIndex", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BottomSheetSelectorState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("selectedIndex")
    selectedIndexAdapter.toJson(writer, value_.selectedIndex)
    writer.endObject()
  }
}
