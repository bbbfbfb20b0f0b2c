/*
 * Serves the album RPC interface on the server side. Most methods first get the current user's
 * authorization context from the session provider, check an album read, create or update action
 * against an id, a parent item or a wrapped album or image record, and then delegate to the album
 * service. Some lookups rethrow the business-layer InvalidIDException as InvalidIdServiceException
 * for the client. Several methods reuse each other: getImageListByAlbumId calls getAlbumById, and
 * deleteImages loops over deleteImage.
 */
package de.braretix.onx.album.presentation.server;

import com.ellebex.toro.common.shared.i18n.AlbumMessages;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import de.braretix.gwt.i18n.dynamic.server.I18nMessagesFactory;
import de.braretix.onx.album.business.AlbumService;
import de.braretix.onx.album.presentation.shared.AlbumRemoteService;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.album.shared.model.DBAlbumImage;
import de.braretix.onx.album.shared.server.model.AlbumImageItem;
import de.braretix.onx.album.shared.server.model.AlbumItem;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.i18n.I18nServiceException;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.workstream.business.WorkstreamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @see  AlbumRemoteService
 */
@Service
public class AlbumRemoteServiceImpl implements AlbumRemoteService {

  /**
   * These four Spring-injected collaborators are the only state this service keeps.
   */
  @Autowired
  private AlbumService _albumService;

  @Autowired
  private SessionAuthorizationContextProvider _authorizationContextProvider;

  @Autowired
  private WorkstreamService _workstreamService;

  @Autowired
  private ItemService _itemService;

  @Override
  public Album getAlbumById(final AlbumId albumId) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The check runs before the lookup, so a denied user never reaches the service. The same
    // context is also handed to the service call.
    authorizationContext.check(albumId, StaticAction.ALBUM_READ);
    return _albumService.getAlbumById(albumId, authorizationContext);
  }

  @Override
  public Album getNoModuleAlbumByParentId(final GlobalId parentId) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The parent lookup can fail with InvalidIDException, which is rethrown as the RPC-level
    // InvalidIdServiceException.
    final DBAlbum album;
    try {
      album = _albumService.getNoModuleDBAlbumByParentId(parentId);
    } catch (InvalidIDException e) {
      throw new InvalidIdServiceException();
    }
    // Authorization needs the loaded record wrapped as an AlbumItem, so it can only run after the
    // lookup. The album is then read a second time, by id, with the context.
    authorizationContext.check(new AlbumItem(album), StaticAction.ALBUM_READ);
    return _albumService.getAlbumById(album.getId(), authorizationContext);
  }

  @Override
  public Albums getAlbumsByParentId(final GlobalId itemId) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The lookup, the check and the query all sit inside the try. An InvalidIDException from
    // either service call therefore becomes InvalidIdServiceException.
    try {
      final Item<? extends GlobalId> item = _itemService.getByIdNonNull(itemId);
      authorizationContext.check(item, StaticAction.ALBUM_READ);
      return _albumService.getAlbumsByParentId(item, authorizationContext);
    } catch (InvalidIDException e) {
      throw new InvalidIdServiceException();
    }
  }

  @Override
  public ListAndCount<Album> getAlbumListByParentId(final GlobalId itemId,
                                                    final int offset,
                                                    final int limit) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Read access is checked against the raw parent id, without loading the item. Offset and limit
    // are passed on unchanged, with no range check here.
    authorizationContext.check(itemId, StaticAction.ALBUM_READ);
    return _albumService.getAlbumListByParentId(itemId, offset, limit, authorizationContext);
  }

  @Override
  public AlbumId insertAlbum(final DBAlbum album) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Create permission is checked on the parent id, not on the new album.
    authorizationContext.check(album.getParentId(), StaticAction.ALBUM_CREATE);
    // The incoming album is changed before insertion. Its module flag is forced to true and its
    // owner is set to the session user, replacing whatever the client sent.
    album.setModule(true);
    album.setOwnerId(authorizationContext.getUserId());
    return _albumService.insertDBAlbum(album, true);
  }

  @Override
  public ContentOverlayObject<AlbumImage> getImageById(
      final AlbumImageId imageId,
      final ContentOverlayParent contentOverlayParent) {
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(imageId, StaticAction.ALBUM_READ);
    final AlbumImage result = _albumService.getImageById(imageId, authorizationContext);
    // A missing image yields null rather than an exception, which matches the @CheckForNull on the
    // interface.
    if (result == null) {
      return null;
    }
    // The lambda that loads every image id of the album is handed to contentOverlayParent.accept,
    // which decides which id list comes back. Lists.transform gives a lazy view that maps each
    // DBAlbumImage to its id.
    final List<? extends JCMediaContentId> ids =
        contentOverlayParent.accept(() -> {
          final ImmutableList<DBAlbumImage> images = _albumService.getImagesByAlbumId(result.getAlbumId());
          return Lists.transform(images, DBAlbumImage.TO_ID);
        });
    return new ContentOverlayObject<>(result, ids);
  }

  @Override
  public ListAndCount<AlbumImage> getImageListByAlbumId(final AlbumId albumId,
                                                        final int offset,
                                                        final int limit) {
    // This goes through the public getAlbumById, which already checks ALBUM_READ on the id. A null
    // album is turned into InvalidIdServiceException.
    final Album albumById = getAlbumById(albumId);
    if (albumById == null) {
      throw new InvalidIdServiceException();
    }
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // A second, record-level read check is made. The Album returned above is cast to DBAlbum so it
    // can be wrapped as an AlbumItem.
    authorizationContext.check(new AlbumItem((DBAlbum) (Object) albumById), StaticAction.ALBUM_READ);
    return _albumService.getImageListByAlbumId(albumId, offset, limit, authorizationContext);
  }

  @Override
  public void updateAlbumTitle(final AlbumId id, final String title) {
    // The record is loaded before authorization because the update check needs the AlbumItem built
    // from it. The location and description updaters below repeat this load, check, update order.
    final DBAlbum album = InvalidIdServiceException.check(_albumService.getDBAlbumById(id));
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(new AlbumItem(album), StaticAction.ALBUM_UPDATE);
    _albumService.updateAlbumTitle(album, title);
  }

  @Override
  public void updateAlbumLocation(final AlbumId id, final String location) {
    final DBAlbum album = InvalidIdServiceException.check(_albumService.getDBAlbumById(id));
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(new AlbumItem(album), StaticAction.ALBUM_UPDATE);
    _albumService.updateAlbumLocation(album, location);
  }

  @Override
  public void updateAlbumDescription(final AlbumId id,
                                     final String description) {
    final DBAlbum album = InvalidIdServiceException.check(_albumService.getDBAlbumById(id));
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(new AlbumItem(album), StaticAction.ALBUM_UPDATE);
    _albumService.updateAlbumDescription(album, description);
  }

  @Override
  public void updateImageTitle(final AlbumImageId imageId, final String title) {
    // The image is loaded first so the update check can use AlbumImageItem.of(image).
    final DBAlbumImage image =
        InvalidIdServiceException.check(_albumService.getDBImageById(imageId));
    final AuthorizationContext authCtx =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authCtx.check(AlbumImageItem.of(image), StaticAction.ALBUM_UPDATE);
    // The length check runs after authorization, so an unauthorized caller gets the authorization
    // failure first. A null title skips the check and is stored. A title of 256 characters exceeds
    // MAX_IMAGE_TITLE_LENGTH (255), raises a localized I18nServiceException and leaves the image
    // unchanged.
    if (title != null && title.length() > MAX_IMAGE_TITLE_LENGTH) {
      // A new factory and message proxy are built on each failure to produce the localized text
      // with the limit filled in.
      final I18nMessagesFactory messagesFactory = new I18nMessagesFactory();
      final AlbumMessages messages = messagesFactory.createProxy(AlbumMessages.class);
      throw new I18nServiceException(messagesFactory.getMessage(messages.titleExceedMaximumLength(MAX_IMAGE_TITLE_LENGTH)));
    } else {
      // The title is set on the loaded record, and the whole record is then written back.
      image.setTitle(title);
      _albumService.updateDBImage(image);
    }
  }

  @Override
  public void deleteImage(final AlbumImageId imageId) {
    // No check is made here. The session context is passed to the service along with the id.
    _albumService.deleteDBImage(imageId,
        _authorizationContextProvider.getAuthorizationContextForCurrentUser());
  }

  @Override
  public void deleteImages(final List<AlbumImageId> imageIds) {
    // Images are deleted one at a time. The loop stops at the first id that throws, so any later
    // ids are not attempted.
    for (AlbumImageId id : imageIds) {
      deleteImage(id);
    }
  }

  @Override
  public void deleteAlbum(final AlbumId albumId) {
    // As with deleteImage, the context goes to the service and no check is made here.
    _albumService.deleteDBAlbum(albumId,
        _authorizationContextProvider.getAuthorizationContextForCurrentUser());
  }

  @Override
  public int getPostitionOfImage(final AlbumImageId id) {
    final DBAlbumImage image = _albumService.getDBImageById(id);
    AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // An unknown id returns -1 without any authorization check.
    if (image == null) {
      return -1;
    } else {
      authorizationContext.check(AlbumImageItem.of(image), StaticAction.ALBUM_READ);
      // The position is the index in the list returned by getImagesByAlbumId, so it follows that
      // list's order. For example, an image that is the third entry gives 2. If the id is not in
      // the list, the loop ends and -1 is returned.
      final List<DBAlbumImage> images = _albumService.getImagesByAlbumId(image.getAlbumId());
      for (int i = 0; i < images.size(); i++) {
        if (images.get(i).getId().equals(id)) {
          return i;
        }
      }
    }
    return -1;
  }
}
