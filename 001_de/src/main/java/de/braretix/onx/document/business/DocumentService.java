package de.braretix.onx.document.business;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.stereotype.Service;

/**
 * The documents of the drive: what kind of file a document is.
 */
@Service
public class DocumentService {

	/**
	 * The type of the file, from the extension of its name or else from the subtype of its MIME
	 * type ({@code application/pdf}: pdf); an empty extension where neither tells it.
	 */
	@Nonnull
	public FileType getFileTypeByMimeTypeOrFileName(@Nullable final String mimeType, @Nullable final String fileName) {
		// An extension counts only with a dot after the first character and something after that
		// dot: ".bashrc" and "report." fall through to the MIME type, while "a.PDF" gives pdf.
		if (fileName != null && fileName.lastIndexOf('.') > 0 && fileName.lastIndexOf('.') < fileName.length() - 1) {
			return new FileType(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		}
		// With no slash, or a slash at the very start, the MIME type tells nothing.
		if (mimeType != null && mimeType.indexOf('/') > 0) {
			final String subtype = mimeType.substring(mimeType.indexOf('/') + 1);
			// Cuts parameters and structured suffixes: "image/svg+xml; charset=utf-8" gives svg.
			return new FileType(subtype.replaceAll("[;+].*", "").toLowerCase(Locale.ROOT));
		}
		return new FileType("");
	}

	/**
	 * The type of a file.
	 */
	public static final class FileType {

		private final String _extension;

		FileType(@Nonnull final String extension) {
			_extension = extension;
		}

		/** The extension of the files of the type, without the dot. */
		@Nonnull
		public String getExtension() {
			return _extension;
		}
	}

	/** The documents that each access token opens. */
	private final java.util.Map<de.braretix.onx.document.server.model.DocumentAccessTokenId,
			de.braretix.onx.drive.shared.model.DriveDocumentId> _accessTokens =
					new java.util.concurrent.ConcurrentHashMap<>();

	/**
	 * Makes a new random token that opens the document without a session.
	 */
	@Nonnull
	public de.braretix.onx.document.server.model.DocumentAccessTokenId createDocumentAccessToken(
			@Nonnull final de.braretix.onx.drive.shared.model.DriveDocumentId documentId) {
		final de.braretix.onx.document.server.model.DocumentAccessTokenId token =
				new de.braretix.onx.document.server.model.DocumentAccessTokenId(java.util.UUID.randomUUID().toString());
		_accessTokens.put(token, documentId);
		return token;
	}
}
