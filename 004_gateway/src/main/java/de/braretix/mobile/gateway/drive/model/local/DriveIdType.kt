package de.braretix.mobile.gateway.drive.model.local

/**
 * The nature of an id, added to the id as prefix.
 *
 * The names of the enum items itself are also used as prefix.
 */
enum class DriveIdType {
  DOCUMENT,
  DRIVE_DOCUMENT,
  SHARE;

  companion object {
    /**
     * Whether the part before the first comma names the given type, or there is no such prefix.
     */
    fun String.hasDriveIdTypeOrNoType(type: DriveIdType): Boolean {
      // With no comma the prefix is empty, so "abc" passes for every type.
      val prefix = this.substringBefore(",", "")
      return if (prefix.isEmpty()) {
        true
      } else {
        // An unknown prefix such as "X,abc" gives null and so fails.
        idTypeOrNull(prefix) == type
      }
    }

    fun String.addDriveIdType(type: DriveIdType): String =
      if (startsWith(type.name)) this else "$type,$this"

    fun String.removeDriveIdType(): String {
      val type = idTypeOrNull(this) ?: return this
      // "DOCUMENT,x" gives "x".
      return substringAfter("$type,")
    }

    private fun idTypeOrNull(s: String): DriveIdType? {
      // The first entry whose name starts the string wins, so entry order matters if one name ever
      // prefixes another.
      return DriveIdType.entries.find { s.startsWith(it.name) }
    }
  }
}
