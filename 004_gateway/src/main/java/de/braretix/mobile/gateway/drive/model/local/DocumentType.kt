/*
 * Marks a drive document as either a file or a folder.
 */
package de.braretix.mobile.gateway.drive.model.local

enum class DocumentType {
    FILE,
    FOLDER
}
