/*
 * Exposes the drive features under /drive as HTTP endpoints. Each handler passes its parsed path,
 * query and multipart values straight to the injected DriveService and returns what the service
 * returns. Shares are listed and subscribed to, folders are listed, created or uploaded into, and
 * documents are read or deleted. Attachments are downloaded, previewed, streamed or given a video
 * teaser. The controller keeps no state; Spring must convert path segments into the typed DriveId
 * ids, while the attachment download routes take the id as a raw String.
 */
package de.braretix.mobile.gateway.drive.controller

import de.braretix.mobile.gateway.drive.model.local.AddFolderData
import de.braretix.mobile.gateway.drive.model.local.Document
import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.model.local.FolderDetails
import de.braretix.mobile.gateway.drive.model.local.Share
import de.braretix.mobile.gateway.drive.service.DriveService
import de.braretix.mobile.gateway.util.redirectOnSameHostTo
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.core.io.Resource
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController
import org.springframework.web.multipart.MultipartFile

@RestController
@RequestMapping("/drive")
class DriveController(private val driveService: DriveService) {

    /**
     * Paging uses offset and limit from the query string; with neither given, the first 20 shares
     * are requested (offset 0, limit 20).
     */
    @GetMapping("/shares")
    fun getShares(
        @RequestParam("offset", defaultValue = "0") offset: Int,
        @RequestParam("limit", defaultValue = "20") limit: Int
    ) = driveService.getShares(offset = offset, limit = limit)

    @GetMapping("/shares/{shareId}")
    fun getShare(
        @PathVariable("shareId")
        shareId: DriveId.Share
    ) = driveService.getShare(shareId)

    @PostMapping("/shares/{shareId}/subscribe")
    fun subscribeToShare(
        @PathVariable("shareId")
        shareId: DriveId.Share
    ) = driveService.subscribeToShare(shareId)

    @PostMapping("/shares/{shareId}/unsubscribe")
    fun unsubscribeFromShare(
        @PathVariable("shareId")
        shareId: DriveId.Share
    ) = driveService.unsubscribeFromShare(shareId)

    /**
     * Folder contents page with a larger default than shares: no query gives offset 0 and limit
     * 100, so ?offset=100 asks for the next 100 entries.
     */
    @GetMapping("/folders/{folderId}")
    fun getFolderDetails(
        @PathVariable("folderId")
        folderId: DriveId.DriveDocument,
        @RequestParam("offset", defaultValue = "0") offset: Int,
        @RequestParam("limit", defaultValue = "100") limit: Int
    ) = driveService.getFolderDetails(folderId, offset = offset, limit = limit)

    /**
     * Served at POST /folders/{id}/upload, one segment longer than addFolder's POST /folders/{id},
     * so the two routes do not overlap; the file is the multipart part named file.
     */
    @PostMapping("/folders/{folderId}/upload")
    fun uploadToFolder(
        @PathVariable("folderId")
        folderId: DriveId.DriveDocument,
        @RequestParam("file")
        file: MultipartFile
    ) = driveService.uploadToFolder(folderId, file)

    @PostMapping("/folders/{parentFolderId}")
    fun addFolder(
        @PathVariable("parentFolderId")
        parentFolderId: DriveId.DriveDocument,
        @RequestBody
        addFolderData: AddFolderData
    ) = driveService.addFolder(parentFolderId, addFolderData)

    @GetMapping("/documents/{documentId}")
    fun getDocument(
        @PathVariable("documentId")
        documentId: DriveId.DriveDocument
    ) = driveService.getDocument(documentId)

    @DeleteMapping("/documents/{documentId}")
    fun deleteDocument(
        @PathVariable("documentId")
        documentId: DriveId.DriveDocument
    ) = driveService.deleteDocument(documentId)

    /**
     * Unlike the document routes, the id stays a plain String, and the servlet request and
     * response go to the service with it.
     */
    @GetMapping("/attachment/{documentId}")
    fun downloadAttachment(
        @PathVariable("documentId")
        documentId: String,
        request: HttpServletRequest,
        response: HttpServletResponse
    ) = driveService.downloadAttachment(documentId, request, response)

    @GetMapping("/attachment/{documentId}/preview")
    fun downloadAttachmentPreview(
        @PathVariable("documentId")
        documentId: String,
        request: HttpServletRequest,
        response: HttpServletResponse
    ) = driveService.downloadAttachmentPreview(documentId, request, response)

    /**
     * Asks the service for the video URL and returns the ResponseEntity that redirectOnSameHostTo
     * builds from it, not a service-made body.
     */
    @GetMapping("/attachment/{documentId}/video")
    fun downloadAttachmentVideoStream(
        @PathVariable("documentId")
        documentId: String
    ): ResponseEntity<Resource> {
        val videoUrl = driveService.getVideoUrl(documentId)
        return redirectOnSameHostTo(videoUrl)
    }

    @GetMapping("/attachment/{documentId}/video/url")
    fun getUnauthorizedAttachmentVideoUrl(
        @PathVariable("documentId")
        documentId: String
    ) = driveService.getUnauthorizedAttachmentVideoUrl(documentId)

    /**
     * Here the id is converted to DriveId.Attachment, unlike the download routes, which take it as
     * a String.
     */
    @PostMapping("/attachment/{documentId}/video/teaser")
    fun setVideoTeaser(
        @PathVariable("documentId")
        documentId: DriveId.Attachment,
        @RequestParam("file")
        file: MultipartFile
    ) = driveService.setVideoTeaser(documentId, file)

    @DeleteMapping("/attachment/{documentId}/video/teaser")
    fun removeVideoTeaser(
        @PathVariable("documentId")
        documentId: DriveId.Attachment
    ) = driveService.removeVideoTeaser(documentId)

    /**
     * The only route that declares its output media type, application/json.
     */
    @PostMapping("/tmp/upload", produces = ["application/json"])
    fun uploadTemporaryFile(
        @RequestParam("file")
        file: MultipartFile
    ) = driveService.uploadTemporaryFile(file)

}
