/*
 * Keeps no state of its own: each method forwards to DriveApiGatewayService and, where the answer
 * is a remote model, maps it to the local one. Folder details and documents are mapped with
 * UrlService's folder and file URL builders, passed as function references, so each entry gets its
 * link while it is mapped. Ids are typed DriveId values, except in the download and video calls,
 * which take the document id as a plain String.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.common.service.UrlService
import de.braretix.mobile.gateway.drive.model.local.AddFolderData
import de.braretix.mobile.gateway.drive.model.local.Document
import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.model.local.FolderDetails
import de.braretix.mobile.gateway.drive.model.local.Share
import de.braretix.mobile.gateway.drive.model.remote.ApiDocument.Companion.toDocument
import de.braretix.mobile.gateway.drive.model.remote.ApiFolderDetails.Companion.toFolderDetails
import de.braretix.mobile.gateway.drive.model.remote.ApiShare.Companion.toShare
import de.braretix.mobile.gateway.drive.model.remote.ApiShares.Companion.toShares
import de.braretix.mobile.gateway.drive.util.videoUrl
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.stereotype.Service
import org.springframework.web.multipart.MultipartFile

/**
 * Drive for the mobile apps: calls the drive API and turns its answers into the local models,
 * with links to the drive pages of this host.
 */
@Service
class DriveService(
    private val driveApiGatewayService: DriveApiGatewayService,
    private val urlService: UrlService,
) {

    /**
     * offset and limit are passed on unchecked.
     */
    fun getShares(offset: Int, limit: Int): List<Share> =
        driveApiGatewayService.getShares(offset, limit).toShares()

    fun getShare(shareId: DriveId.Share): Share = driveApiGatewayService.getShare(shareId).toShare()

    fun subscribeToShare(shareId: DriveId.Share) = driveApiGatewayService.subscribeToShare(shareId)

    fun unsubscribeFromShare(shareId: DriveId.Share) = driveApiGatewayService.unsubscribeFromShare(shareId)

    /**
     * offset and limit are passed on unchecked. The mapped details carry a link, built by
     * UrlService, for each folder and file they contain.
     */
    fun getFolderDetails(folderId: DriveId.DriveDocument, offset: Int, limit: Int): FolderDetails =
        driveApiGatewayService.getFolderDetails(folderId, offset, limit)
            .toFolderDetails(urlService::getDriveFolderUrl, urlService::getDriveFileUrl)

    /**
     * Answers with the id that the drive API gives the uploaded file.
     */
    fun uploadToFolder(folderId: DriveId.DriveDocument, file: MultipartFile): DriveId.DriveDocument =
        driveApiGatewayService.uploadToFolder(folderId, file)

    /** Adds the folder and answers with the new folder's id. */
    fun addFolder(parentFolderId: DriveId.DriveDocument, addFolderData: AddFolderData): DriveId.DriveDocument =
        DriveId.DriveDocument(driveApiGatewayService.addFolder(parentFolderId, addFolderData.name))

    /**
     * Uses the same URL builders as getFolderDetails, so the links in both answers have the same
     * form.
     */
    fun getDocument(documentId: DriveId.DriveDocument): Document =
        driveApiGatewayService.getDocumentDetails(documentId)
            .toDocument(urlService::getDriveFolderUrl, urlService::getDriveFileUrl)

    fun deleteDocument(documentId: DriveId.DriveDocument) = driveApiGatewayService.deleteDocument(documentId)

    /**
     * The servlet request and response go to the gateway unchanged; this method adds nothing to
     * them.
     */
    fun downloadAttachment(documentId: String, request: HttpServletRequest, response: HttpServletResponse) =
        driveApiGatewayService.downloadAttachment(documentId, request, response)

    fun downloadAttachmentPreview(documentId: String, request: HttpServletRequest, response: HttpServletResponse) =
        driveApiGatewayService.downloadAttachmentPreview(documentId, request, response)

    /** The path of the video's stream on the drive, for a redirect on this host. */
    fun getVideoUrl(documentId: String): String = videoUrl(documentId)

    /**
     * Unlike getVideoUrl, this asks the drive API for the URL instead of building a path locally.
     */
    fun getUnauthorizedAttachmentVideoUrl(documentId: String): String =
        driveApiGatewayService.getUnauthorizedAttachmentVideoUrl(documentId)

    fun setVideoTeaser(videoId: DriveId.Attachment, file: MultipartFile): DriveId.Attachment =
        driveApiGatewayService.setVideoTeaser(videoId, file)

    /**
     * Returns the gateway's Boolean unchanged; false is not turned into an error here.
     */
    fun removeVideoTeaser(videoId: DriveId.Attachment): Boolean = driveApiGatewayService.removeVideoTeaser(videoId)

    /**
     * Takes one file per call and answers with its temporary-file id.
     */
    fun uploadTemporaryFile(file: MultipartFile): DriveId.TempFile = driveApiGatewayService.uploadTemporaryFiles(file)
}
