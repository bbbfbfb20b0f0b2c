/*
 * Stores uploaded image files through the album service and collects a description of each saved
 * image for the caller. The two public entry points each run one authorization check for the whole
 * batch, on the target album or on the parent item. Only after that check do they hand each file,
 * in list order, to the private save routine. That routine streams the file to the album service
 * and deletes the temporary upload item. It rejects failed or filename-less results and inserts a
 * database image record only when an album is given. Results come back as an immutable list in
 * input order.
 */
package de.braretix.onx.server.upload;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.album.business.AlbumService;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.shared.model.GlobalId;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.fileupload.FileItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class AlbumImageUploadHelper
{
	private static final Logger LOG = LoggerFactory.getLogger(AlbumImageUploadHelper.class);

	private final StorageServerHelper _storageServerHelper;

	private final AlbumService _albumService;

	private final ItemService _itemService;

	@Autowired
	public AlbumImageUploadHelper(final StorageServerHelper storageServerHelper, final AlbumService albumService,
			final ItemService itemService)
	{
		_storageServerHelper = storageServerHelper;
		_albumService = albumService;
		_itemService = itemService;
	}

	/**
	 * Uploads a single image and, if an album is given, registers it in that album.
	 *
	 * @param file
	 * @param albumId
	 * @param authCtxUserId
	 * @param generateFeedMessage
	 * @return information about the uploaded image
	 * @throws ServiceException
	 */
	@Nonnull
	private UploadedImageInfo save(final FileItem file, final @Nullable AlbumId albumId,
			final PersonId authCtxUserId, final boolean generateFeedMessage) throws ServiceException
	{
		// The client-side name is passed on unchanged and returned as originalFilename; the stored
		// name comes later from the save result.
		final String originalFilename = file.getName();
		// The storage helper derives a format name from the upload item, and it is handed to the
		// album service as the file extension.
		final String fileExtension = _storageServerHelper.getFormatNameFromFileItem(file);
		final InputStream stream;
		try
		{
			stream = file.getInputStream();
		} catch (final IOException e)
		{
			// A read failure is logged with its stack trace and rethrown as a ServiceException, so
			// no upload to the album service is attempted for this file.
			LOG.error(e.getMessage(), e);
			throw new ServiceException("AlbumImageUploadServlet: " + e.getMessage(), e);
		}

		final SaveImageResult saveResult = _albumService.uploadImage(stream, fileExtension, authCtxUserId, albumId,
				originalFilename);
		// The temporary upload item is deleted as soon as the album service returns, before its
		// result is checked, so it is removed even when the result reports a failure.
		file.delete();

		if (!saveResult.isOk())
		{
			throw new ServiceException("AlbumImageUploadServlet: " + saveResult.getMessage());
		}

		final String filename = saveResult.getFilename();
		// A result marked ok may still carry no filename; that counts as a failure because the
		// filename is what callers use to locate the stored image.
		if (filename == null)
		{
			throw new ServiceException("AlbumImageUploadServlet: no filename returned");
		}

		// Only album uploads get a database image record and an id; with a null album the id stays
		// null. The feed-message flag matters only on this path.
		final AlbumImageId newImageId = albumId != null
				? _albumService.insertDBImage(albumId, "", filename, authCtxUserId, generateFeedMessage)
				: null;

		return new UploadedImageInfo(newImageId, saveResult.getWidth(), saveResult.getHeight(), filename,
				originalFilename);
	}

	/**
	 * Checks ALBUM_CREATE on the album once for the whole batch, then saves the files one by one.
	 * If a later file fails, the exception propagates and nothing here undoes the images saved
	 * before it. An empty list passes the check and yields an empty result.
	 */
	@Nonnull
	public ImmutableList<UploadedImageInfo> saveImagesToAlbum(final List<FileItem> files,
			final AuthorizationCheckContextWithUserId authCtx, final AlbumId albumId, final boolean notifyOthers)
			throws PermissionDeniedException, NotLoggedInException, InvalidIDException
	{
		final ImmutableList.Builder<UploadedImageInfo> result = ImmutableList.builder();
		authCtx.check(albumId, StaticAction.ALBUM_CREATE);
		for (final FileItem f : files)
		{
			result.add(save(f, albumId, authCtx.getUserId(), notifyOthers));
		}
		return result.build();
	}

	/**
	 * Resolves the parent item through the item service and checks WORKSTREAM_POST on it. Files
	 * are then stored without an album, so every returned info has a null id and no feed message
	 * is generated.
	 */
	@Nonnull
	public ImmutableList<UploadedImageInfo> saveImagesToWorkstream(final List<FileItem> files,
			final AuthorizationCheckContextWithUserId authCtx, final GlobalId parentId)
			throws PermissionDeniedException, NotLoggedInException, InvalidIDException
	{
		final ImmutableList.Builder<UploadedImageInfo> result = ImmutableList.builder();
		authCtx.check(_itemService.getByIdNonNull(parentId), StaticAction.WORKSTREAM_POST);
		for (final FileItem f : files)
		{
			result.add(save(f, null, authCtx.getUserId(), false));
		}
		return result.build();
	}
}
