/*
 * Model-side attachment kinds, separate from the generated type the mapper switches on.
 */
package de.braretix.mobile.gateway.news.model

enum class AttachmentType {
    IMAGE, DOCUMENT, VIDEO
}
