/*
 * Typed drive ids that accept either a raw id or one prefixed with its type and a comma. Jackson
 * builds them from a single string and writes them back as fullyQualifiedId. The prefixed types
 * strip any prefix into id, add their own prefix for fullyQualifiedId, and reject a string that
 * carries another type's prefix.
 */
package de.braretix.mobile.gateway.drive.model.local

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import de.braretix.mobile.gateway.drive.model.local.DriveIdType.Companion.addDriveIdType
import de.braretix.mobile.gateway.drive.model.local.DriveIdType.Companion.hasDriveIdTypeOrNoType
import de.braretix.mobile.gateway.drive.model.local.DriveIdType.Companion.removeDriveIdType

sealed interface DriveId {
  /**
   * The raw id without the [DriveIdType] prefix.
   */
  val id: String

  /**
   * The id with [DriveIdType] as prefix.
   */
  val fullyQualifiedId: String

  /**
   * Share("SHARE,abc") and Share("abc") both give id "abc" and fullyQualifiedId "SHARE,abc", yet
   * data-class equality compares value, so the two are not equal.
   */
  data class Share @JsonCreator constructor(val value: String) : DriveId {
    override val id: String = value.removeDriveIdType()

    @JsonValue
    override val fullyQualifiedId: String = value.addDriveIdType(idType)

    /**
     * Share("DOCUMENT,x") throws IllegalArgumentException here, because its prefix resolves to
     * DOCUMENT and not SHARE.
     */
    init {
      require(value.hasDriveIdTypeOrNoType(idType)) { "$value is not of type $idType" }
    }

    companion object {
      private val idType: DriveIdType = DriveIdType.SHARE
    }
  }

  data class DriveDocument @JsonCreator constructor(val value: String) : DriveId {
    override val id: String = value.removeDriveIdType()

    @JsonValue
    override val fullyQualifiedId: String = value.addDriveIdType(idType)

    init {
      require(value.hasDriveIdTypeOrNoType(idType)) { "$value is not of type $idType" }
    }

    companion object {
      private val idType: DriveIdType = DriveIdType.DRIVE_DOCUMENT
    }
  }

  data class Attachment @JsonCreator constructor(val value: String) : DriveId {
    override val id: String = value.removeDriveIdType()

    @JsonValue
    override val fullyQualifiedId: String = value.addDriveIdType(idType)

    init {
      require(value.hasDriveIdTypeOrNoType(idType)) { "$value is not of type $idType" }
    }

    companion object {
      private val idType: DriveIdType = DriveIdType.DOCUMENT
    }
  }

  /**
   * Has no prefix handling or check, so id, fullyQualifiedId and value are the same string.
   */
  data class TempFile @JsonCreator constructor(val value: String) : DriveId {
    override val id: String = value

    @JsonValue
    override val fullyQualifiedId: String = value
  }
}
