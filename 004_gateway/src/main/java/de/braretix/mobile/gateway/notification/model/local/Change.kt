/*
 * Models one entry of a sync result: an update carrying a whole item or a delete carrying only its
 * id. Each entry is tagged with the kind of data it concerns, and its subclass fixes the
 * operation.
 */
package de.braretix.mobile.gateway.notification.model.local

import com.fasterxml.jackson.annotation.JsonTypeInfo
import de.braretix.mobile.gateway.app.model.local.AppTheme

/**
 * Jackson picks Update or Delete from which properties the JSON holds, item or id, so no extra
 * type tag is written.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
sealed interface Change {
    val type: Type
    val operation: Operation

    enum class Operation {
        UPDATE,
        DELETE,
    }

    enum class Type {
        NOTIFICATION,
        NOTIFICATIONS_COUNT,
        APP_THEME,
    }

    data class Update(val item: Any, override val type: Type) : Change {
        override val operation: Operation
            get() = Operation.UPDATE
    }

    data class Delete(val id: String, override val type: Type) : Change {
        override val operation: Operation
            get() = Operation.DELETE
    }

    companion object {
        /**
         * Wraps a theme as an update of type APP_THEME.
         */
        fun AppTheme.toUpdateChange(): Update {
            return Update(this, Type.APP_THEME)
        }
    }
}
