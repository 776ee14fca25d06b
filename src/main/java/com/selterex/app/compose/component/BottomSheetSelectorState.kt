/*
 * Holds a titled list of selectable options together with the index of the chosen one, and lets it
 * travel either as JSON through Moshi or through an Android Parcel. The Parcel form writes the
 * title, the option count, each option's record and then the index, and the CREATOR reads the
 * fields back in exactly that order, so the two methods must change together.
 */
package com.selterex.app.compose.component

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
class BottomSheetSelectorState(
  val title: String,
  val selectedIndex: Int,
  val options: List<BottomSheetSelectorState.Option>
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Two states are equal when title, options and selected index all match; options compare element
   * by element through Option's data-class equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BottomSheetSelectorState) return false
    if (title != other.title) return false
    if (options != other.options) return false
    return selectedIndex == other.selectedIndex
  }

  /**
   * Mixes the same three fields that equals compares, multiplying by 31 at each step, so equal
   * states always yield equal hashes.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + options.hashCode()
    return result * 31 + selectedIndex.hashCode()
  }

  /** JSON form of this state. */
  override fun toString(): String =
    Moshi.Builder().build().adapter(BottomSheetSelectorState::class.java).toJson(this)

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    // The count goes before the options so the creator knows how many records to read, and the
    // index goes last, after every option record.
    out.writeInt(options.size)
    for (option in options) {
      option.writeToParcel(out, flags)
    }
    out.writeInt(selectedIndex)
  }

  @JsonClass(generateAdapter = true)
  data class Option(
    @Json(name = "l") val label: String,
    @Json(name = "c") val color: Long? = null
  ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(label)
      // A 0 or 1 flag marks whether a long follows, since a Parcel int cannot hold null; color 5
      // writes 1 then 5, while a null color writes only 0.
      if (color == null) out.writeInt(0)
      else {
        out.writeInt(1)
        out.writeLong(color)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
          val label = parcel.readString()!!
          val color = if (parcel.readInt() == 0) null else parcel.readLong()
          return Option(label, color)
        }

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BottomSheetSelectorState> =
      object : Parcelable.Creator<BottomSheetSelectorState> {
        override fun createFromParcel(parcel: Parcel): BottomSheetSelectorState {
          val title = parcel.readString()!!
          // Reads mirror writeToParcel's order exactly, because a mismatch would shift every later
          // field.
          val size = parcel.readInt()
          val options = ArrayList<Option>(size)
          repeat(size) {
            options.add(Option.CREATOR.createFromParcel(parcel))
          }
          return BottomSheetSelectorState(title, parcel.readInt(), options)
        }

        override fun newArray(size: Int): Array<BottomSheetSelectorState?> = arrayOfNulls(size)
      }
  }
}
