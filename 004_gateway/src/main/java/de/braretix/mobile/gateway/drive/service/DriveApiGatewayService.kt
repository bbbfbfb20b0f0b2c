/*
 * Forwards drive operations for shares, subscriptions, folders, documents, temporary uploads,
 * video teasers, previews and downloads to a remote drive API through one RestClient whose base
 * URL comes from configuration. Each method builds a relative path from its id and hands it to the
 * shared get, post, delete, upload or download helpers. Share paths use the fully qualified id,
 * while document paths use the plain id. The only state is the client, so calls need no particular
 * order. The download methods pass the servlet request and response to the helper and return
 * nothing.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.model.local.DriveIdType
import de.braretix.mobile.gateway.drive.model.remote.ApiAddFolderData
import de.braretix.mobile.gateway.drive.model.remote.ApiDocumentDetails
import de.braretix.mobile.gateway.drive.model.remote.ApiFolderDetails
import de.braretix.mobile.gateway.drive.model.remote.ApiShare
import de.braretix.mobile.gateway.drive.model.remote.ApiShares
import de.braretix.mobile.gateway.drive.util.accessTokenForVideo
import de.braretix.mobile.gateway.drive.util.unauthenticatedVideoUrl
import de.braretix.mobile.gateway.exception.NotFoundException
import de.braretix.mobile.gateway.util.delete
import de.braretix.mobile.gateway.util.download
import de.braretix.mobile.gateway.util.get
import de.braretix.mobile.gateway.util.post
import de.braretix.mobile.gateway.util.upload
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body
import org.springframework.web.multipart.MultipartFile

@Service
class DriveApiGatewayService(
	@Value("\${just.drive.api.url}") private val driveApiUrl: String,
	restClientBuilder: RestClient.Builder
) {

	/**
	 * Built once with the base URL, so every path below is relative to driveApiUrl.
	 */
	private val client: RestClient = restClientBuilder.baseUrl(driveApiUrl).build()

	internal fun getShare(shareId: DriveId.Share): ApiShare = client
		.get<ApiShare>("/shares/${shareId.fullyQualifiedId}/withSubscription")

	/**
	 * Only offset and limit vary; ordering is always by SUBSCRIBED in DESC direction.
	 */
	internal fun getShares(offset: Int, limit: Int): ApiShares = client
		.get<ApiShares>(
			"/shares/page", mapOf(
				"offset" to offset,
				"limit" to limit,
				"orderBy" to "SUBSCRIBED",
				"orderDirection" to "DESC",
			)
		)

	fun subscribeToShare(shareId: DriveId.Share) {
		client
			.post<Unit>("/shares/subscriptions/${shareId.fullyQualifiedId}/subscribe")
	}

	fun unsubscribeFromShare(shareId: DriveId.Share) {
		client
			.post<Unit>("/shares/subscriptions/${shareId.fullyQualifiedId}/unsubscribe")
	}

	internal fun getFolderDetails(folderId: DriveId.DriveDocument, offset: Int, limit: Int): ApiFolderDetails =
		client
			.get<ApiFolderDetails>(
				"/documents/folder/${folderId.id}",
				mapOf(
					"offset" to offset,
					"limit" to limit
				)
			)

	/**
	 * The request body comes from apiAddFolderDataOf, and the response body is returned as a raw
	 * String.
	 */
	fun addFolder(parentFolderId: DriveId.DriveDocument, folderName: String): String = client
		.post<ApiAddFolderData, String>(
			"/document",
			ApiAddFolderData.apiAddFolderDataOf(parentFolderId, folderName)
		)

	internal fun getDocumentDetails(documentId: DriveId.DriveDocument) = client
		.get<ApiDocumentDetails>("/documents/document/${documentId.id}")

	fun deleteDocument(documentId: DriveId.DriveDocument) {
		client
			.delete<Unit>("/documents/file/${documentId.id}")
	}

	/**
	 * The token arrives as a raw body. trim('"') strips only leading and trailing double quotes,
	 * so a body of "abc" in quotes becomes abc. A null body makes accessToken null and leads to
	 * NotFoundException.
	 */
	fun getUnauthorizedAttachmentVideoUrl(documentId: String): String {
		val accessToken = client
			.get()
			.uri(accessTokenForVideo(documentId))
			.retrieve()
			.body<String>()
			?.trim('"')

		return accessToken?.let { unauthenticatedVideoUrl(it) } ?: throw NotFoundException(
			"Could not get accessToken for document: $documentId"
		)
	}

	fun uploadTemporaryFiles(file: MultipartFile): DriveId.TempFile {
		val ids: List<DriveId.TempFile> = client
			.upload<List<DriveId.TempFile>>("/tmp/upload", "files", file)

		// Exactly one id is expected. Two or more ids throw IllegalStateException, and an empty
		// list makes first() throw NoSuchElementException.
		return if (ids.size > 1) {
			throw IllegalStateException("Received ${ids.size} ids for ${file.originalFilename}")
		} else {
			ids.first()
		}
	}

	/**
	 * Unlike the other uploads, the response is read as a single DriveDocument rather than a list.
	 */
	fun uploadToFolder(folderId: DriveId.DriveDocument, file: MultipartFile): DriveId.DriveDocument {
		return client
			.upload<DriveId.DriveDocument>("/documents/${folderId.id}/upload", "files", file)
	}

	fun setVideoTeaser(videoId: DriveId.Attachment, file: MultipartFile): DriveId.Attachment {
		val ids: List<DriveId.Attachment> = client
			.upload<List<DriveId.Attachment>>("/documents/video/${videoId.id}/teaser", "files", file)

		// This uses the same single-id rule as uploadTemporaryFiles: more than one id throws, and
		// an empty list fails in first().
		return if (ids.size > 1) {
			throw IllegalStateException("Received ${ids.size} ids for ${file.originalFilename}")
		} else {
			ids.first()
		}
	}

	/**
	 * The Boolean is whatever the delete response body carries.
	 */
	fun removeVideoTeaser(videoId: DriveId.Attachment): Boolean {
		return client
			.delete<Boolean>("/documents/video/${videoId.id}/teaser")
	}

	/**
	 * documentId is a String, not a DriveId, so removeDriveIdType from DriveIdType's scope is
	 * applied before it goes into the path.
	 */
	fun downloadAttachmentPreview(documentId: String, request: HttpServletRequest, response: HttpServletResponse) {
		client.download(
			"/previews/previewImage/${with(DriveIdType) { documentId.removeDriveIdType() }}/latest",
			request,
			response
		)
	}

	/**
	 * This converts the id the same way as downloadAttachmentPreview but targets the document
	 * download path.
	 */
	fun downloadAttachment(documentId: String, request: HttpServletRequest, response: HttpServletResponse) {
		client.download("/documents/${with(DriveIdType) { documentId.removeDriveIdType() }}/download", request, response)
	}
}
