/*
 * Immutable record of one uploaded image: an optional album image id, its width and height, the
 * stored filename and the filename it was uploaded under. The constructor sets every value once
 * and the getters only read them back.
 */
package de.braretix.onx.server.upload;

import de.braretix.onx.album.shared.model.AlbumImageId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UploadedImageInfo
{
	private final AlbumImageId _id;
	private final int _width, _height;
	private final String _filename;
	private final String _originalFilename;

	/**
	 * Only the id may be null, which is why getId is marked to be checked for null; both filenames
	 * are declared non-null.
	 */
	public UploadedImageInfo(@Nullable AlbumImageId id, int width, int height, String filename,
			String originalFilename)
	{
		_id = id;
		_width = width;
		_height = height;
		_filename = filename;
		_originalFilename = originalFilename;
	}

	@CheckForNull
	public AlbumImageId getId()
	{
		return _id;
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	@Nonnull
	public String getFilename()
	{
		return _filename;
	}

	@Nonnull
	public String getOriginalFilename()
	{
		return _originalFilename;
	}
}
