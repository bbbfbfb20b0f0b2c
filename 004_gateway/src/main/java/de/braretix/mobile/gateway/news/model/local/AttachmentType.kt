/*
 * Closed set of three attachment kinds: image, document and video.
 */
package de.braretix.mobile.gateway.news.model.local

enum class AttachmentType {
    IMAGE,
    DOCUMENT,
    VIDEO,
}
