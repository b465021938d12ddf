/*
 * Key that pairs an ImageVector with config flags. Two keys are equal only when both parts are
 * equal, and the hash is 31 × vector hash + flags, so equal keys always hash alike.
 */
package app.vector.cache

import androidx.compose.ui.graphics.vector.ImageVector

class ImageVectorKey(
    val imageVector: ImageVector,
    val configFlags: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVectorKey) return false

        if (imageVector != other.imageVector) return false
        if (configFlags != other.configFlags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageVector.hashCode()
        result = 31 * result + configFlags
        return result
    }

    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
