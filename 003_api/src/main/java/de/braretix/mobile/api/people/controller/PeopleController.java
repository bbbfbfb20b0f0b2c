/*
 * REST endpoints under /mobile/api/v1/people for searching profiles, reading one profile's
 * details, attributes and configuration, updating its data and replacing or removing its image.
 * Each handler takes an AuthorizationContext resolved through @AuthorizedContext and passes it,
 * together with the path id, to PeopleService. Path ids arrive as strings and are bound to
 * ProfileId, which relies on editors the class inherits from JustMobileApiIdCustomEditors. Most
 * handlers hand the service result to Responses.okOrNotFound. The update handler instead calls the
 * service and then reuses getProfile, so a client receives the profile as it is read back after
 * the change.
 */
package de.braretix.mobile.api.people.controller;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import de.braretix.mobile.api.common.JustMobileApiIdCustomEditors;
import de.braretix.mobile.api.common.utils.Responses;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.mobile.api.people.model.ProfileAttributeSection;
import de.braretix.mobile.api.people.model.ProfileConfiguration;
import de.braretix.mobile.api.people.model.ProfileDetails;
import de.braretix.mobile.api.people.model.ProfileValidationException;
import de.braretix.mobile.api.people.model.UpdatedProfile;
import de.braretix.mobile.api.people.service.PeopleService;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.shared.model.ProfileId;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@ParametersAreNonnullByDefault
@RequestMapping("/mobile/api/v1/people")
@Api(tags = "People")
public class PeopleController extends JustMobileApiIdCustomEditors {

    /**
     * Single collaborator; all data access and authorization decisions are delegated to it.
     */
    private final PeopleService _peopleService;

    @Autowired
    public PeopleController(PeopleService peopleService) {
        _peopleService = peopleService;
    }

    /**
     * Paging parameters have defaults: a request with no parameters searches with a null query,
     * offset 0 and limit 20. The limit is passed to the service without a bound here, and a
     * non-numeric value fails the int binding before the handler runs.
     */
    @GetMapping
    @ApiOperation(value = "Returns all profiles matching the search query.", authorizations = @Authorization(value = "oauth2"))
    @Nonnull
    public ResponseEntity<List<Profile>> getProfiles(@Nullable @RequestParam(value = "query", required = false) String query,
                                                     @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                     @RequestParam(name = "limit", required = false, defaultValue = "20") int limit,
                                                     @AuthorizedContext AuthorizationContext authContext) {
        return Responses.okOrNotFound(_peopleService.getProfiles(query, offset, limit, authContext));
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "Returns the profile with the given id.", authorizations = @Authorization(value = "oauth2"))
    @Nonnull
    public ResponseEntity<ProfileDetails> getProfile(@PathVariable("id") ProfileId profileId,
                                                     @AuthorizedContext AuthorizationContext authContext) {
        // Details, not the summary Profile, are returned here, and updateProfile relies on this
        // method to build its response.
        return Responses.okOrNotFound(_peopleService.getProfileDetails(profileId, authContext));
    }


    /**
     * The handler matches only when the content type is application/json, because both the headers
     * condition and consumes require it.
     */
    @PutMapping(path = "/{id}", headers = "content-type=application/json", consumes = "application/json")
    @ApiOperation(value = "Updates base data and profile attributes.", authorizations = @Authorization("oauth2"))
    @Nonnull
    public ResponseEntity<ProfileDetails> updateProfile(@PathVariable("id") ProfileId profileId,
                                                        @RequestBody UpdatedProfile updatedProfile,
                                                        @AuthorizedContext AuthorizationContext authContext) throws ProfileValidationException, PermissionDeniedException {
        // The write comes first so that the read on the next line returns the updated state. A
        // ProfileValidationException or PermissionDeniedException from the service propagates to
        // the caller and skips the read.
        _peopleService.updateProfile(profileId, updatedProfile, authContext);
        return getProfile(profileId, authContext);
    }

    /**
     * Matches only multipart requests, and the file must be sent in a part named "image". The
     * response holds the profile details the service returns after storing the image.
     */
    @PostMapping(value = "/{id}/image", headers = "content-type=multipart/*", produces = "application/json")
    @ApiOperation(value = "Updates the user's profile image with the uploaded image.", authorizations = @Authorization("oauth2"))
    @Nonnull
    public ResponseEntity<ProfileDetails> updateImage(@PathVariable("id") ProfileId profileId,
                                                      @RequestPart("image") MultipartFile image,
                                                      @AuthorizedContext AuthorizationContext authCtx) {
        return Responses.okOrNotFound(_peopleService.updateImage(profileId, image, authCtx));
    }

    /**
     * Deleting the image returns the profile details the service returns afterwards, passed
     * through the same okOrNotFound wrapping as the other reads.
     */
    @DeleteMapping(value = "/{id}/image", produces = "application/json")
    @ApiOperation(value = "Deletes the user's profile image.", authorizations = @Authorization("oauth2"))
    @Nonnull
    public ResponseEntity<ProfileDetails> deleteImage(@PathVariable("id") ProfileId profileId,
                                                      @AuthorizedContext AuthorizationContext authCtx) {
        return Responses.okOrNotFound(_peopleService.deleteImage(profileId, authCtx));
    }

    /**
     * Attributes are returned grouped into ProfileAttributeSection entries, one list per profile.
     */
    @GetMapping("/{id}/attributes")
    @ApiOperation(value = "Returns the profile attributes of the profile with the given id.", authorizations = @Authorization(value = "oauth2"))
    @Nonnull
    public ResponseEntity<List<ProfileAttributeSection>> getProfileAttributes(@PathVariable("id") ProfileId profileId,
                                                                              @AuthorizedContext AuthorizationContext authContext) {
        return Responses.okOrNotFound(_peopleService.getProfileAttributes(profileId, authContext));
    }

    /**
     * The configuration tells a client which fields and sections of this profile the caller may
     * edit, computed by the service for the given authorization context.
     */
    @GetMapping("/{id}/configuration")
    @ApiOperation(value = "Returns the profile configuration for the profile with the given id.", authorizations = @Authorization(value = "oauth2"))
    @Nonnull
    public ResponseEntity<ProfileConfiguration> getProfileConfiguration(@PathVariable("id") ProfileId profileId, @AuthorizedContext AuthorizationContext authContext) {
        return Responses.okOrNotFound(_peopleService.getProfileConfiguration(profileId, authContext));
    }
}
