package de.braretix.onx.album.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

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

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Remote interface for client-server communication.
 */
@GWTRequestMapping("/mdlalbum")
public interface AlbumRemoteService extends RemoteService {

  /**
   * Matches the GWTRequestMapping path on this interface; keep both values the same.
   */
  String URL = "/mdlalbum";
  /**
   * Upper limit on image title length, in characters, enforced on the server by updateImageTitle
   * and shared with client code through this interface.
   */
  int MAX_IMAGE_TITLE_LENGTH = 255;

  /**
   * Returns null when no album is found for the id.
   */
  @CheckForNull
  Album getAlbumById(AlbumId albumId) throws ServiceException;

  Album getNoModuleAlbumByParentId(GlobalId parentId) throws ServiceException;

  Albums getAlbumsByParentId(GlobalId itemId) throws ServiceException;

  /**
   * offset and limit page through the albums of the parent item; the result carries the page and a
   * count.
   */
  ListAndCount<Album> getAlbumListByParentId(GlobalId itemId,
                                             int offset,
                                             int limit) throws ServiceException;

  /**
   * The created album is always a module owned by the calling user; the returned id is never null.
   */
  @Nonnull
  AlbumId insertAlbum(@Nonnull DBAlbum album) throws ServiceException;

  /**
   * Returns the image for the given id along with the ids of the images belonging to the
   * same album as the requested image.
   *
   * @param  imageId              The id of the image to return.
   * @param  contentOverlayParent Parent to find image overlays in.
   * @throws ServiceException
   */
  @CheckForNull
  ContentOverlayObject<AlbumImage> getImageById(@Nonnull AlbumImageId imageId,
                                                @Nonnull ContentOverlayParent contentOverlayParent)
      throws ServiceException;

  /**
   * An unknown album id fails with a service exception rather than an empty list.
   */
  ListAndCount<AlbumImage> getImageListByAlbumId(AlbumId albumId,
                                                 int offset,
                                                 int limit) throws ServiceException;

  void updateAlbumTitle(AlbumId id, String title) throws ServiceException;

  void updateAlbumLocation(AlbumId id, String location) throws ServiceException;

  void updateAlbumDescription(AlbumId id, String description) throws ServiceException;

  /**
   * Titles longer than MAX_IMAGE_TITLE_LENGTH are refused; a null title is accepted and stored.
   */
  void updateImageTitle(AlbumImageId imageId, String title) throws ServiceException;

  void deleteImage(AlbumImageId imageId) throws ServiceException;

  /**
   * Deletes multiple images from an album.
   * @param imageIds
   *          The IDs of the images
   */
  void deleteImages(List<AlbumImageId> imageIds) throws ServiceException;

  /**
   * Deletes an album.
   * @param albumId
   *          The ID of the album
   */
  void deleteAlbum(AlbumId albumId) throws ServiceException;

  /**
   * Get the position of an image in its album.
   *
   * @param  id
   *         The ID of the image
   * @return The position of the image in its album or
   *         <code>-1</code> if no image is found with that ID
   * @throws ServiceException
   */
  public int getPostitionOfImage(AlbumImageId id) throws ServiceException;

}
