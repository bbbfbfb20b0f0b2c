/*
 * Spring controller that replaces a person's profile image from an upload posted to /userimg or
 * /upload/userimg, answering in JSON. After the base class has validated the files, saves parses
 * PERSON_ID, loads the profile, checks edit permission, stores the first file, records it on the
 * person and finally deletes the previous image. The steps are ordered so a failure never loses
 * the old image: the new file is removed again when recording it fails, and the old file is
 * deleted only after the new one is recorded.
 */
package com.ellebex.toro.server.upload;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageType;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.server.util.StorageServerUtil;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.server.model.ProfileItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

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
public class UserImageUploadServlet extends AbstractImageUploadServlet {

    private final PersonService _personService;

    @Autowired
    @ParametersAreNonnullByDefault
    public UserImageUploadServlet(
            final Settings settings,
            final StorageServerHelper storageServerHelper,
            final SessionAuthorizationContextProvider authorizationContextProvider,
            final PersonService personService,
            final I18nService i18nService,
            @Qualifier("acceptableImageUploadTypes") final Set<String> types
    ) {
        super(settings, storageServerHelper, authorizationContextProvider, i18nService, types);
        _personService = personService;
    }

    @Override
    @RequestMapping({"/userimg", "/upload/userimg"})
    public ModelAndView handleRequest(final MultipartHttpServletRequest request, final HttpServletResponse response) throws IOException {
        // Overridden only to attach the request mappings; all handling is inherited.
        return super.handleRequest(request, response);
    }

    @Override
    protected UploadResult saves(final List<FileItem> files, final AuthorizationCheckContextWithUserId authorizationContext, final HashMap<String, String> parameters) {
        final String strPid = parameters.get("PERSON_ID");
        final PersonId personId;
        try {
            // Long.parseLong throws NumberFormatException for null too, so a missing PERSON_ID
            // gets the same error as a malformed one.
            personId = new PersonId(Long.parseLong(strPid));
        } catch (final NumberFormatException e) {
            return JsonUploadResult.error("PERSON_ID has an invalid format");
        }
        final ProfileItem profileItem = InvalidIdServiceException.check(_personService.getProfileItemByPersonId(personId));
        // The authorization check runs before anything is written to storage.
        authorizationContext.check((Item) profileItem, ImmutableSet.of(StaticAction.PERSON_EDIT, StaticAction.PERSON_EDIT_IMAGE));
        final DBPerson person = profileItem.getPerson();
        final String oldImage = person.getImage();

        // Only the first file is used; any further uploaded files pass validation but are not
        // stored.
        final FileItem newImage = files.get(0);
        final String ext = _storageServerHelper.getExtension(newImage.getName());
        // The stored name is built from the person id and the extension the storage helper reads
        // from the uploaded file's name.
        final String filename = StorageServerUtil.createRandomFilenameOfProfileImage(personId, ext);
        final SaveImageResult saveResult = saveFileOnStorageServer(newImage, ImageType.USER_IMAGE.getPath(), filename, true);

        if (!saveResult.isOk()) {
            return JsonUploadResult.error(saveResult.getMessage());
        }
        try {
            _personService.updateImage(personId, filename);
        } catch (ServiceException e) {
            // Without this delete, a failed update would leave a stored file that no person refers
            // to.
            deleteFileOnStorageServer(ImageType.USER_IMAGE.getPath(), filename); // ROLLBACK
            return JsonUploadResult.error(e.getMessage());
        }
        // A person without an image has nothing to delete; the result of removing the old file is
        // ignored, so the upload reports success either way.
        if (oldImage != null) {
            // delete the old one
            deleteFileOnStorageServer(ImageType.USER_IMAGE.getPath(), oldImage);
        }
        return JsonUploadResult.success();
    }

    @Override
    protected UploadResult returnError(final HttpServletRequest request, final String message) {
        // Validation failures and the no-files case are answered in the same JSON shape as save
        // failures.
        return JsonUploadResult.error(message);
    }

}
