package de.braretix.onx.album.business;

import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.album.shared.model.Albums;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.album.shared.model.DBAlbumImage;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The photo albums of the items and their images, in memory; the image files lie in the storage
 * folder ({@link StorageServerHelper}, type {@link ImageType#ALBUM_IMAGE}). An album stands to a
 * person as its item does, its owner owns it; an image stands to him as its album does, its
 * uploader owns it.
 */
@Service
@ParametersAreNonnullByDefault
public class AlbumService extends ChildItemRelationResolver {

	/** How many images the album component shows. */
	private static final int COMPONENT_IMAGES = 6;
	/**
	 * What the album component and the albums may offer the viewer; authCtx.may narrows it to what
	 * he is allowed.
	 */
	private static final ImmutableSet<StaticAction> ALBUM_ACTIONS = ImmutableSet.of(StaticAction.ALBUM_READ,
			StaticAction.ALBUM_CREATE, StaticAction.ALBUM_UPDATE, StaticAction.ALBUM_DELETE, StaticAction.ALBUM_SHOW_ACTIONS);
	/**
	 * Images offer the album actions plus commenting.
	 */
	private static final ImmutableSet<StaticAction> IMAGE_ACTIONS = ImmutableSet.<StaticAction>builder().addAll(ALBUM_ACTIONS)
			.add(StaticAction.COMMENT_CREATE).build();

	private final StorageServerHelper _storageServerHelper;
	private final ProfileTeaserService _profileTeaserService;
	/**
	 * One counter for albums and images alike, so every id is unique across both and grows with
	 * creation order. The sorts by id rely on this to mean newest or oldest; the first id is 1.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * The maps hold all album data; it lives only as long as this service.
	 */
	private final ConcurrentMap<AlbumId, DBAlbum> _albums = new ConcurrentHashMap<>();
	private final ConcurrentMap<AlbumImageId, DBAlbumImage> _images = new ConcurrentHashMap<>();

	@Autowired
	public AlbumService(final StorageServerHelper storageServerHelper, final ProfileTeaserService profileTeaserService) {
		_storageServerHelper = storageServerHelper;
		_profileTeaserService = profileTeaserService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.ALBUM, ItemType.ALBUM_IMAGE);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		// An AlbumImageId is looked up as an image, whose parent is its album and whose owner is
		// its author; any other id is taken to be an album.
		if (itemId instanceof AlbumImageId) {
			final DBAlbumImage image = _images.get(itemId);
			return image == null ? null : new Child(image.getAlbumId(), image.getAuthorId());
		}
		final DBAlbum album = _albums.get(itemId);
		return album == null ? null : new Child(album.getParentId(), album.getOwnerId());
	}

	/**
	 * Stores a new album.
	 *
	 * @param generateFeedMessage whether the item's feed tells of it (no feed is kept yet)
	 */
	@Nonnull
	public AlbumId insertDBAlbum(final DBAlbum album, final boolean generateFeedMessage) {
		// A copy is stored, so later changes to the caller's object don't reach the store. The
		// caller's object gets only the id back, not the dates.
		final DBAlbum stored = new DBAlbum(album);
		stored.setId(new AlbumId(_lastId.incrementAndGet()));
		stored.setCreateDate(new Date());
		stored.setEditDate(stored.getCreateDate());
		_albums.put(stored.getId(), stored);
		album.setId(stored.getId());
		return stored.getId();
	}

	/** A copy of the album, null if there is none. */
	@CheckForNull
	public DBAlbum getDBAlbumById(final AlbumId id) {
		final DBAlbum album = _albums.get(id);
		return album == null ? null : new DBAlbum(album);
	}

	/** The album as the user sees it, null if there is none. */
	@CheckForNull
	public Album getAlbumById(final AlbumId id, final AuthorizationContext authCtx) {
		final DBAlbum album = _albums.get(id);
		return album == null ? null : toAlbum(album, authCtx);
	}

	/**
	 * The hidden album of the item for pasted images, made on first use.
	 */
	@Nonnull
	public DBAlbum getNoModuleDBAlbumByParentId(final GlobalId parentId) {
		// Serializes this find-or-create, so concurrent first calls for one item make only one
		// hidden album. Other writes to the map don't take this lock.
		synchronized (_albums) {
			for (final DBAlbum album : _albums.values()) {
				if (!album.isModule() && parentId.equals(album.getParentId())) {
					return new DBAlbum(album);
				}
			}
			final DBAlbum album = new DBAlbum();
			album.setParentId(parentId);
			album.setTitle("");
			insertDBAlbum(album, false);
			// Read back, so the result carries the dates set on insert, which the local object
			// lacks.
			return getDBAlbumById(album.getId());
		}
	}

	/**
	 * The album component of the item: its newest images and what the user may do there.
	 */
	@Nonnull
	public Albums getAlbumsByParentId(final Item<? extends GlobalId> item, final AuthorizationContext authCtx) {
		final List<AlbumImage> images = new ArrayList<>();
		for (final DBAlbum album : getModuleAlbums(item.getId())) {
			for (final DBAlbumImage image : getImagesByAlbumId(album.getId())) {
				images.add(toImage(image, authCtx));
			}
		}
		// Newest first by id. Of 10 images only the 6 with the highest ids are kept.
		images.sort((a, b) -> Long.compare(b.getId().getId(), a.getId().getId()));
		// Rights are taken on the item, not on the single albums.
		return new Albums(item.getId(), ImmutableList.copyOf(images.subList(0, Math.min(COMPONENT_IMAGES, images.size()))),
				authCtx.may(item, ALBUM_ACTIONS));
	}

	/** A page of the item's albums, the newest first. */
	@Nonnull
	public ListAndCount<Album> getAlbumListByParentId(final GlobalId parentId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<Album> albums = new ArrayList<>();
		for (final DBAlbum album : getModuleAlbums(parentId)) {
			albums.add(toAlbum(album, authCtx));
		}
		// The whole list is built and handed over with offset and limit.
		return new ListAndCount<>(albums, offset, limit);
	}

	/**
	 * The caller's album is changed and stored as a copy. If it has been deleted, update throws
	 * InvalidIDException after the caller's object was already changed.
	 */
	public void updateAlbumTitle(final DBAlbum album, final String title) {
		album.setTitle(title);
		update(album);
	}

	public void updateAlbumLocation(final DBAlbum album, final String location) {
		album.setLocation(location);
		update(album);
	}

	public void updateAlbumDescription(final DBAlbum album, final String description) {
		album.setDescription(description);
		update(album);
	}

	/**
	 * Deletes the album with its images and their files.
	 */
	public void deleteDBAlbum(final AlbumId id, final AuthorizationContext authCtx) {
		// Existence is checked before the right, so a missing id gives InvalidIDException rather
		// than an authorization failure.
		if (!_albums.containsKey(id)) {
			throw new InvalidIDException(id, "album");
		}
		authCtx.check(id, StaticAction.ALBUM_DELETE);
		// Images and their files go first; the album entry goes last.
		for (final DBAlbumImage image : getImagesByAlbumId(id)) {
			removeImage(image);
		}
		_albums.remove(id);
	}

	/**
	 * Stores the uploaded image file under a new name in all sizes.
	 *
	 * @param fileExtension the image format ("png", "jpg", ...)
	 */
	@Nonnull
	public SaveImageResult uploadImage(final InputStream stream, final String fileExtension, final PersonId authorId,
			@Nullable final AlbumId albumId, final String originalFilename) {
		// A random name keeps uploads with the same original name apart. The extension is
		// lowercased ("PNG" gives "<uuid>.png"), and an empty one adds no dot.
		final String fileName = UUID.randomUUID() + (fileExtension.isEmpty() ? "" : "." + fileExtension.toLowerCase());
		// Up to 1 << 20 = 1,048,576 bytes stay in memory; more is written to a temporary file, in
		// the system temp folder since no repository is given.
		final DiskFileItem file = new DiskFileItem("file", null, false, originalFilename, 1 << 20, null);
		// The output is closed before saving, so the file is complete. The input stream is left
		// open; its caller closes it.
		try (OutputStream out = file.getOutputStream()) {
			IOUtils.copy(stream, out);
		} catch (final IOException e) {
			// A read failure comes back as an error result instead of an exception.
			return SaveImageResult.error("image could not be read: " + e.getMessage());
		}
		try {
			return _storageServerHelper.saveFileOnStorageServer(file, ImageType.ALBUM_IMAGE.getPath(), fileName,
					StorageServerHelper.DEFAULT_IMAGE_SIZES);
		} finally {
			// Removes the temporary data whether saving succeeds or throws.
			file.delete();
		}
	}

	/**
	 * Adds a stored image file to the album.
	 *
	 * @param generateFeedMessage whether the item's feed tells of it (no feed is kept yet)
	 * @throws InvalidIDException if there is no such album
	 */
	@Nonnull
	public AlbumImageId insertDBImage(final AlbumId albumId, final String title, final String filename,
			final PersonId authorId, final boolean generateFeedMessage) {
		// The album must exist; the image id comes from the shared counter.
		final DBAlbum album = _albums.get(albumId);
		if (album == null) {
			throw new InvalidIDException(albumId, "album");
		}
		final DBAlbumImage image = new DBAlbumImage();
		image.setId(new AlbumImageId(_lastId.incrementAndGet()));
		image.setAlbumId(albumId);
		image.setTitle(title);
		image.setFilename(filename);
		image.setAuthorId(authorId);
		image.setCreateDate(new Date());
		_images.put(image.getId(), image);
		touch(albumId);
		return image.getId();
	}

	/** A copy of the image, null if there is none. */
	@CheckForNull
	public DBAlbumImage getDBImageById(final AlbumImageId id) {
		final DBAlbumImage image = _images.get(id);
		return image == null ? null : new DBAlbumImage(image);
	}

	/** The image as the user sees it, null if there is none. */
	@CheckForNull
	public AlbumImage getImageById(final AlbumImageId id, final AuthorizationContext authCtx) {
		final DBAlbumImage image = _images.get(id);
		return image == null ? null : toImage(image, authCtx);
	}

	/** The images of the album, in the order they were added. */
	@Nonnull
	public ImmutableList<DBAlbumImage> getImagesByAlbumId(final AlbumId albumId) {
		final List<DBAlbumImage> images = new ArrayList<>();
		for (final DBAlbumImage image : _images.values()) {
			if (albumId.equals(image.getAlbumId())) {
				images.add(new DBAlbumImage(image));
			}
		}
		// Oldest first, as ids grow with upload order.
		images.sort((a, b) -> Long.compare(a.getId().getId(), b.getId().getId()));
		return ImmutableList.copyOf(images);
	}

	/** A page of the images of the album, in the order they were added. */
	@Nonnull
	public ListAndCount<AlbumImage> getImageListByAlbumId(final AlbumId albumId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<AlbumImage> images = new ArrayList<>();
		for (final DBAlbumImage image : getImagesByAlbumId(albumId)) {
			images.add(toImage(image, authCtx));
		}
		return new ListAndCount<>(images, offset, limit);
	}

	/** Stores the changed image (its title). */
	public void updateDBImage(final DBAlbumImage image) {
		// Only an existing image is replaced, and by a copy.
		if (_images.replace(image.getId(), new DBAlbumImage(image)) == null) {
			throw new InvalidIDException(image.getId(), "album image");
		}
		touch(image.getAlbumId());
	}

	/**
	 * Deletes the image and its files.
	 */
	public void deleteDBImage(final AlbumImageId id, final AuthorizationContext authCtx) {
		final DBAlbumImage image = _images.get(id);
		if (image == null) {
			throw new InvalidIDException(id, "album image");
		}
		// As in deleteDBAlbum, existence before the right.
		authCtx.check(id, StaticAction.ALBUM_DELETE);
		removeImage(image);
		touch(image.getAlbumId());
	}

	private void removeImage(final DBAlbumImage image) {
		_images.remove(image.getId());
		_storageServerHelper.deleteFileOnStorageServer(ImageType.ALBUM_IMAGE.getPath(), image.getFilename());
	}

	private void update(final DBAlbum album) {
		album.setEditDate(new Date());
		if (_albums.replace(album.getId(), new DBAlbum(album)) == null) {
			throw new InvalidIDException(album.getId(), "album");
		}
	}

	/**
	 * Changes the stored album in place; an album that is gone is passed over without error.
	 */
	private void touch(final AlbumId albumId) {
		final DBAlbum album = _albums.get(albumId);
		if (album != null) {
			album.setEditDate(new Date());
		}
	}

	/** The module albums of the item, the newest first. */
	@Nonnull
	private List<DBAlbum> getModuleAlbums(final GlobalId parentId) {
		final List<DBAlbum> albums = new ArrayList<>();
		for (final DBAlbum album : _albums.values()) {
			if (album.isModule() && parentId.equals(album.getParentId())) {
				albums.add(new DBAlbum(album));
			}
		}
		albums.sort((a, b) -> Long.compare(b.getId().getId(), a.getId().getId()));
		return albums;
	}

	@Nonnull
	private Album toAlbum(final DBAlbum album, final AuthorizationContext authCtx) {
		final ImmutableList<DBAlbumImage> images = getImagesByAlbumId(album.getId());
		// The list is oldest first, so its last entry, the newest image, is the cover; an empty
		// album has none.
		final AlbumImage cover = images.isEmpty() ? null : toImage(images.get(images.size() - 1), authCtx);
		return new Album(album, album.getOwnerId() == null ? null
				: _profileTeaserService.getPersonTeaserById(album.getOwnerId(), authCtx), cover, images.size(),
				authCtx.may(album.getId(), ALBUM_ACTIONS));
	}

	@Nonnull
	private AlbumImage toImage(final DBAlbumImage image, final AuthorizationContext authCtx) {
		final PersonTeaserModel author = image.getAuthorId() == null ? null
				: _profileTeaserService.getPersonTeaserById(image.getAuthorId(), authCtx);
		// The album may be gone, in which case the image has no parent item.
		final DBAlbum album = _albums.get(image.getAlbumId());
		return new AlbumImage(image, authCtx.may(image.getId(), IMAGE_ACTIONS), author,
				album == null ? null : album.getParentId());
	}
}
