package de.braretix.onx.server.upload;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;

/**
 * Test support: hands uploaded files to the album upload ({@code /upload/mdlalbum}) and the editor's image paste as its request
 * handling does after reading the multipart request.
 */
public final class AlbumUploads {

	/**
	 * Static helpers only, never instantiated.
	 */
	private AlbumUploads() {
	}

	/** The JSON answer of the upload. */
	public static String upload(final AlbumImageUploadServlet servlet, final List<FileItem> files,
			final AuthorizationCheckContextWithUserId authCtx, final HashMap<String, String> parameters) {
		return servlet.saves(files, authCtx, parameters).getContent();
	}

	/** The answer of the editor's image paste ({@code /ckeditor/upload}). */
	public static String paste(final CopyNPasteImageUploadServlet servlet, final List<FileItem> files,
			final AuthorizationCheckContextWithUserId authCtx, final HashMap<String, String> parameters) {
		return servlet.saves(files, authCtx, parameters).getContent();
	}

	/** A PNG image of the size as uploaded file. */
	public static FileItem png(final String name, final int width, final int height) throws Exception {
		// Form field "file", not a plain form field. Content up to 1 << 20 = 1048576 bytes stays
		// in memory. The null repository means the default temp folder is used above that size.
		final DiskFileItem item = new DiskFileItem("file", "image/png", false, name, 1 << 20, null);
		// The stream must be closed before the item is read, or the image is not complete.
		try (OutputStream out = item.getOutputStream()) {
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		}
		return item;
	}
}
