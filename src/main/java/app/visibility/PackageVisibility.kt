package app.visibility

import Ka.Y_2
import Ka.Z_2
import Ka.a0_2
import Ka.e0_2

class PackageVisibility(name: String, isPublic: Boolean) : e0_2(name, isPublic) {
    /**
     * Gives 0 for this same instance, 1 for either of two specific shared instances, and -1 for
     * any other visibility. It never returns null.
     */
    override fun a(visibility: e0_2): Int? = when {
        this === visibility -> 0
        visibility === Y_2.d -> 1
        visibility === Z_2.d -> 1
        else -> -1
    }

    override fun d(): String = "public/*package*/"

    override fun l(): e0_2 = a0_2.d

    companion object {
        @JvmField
        val PACKAGE = PackageVisibility("package", isPublic = false)
    }
}
