/*
 * Models one notification sync change: an update carries an item, and a delete carries an id, each
 * tagged with the kind of data it touches.
 */
package de.braretix.mobile.gateway.notification.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import de.braretix.mobile.gateway.app.model.local.AppTheme

/**
 * Jackson tells Update from Delete by which properties are present.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
sealed interface Change {
  val operation: Operation

  val type: Type

  enum class Operation {
    UPDATE,
    DELETE,
  }

  enum class Type {
    NOTIFICATION,
    NOTIFICATIONS_COUNT,
    APP_THEME,
  }

  data class Update(
    val item: Any,
    override val type: Type,
  ) : Change {
    /**
     * The operation is derived from the subclass rather than stored, so the two cannot disagree.
     */
    override val operation: Operation
      get() = Operation.UPDATE
  }

  data class Delete(
    val id: String,
    override val type: Type,
  ) : Change {
    override val operation: Operation
      get() = Operation.DELETE
  }

  companion object {
    /**
     * Wraps an app theme as an APP_THEME update of the kind that toChangeList appends.
     */
    fun AppTheme.toUpdateChange() = Update(this, Type.APP_THEME)
  }
}
