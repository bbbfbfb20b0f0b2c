/*
 * Handles multipart image uploads at /upload/mdlalbum and reports the outcome as JSON. saves
 * receives the files, the caller's authorization context and the request parameters. It chooses
 * album or workstream storage in the upload helper depending on whether an albumId parameter is
 * present. Each saved image becomes one entry of an images array in the response. Permission,
 * service and invalid-id errors are returned as JSON error results instead of being thrown.
 */
package de.braretix.onx.server.upload;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.server.upload.AbstractImageUploadServlet;
import com.ellebex.toro.server.upload.JsonUploadResult;
import com.ellebex.toro.server.upload.UploadResult;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
@ParametersAreNonnullByDefault
public class AlbumImageUploadServlet extends AbstractImageUploadServlet
{
	private final AlbumImageUploadHelper _albumImageUploadHelper;

	@Autowired
	@ParametersAreNonnullByDefault
	public AlbumImageUploadServlet(final Settings settings, final StorageServerHelper storageServerHelper,
			final SessionAuthorizationContextProvider authorizationContextProvider,
			final @Qualifier("acceptableImageUploadTypes") Set<String> acceptableFileTypes,
			final AlbumImageUploadHelper albumImageUploadHelper, final I18nService i18nService)
	{
		super(settings, storageServerHelper, authorizationContextProvider, i18nService, acceptableFileTypes);
		_albumImageUploadHelper = albumImageUploadHelper;
	}

	/**
	 * Only binds the endpoint path; all request processing is delegated to the base class.
	 */
	@Override
	@RequestMapping("/upload/mdlalbum")
	public ModelAndView handleRequest(final MultipartHttpServletRequest request, final HttpServletResponse response)
		throws IOException
	{
		return super.handleRequest(request, response);
	}

	@Override
	protected UploadResult saves(final List<FileItem> files, final AuthorizationCheckContextWithUserId authCtx,
			final HashMap<String, String> parameters)
	{
		try
		{
			// Associates file upload with the album we have.
			final String sAlbumId = parameters.get("albumId");
			// A present albumId is parsed as a decimal long; without it the upload goes down the
			// workstream path.
			final AlbumId albumId = sAlbumId == null ? null : new AlbumId(Long.parseLong(sAlbumId));
			final String sParentId = parameters.get("parentId");
			final String sParentType = parameters.get("parentType");
			// The parent id is built only when both parentId and parentType are given, and
			// parentType must match an ItemType constant name. If either is missing, parentId
			// stays null; it is used only on the workstream path.
			final GlobalId parentId = sParentId != null && sParentType != null
					? GlobalId.create(Long.parseLong(sParentId), ItemType.valueOf(sParentType))
					: null;
			// Only the checkbox-style value "on" enables notification, compared case-insensitively
			// after trimming. For example, " ON " trims to "ON" and yields true, while a missing
			// parameter trims to null and yields false. The flag is used only for album uploads.
			final boolean notifyOthers = "on"
					.equalsIgnoreCase(StringUtils.trimToNull(parameters.get("notifyOthers")));
			final ImmutableList<UploadedImageInfo> infos;
			// The album takes precedence: when albumId is given, parentId and parentType are
			// ignored.
			if (albumId == null)
			{
				infos = _albumImageUploadHelper.saveImagesToWorkstream(files, authCtx, parentId);
			} else
			{
				infos = _albumImageUploadHelper.saveImagesToAlbum(files, authCtx, albumId, notifyOthers);
			}
			// JSONObject.append creates the images array on first use and adds one element per
			// saved image in upload order; with no images the key is absent from the response.
			final JSONObject result = new JSONObject();
			for (final UploadedImageInfo i : infos)
			{
				try
				{
					final JSONObject image = new JSONObject();
					final AlbumImageId id = i.getId();
					// Workstream uploads carry no album image id, so their entries omit the id
					// key.
					if (id != null)
					{
						image.put("id", id.toString());
					}
					image.put("filename", i.getFilename());
					image.put("originalFilename", i.getOriginalFilename());
					image.put("width", i.getWidth());
					image.put("height", i.getHeight());
					result.append("images", image);
				} catch (final JSONException e)
				{
					// dont add that image
				}
			}
			return JsonUploadResult.success(result);
		} catch (final PermissionDeniedException e)
		{
			// The no-permission message is localized to the caller's locale rather than using the
			// exception text.
			final BasicConstants bundle = _i18nService.createProxy(BasicConstants.class, authCtx.getLocale());
			return JsonUploadResult.error(bundle.noPermission());
		} catch (final ServiceException e)
		{
			return JsonUploadResult.error(e.toString());
		} catch (final InvalidIDException e)
		{
			// An invalid parent or album id gets a fixed, unlocalized message.
			return JsonUploadResult.error("Fail! Parent ID provided is not valid.");
		}
	}

	/**
	 * Keeps this endpoint's other error responses in the same JSON form that saves produces.
	 */
	@Override
	protected UploadResult returnError(final HttpServletRequest request, final String msg)
	{
		return JsonUploadResult.error(msg);
	}
}
