/*
 * Names general actions and document-specific read, write, delete and download actions.
 */
package de.braretix.mobile.gateway.drive.model.local

enum class DocumentActions {
    READ,
    WRITE,
    MANAGE,

    DOCUMENT_READ,
    DOCUMENT_WRITE,
    DOCUMENT_DELETE,
    DOCUMENT_DOWNLOAD,
}
