/*
 * Declares the client side of the album remote calls. Every method returns at once, and the result
 * or failure arrives later through the callback's onSuccess or onFailure. Work that needs the
 * answer must therefore run inside the callback. Methods typed Void report success with a null
 * result.
 */
package de.braretix.onx.album.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of AlbumRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface AlbumRemoteServiceAsync {

	/**
	 * The album arrives as an Album, with its owner, cover image, image count and the viewer's
	 * allowed actions.
	 */
	void getAlbumById(final AlbumId albumId, final AsyncCallback<Album> callback);

	void getNoModuleAlbumByParentId(final GlobalId parentId, final AsyncCallback<Album> callback);

	void getAlbumsByParentId(final GlobalId itemId, final AsyncCallback<Albums> callback);

	/**
	 * Asks for one page of the item's albums, starting at offset and holding at most limit
	 * entries. The result carries both the list and a count.
	 */
	void getAlbumListByParentId(final GlobalId itemId, final int offset, final int limit, final AsyncCallback<ListAndCount<Album>> callback);

	/**
	 * On success, the callback receives the id the server gave the new album.
	 */
	void insertAlbum(@Nonnull DBAlbum album, final AsyncCallback<AlbumId> callback);

	/**
	 * Both arguments are required. The answer wraps the image in a ContentOverlayObject built for
	 * the given overlay parent.
	 */
	void getImageById(@Nonnull AlbumImageId imageId, @Nonnull ContentOverlayParent contentOverlayParent, final AsyncCallback<ContentOverlayObject<AlbumImage>> callback);

	/**
	 * Pages the album's images with offset and limit, in the same way getAlbumListByParentId pages
	 * albums.
	 */
	void getImageListByAlbumId(final AlbumId albumId, final int offset, final int limit, final AsyncCallback<ListAndCount<AlbumImage>> callback);

	void updateAlbumTitle(final AlbumId id, final String title, final AsyncCallback<Void> callback);

	void updateAlbumLocation(final AlbumId id, final String location, final AsyncCallback<Void> callback);

	void updateAlbumDescription(final AlbumId id, final String description, final AsyncCallback<Void> callback);

	void updateImageTitle(final AlbumImageId imageId, final String title, final AsyncCallback<Void> callback);

	void deleteImage(final AlbumImageId imageId, final AsyncCallback<Void> callback);

	/**
	 * Deletes several images in one round trip instead of one deleteImage call per id.
	 */
	void deleteImages(final List<AlbumImageId> imageIds, final AsyncCallback<Void> callback);

	void deleteAlbum(final AlbumId albumId, final AsyncCallback<Void> callback);

	/**
	 * Answers with the image's position as an Integer.
	 */
	void getPostitionOfImage(final AlbumImageId id, final AsyncCallback<Integer> callback);
}
