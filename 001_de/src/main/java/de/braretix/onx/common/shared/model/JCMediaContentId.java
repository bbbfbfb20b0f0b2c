package de.braretix.onx.common.shared.model;

import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The id of a media item that the content overlay shows: an album image, a video or a drive
 * document.
 */
public interface JCMediaContentId extends Serializable {

	/**
	 * Does something per kind of media.
	 */
	interface Visitor<T> {
		/**
		 * One overload per kind of media. A new kind needs a new overload here, and every visitor
		 * then fails to compile until it handles that kind.
		 */
		T visit(@Nonnull AlbumImageId albumImageId);

		T visit(@Nonnull VideolinkId videolinkId);

		T visit(@Nonnull DriveDocumentId driveDocumentId);
	}

	/**
	 * Calls the visitor method of this kind of media.
	 */
	<T> T accept(@Nonnull Visitor<T> visitor);
}
