/*
 * Stores images uploaded at /upload/entity on the storage server in one of two modes, chosen in
 * saves by whether an entityId parameter is present. With an entity id, each file's name is
 * prefixed with the id and the type parameter. The file is scaled into a fixed size set for its
 * type (logo, icon or slideshow) and recorded as that entity's image through the entity image
 * service. Without an entity id, the type parameter selects a global design image. A visitor saves
 * the file under that image's storage path and sizes, and a second visitor maps it to a theme
 * attribute written to the default theme.
 */
package de.braretix.onx.server.upload;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.server.upload.AbstractImageUploadServlet;
import com.ellebex.toro.server.upload.JsonUploadResult;
import com.ellebex.toro.server.upload.UploadResult;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.container.business.EntityImageService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalDesignImage;
import de.braretix.onx.design.business.ThemeService;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.util.server.SecureRandomUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class EntityImageUploadServlet extends AbstractImageUploadServlet
{
	/**
	 * Request parameter names read by saves and its helpers.
	 */
	private static final String TYPE_PARAMS = "type";

	private static final String ENTITY_ID_PARAMS = "entityId";

	private final EntityImageService _entityImageService;

	/**
	 * The legacy service writes default theme attributes; the tenant design service in
	 * _themeService only supplies the theme whose id those attributes carry.
	 */
	private final de.braretix.onx.design.business.ThemeService _legacyThemeService;

	private final de.braretix.onx.tenantdesign.ThemeService _themeService;

	@Autowired
	@ParametersAreNonnullByDefault
	public EntityImageUploadServlet(final Settings settings, final StorageServerHelper storageServerHelper,
			final SessionAuthorizationContextProvider authorizationContextProvider,
			final EntityImageService entityImageService, final I18nService i18nService,
			final de.braretix.onx.design.business.ThemeService i_legacyThemeService,
			final @Qualifier("acceptableImageUploadTypes") Set<String> acceptableFileTypes,
			final de.braretix.onx.tenantdesign.ThemeService i_themeService)
	{
		super(settings, storageServerHelper, authorizationContextProvider, i18nService, acceptableFileTypes);
		_entityImageService = entityImageService;
		_legacyThemeService = i_legacyThemeService;
		_themeService = i_themeService;
	}

	@Override
	@RequestMapping("/upload/entity")
	public ModelAndView handleRequest(final MultipartHttpServletRequest request, final HttpServletResponse response)
		throws IOException
	{
		return super.handleRequest(request, response);
	}

	/**
	 * Dispatches on the type parameter. logo gets LARGE, SMALL, X_SMALL and ORIGINAL; icon gets
	 * ICON_SMALL and ORIGINAL; slideshow gets LARGE and ORIGINAL_UNSCALED. Each is recorded under
	 * the matching EntityImageType. Any other value, including null, stores and records nothing
	 * and raises no error.
	 */
	private void saveEntityImage(@Nonnull final FileItem file, @Nullable final String type,
			@Nonnull final EntityId entityId, @Nonnull final AuthorizationCheckContextWithUserId authorizationContext)
			throws ServiceException
	{
		// The prefix is the numeric entity id in decimal, so entity 42 gives the prefix "42".
		final String filePrefix = Long.toString(entityId.getId());

		if ("logo".equals(type))
		{
			final String filename = saveFile(file, type, filePrefix,
					ImmutableSet.of(ImageSize.LARGE, ImageSize.SMALL, ImageSize.X_SMALL, ImageSize.ORIGINAL));
			_entityImageService.saveEntityImage(entityId, EntityImageService.EntityImageType.LOGO, filename,
					authorizationContext);
		} else if ("icon".equals(type))
		{
			final String filename = saveFile(file, type, filePrefix,
					ImmutableSet.of(ImageSize.ICON_SMALL, ImageSize.ORIGINAL));
			_entityImageService.saveEntityImage(entityId, EntityImageService.EntityImageType.ICON, filename,
					authorizationContext);
		} else if ("slideshow".equals(type))
		{
			final String filename = saveFile(file, type, filePrefix,
					ImmutableSet.of(ImageSize.LARGE, ImageSize.ORIGINAL_UNSCALED));
			_entityImageService.saveEntityImage(entityId, EntityImageService.EntityImageType.SLIDESHOW, filename,
					authorizationContext);
		}
	}

	/**
	 * Saves the scaled/resized variations of a uploaded {@code file} with the specified {@code type} and a prefix
	 * {@code filePrefix} into every {@link ImageSize} in {@code sizes} and returns the generated filename.
	 *
	 * @param file
	 *            The uploaded file
	 * @param type
	 * @param filePrefix
	 * @param sizes
	 * @return the generated filename
	 */
	@Nonnull
	private String saveFile(@Nonnull final FileItem file, @Nullable final String type, @Nonnull final String filePrefix,
			@Nonnull final Collection<ImageSize> sizes)
	{
		// The name is prefix, dash, type, dash, random hex, followed directly by whatever
		// getExtension returns for the client filename. For example, entity 42 with type logo
		// gives "42-logo-" plus hex plus extension. The random part keeps repeated uploads for the
		// same entity and type apart.
		final String filename = filePrefix + "-" + type + "-" + SecureRandomUtil.randomHex()
				+ _storageServerHelper.getExtension(file.getName());
		// All entity images share the ENTITY_IMAGE storage path, and the storage helper produces
		// each requested size.
		final SaveImageResult saveResult = _storageServerHelper.saveFileOnStorageServer(file,
				ImageType.ENTITY_IMAGE.getPath(), filename, sizes);

		// A failure throws before the caller records anything, because saveEntityImage only stores
		// the filename after this returns.
		if (!saveResult.isOk())
		{
			throw new ServiceException("EntityImageUploadServlet: " + saveResult.getMessage());
		}

		return filename;
	}

	/**
	 * Saves the scaled/resized variations of a uploaded {@code file} with for a specific {@link ImageType}
	 * {@code imageType} into every {@link ImageSize} in {@code sizes} and returns a generated filename.
	 *
	 * @param file
	 *            The uploaded file
	 * @param imageType
	 * @param sizes
	 * @param squareOfImages
	 * @return the generated filename
	 */
	@Nonnull
	private String saveFileByImageType(@Nonnull final FileItem file, @Nonnull final ImageType imageType,
			@Nonnull final Collection<ImageSize> sizes, final boolean squareOfImages)
	{
		// Unlike saveFile, the name is just random hex plus extension with no prefix, and
		// squareOfImages is forwarded to the storage helper.
		final String filename = SecureRandomUtil.randomHex() + _storageServerHelper.getExtension(file.getName());
		final SaveImageResult saveResult = _storageServerHelper.saveFileOnStorageServer(file, imageType.getPath(),
				filename, sizes, squareOfImages);

		if (!saveResult.isOk())
		{
			throw new ServiceException("EntityImageUploadServlet: " + saveResult.getMessage());
		}

		return filename;
	}

	private void saveEntityImages(final List<FileItem> files, final Map<String, String> parameters,
			@Nonnull final AuthorizationCheckContextWithUserId authorizationContext) throws ServiceException
	{
		// entityId must parse as a decimal long; saves calls this only when the parameter is
		// present.
		final EntityId entityId = new EntityId(Long.parseLong(parameters.get(ENTITY_ID_PARAMS)));
		final String type = parameters.get(TYPE_PARAMS);
		for (final FileItem f : files)
		{
			// Null entries in the list are skipped rather than failing the batch.
			if (f != null)
			{
				saveEntityImage(f, type, entityId, authorizationContext);
			}
		}
	}

	/**
	 * Saves the uploaded global design images and stores them as attributes of the default theme.
	 *
	 * @param files
	 * @param parameters
	 * @param authorizationContext
	 * @throws ServiceException
	 */
	private void saveDefaultEntityDesignImages(@Nonnull final List<FileItem> files,
			@Nonnull final Map<String, String> parameters,
			@Nonnull final AuthorizationCheckContextWithUserId authorizationContext) throws ServiceException
	{
		final String type = parameters.get(TYPE_PARAMS);
		// VALUE_OF_MAP resolves the raw type parameter. An unknown or missing type fails the whole
		// request before any file is stored.
		final GlobalDesignImage image = GlobalDesignImage.VALUE_OF_MAP.get(type);
		if (image == null)
		{
			throw new ServiceException("EntityImageUploadServlet: image type '" + type + "' unknown");
		}
		for (final FileItem f : files)
		{
			if (f != null)
			{
				// The save visitor picks the ImageType path and size set for this design image and
				// returns the generated filename.
				final String filename = image.visit(new SaveGlobalDesignImageVisitor(f, "default"));
				// getLegacyTheme(null) provides the theme whose id the new attribute is attached
				// to; it is looked up again for each file.
				final Theme defaultTheme = _themeService.getLegacyTheme(null);
				// Save the image Attribute for the default theme
				final ThemeAttributeType attributeType = image.visit(new GlobalImageToThemeAttributeVisitor())
						.orNull();
				// A design image with no theme attribute mapping is still stored on the storage
				// server, but nothing is recorded in the theme.
				if (attributeType != null)
				{
					final ThemeAttribute imageAttribute = new ThemeAttribute(defaultTheme.getId(), filename,
							attributeType);
					_legacyThemeService.setDefaultThemeAttribute(imageAttribute, authorizationContext);
				}
			}
		}
	}

	/**
	 * Only a ServiceException becomes an error result. Success carries no data, so the client gets
	 * no stored filenames back.
	 */
	@Override
	protected UploadResult saves(final List<FileItem> files,
			final AuthorizationCheckContextWithUserId authorizationContext, final HashMap<String, String> parameters)
	{
		try
		{
			if (parameters.get(ENTITY_ID_PARAMS) != null)
			{
				saveEntityImages(files, parameters, authorizationContext);
			} else
			{
				saveDefaultEntityDesignImages(files, parameters, authorizationContext);
			}
		} catch (final ServiceException e)
		{
			return JsonUploadResult.error(e.getMessage());
		}
		return JsonUploadResult.success();
	}

	/**
	 * Keeps this endpoint's other error responses in the same JSON form that saves produces.
	 */
	@Override
	protected UploadResult returnError(final HttpServletRequest request, final String msg)
	{
		return JsonUploadResult.error(msg);
	}

	/**
	 * Maps each design image kind to its storage ImageType and size set, with no squaring. The
	 * login page logo gets NG_LOGIN_PAGE_LOGO and ORIGINAL_UNSCALED, and the email header logo
	 * gets ORIGINAL and EMAIL_HEADER_LOGO. Each visit stores the file the visitor was built with
	 * and returns the new filename.
	 */
	private class SaveGlobalDesignImageVisitor implements de.braretix.onx.container.shared.model.GlobalDesignImage.GlobalDesignImagesVisitor<String>
	{
		private final String _filePrefix;

		private final FileItem _file;

		public SaveGlobalDesignImageVisitor(@Nonnull final FileItem file, @Nonnull final String filePrefix)
		{
			this._filePrefix = filePrefix;
			this._file = file;
		}

		@Override
		public String visitNgLoginPageLogo()
		{
			return saveFileByImageType(_file, ImageType.NG_LOGIN_PAGE_LOGO,
					ImmutableSet.of(ImageSize.NG_LOGIN_PAGE_LOGO, ImageSize.ORIGINAL_UNSCALED), false);
		}

		@Override
		public String visitEmailHeaderLogo()
		{
			return saveFileByImageType(_file, ImageType.EMAIL_HEADER_LOGO,
					ImmutableSet.of(ImageSize.ORIGINAL, ImageSize.EMAIL_HEADER_LOGO), false);
		}
	}
}
