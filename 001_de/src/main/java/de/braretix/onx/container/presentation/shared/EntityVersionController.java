package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The path in the request mapping is the URL constant below, so the client endpoint and the server
 * mapping change together when it is edited.
 */
@GWTRequestMapping(EntityVersionController.URL)
public interface EntityVersionController extends RemoteService {
  /**
   * Relative path this GWT RPC service is mapped under; changing it moves the endpoint for every
   * caller of this interface.
   */
  String URL = "/entity/version";

  /**
   * Starts a release process.
   *
   * @param releaseModel the entity version release model for which the
   * release process is started for
   * @return the updated entity version client model
   */
  @Nonnull
  EntityVersionClientModel startReleaseProcess(@Nonnull EntityVersionReleaseClientModel releaseModel) throws
      ServiceException, ValidatableException, JucoConstraintViolationException;

  /**
   * Loads the current version of the entity.
   *
   * @param entityId the entity id to load the current version for
   * @return the current version of the entity
   */
  @CheckForNull
  EntityVersionClientModel getCurrentEntityVersion(@Nonnull EntityId entityId) throws ServiceException;

  /**
   * Load Details for EntityVersionClientModel, includes List of all EntityVersionItemClientModels and List of
   * EntityVersionInfo for the EntityId.
   *
   * @param entityId the id of the entity to load details for
   * @param start where to start the version detail list fetching
   * @param count how many entries of version detail list to fetch
   * @return the version details as list and count
   */
  @Nonnull
  ListAndCount<EntityVersionDetailsClientModel> getVersionDetails(@Nonnull EntityId entityId, int start, int count)
      throws ServiceException;

  /**
   * Return all data for a version review.
   *
   * @param versionId the version id which is to be reviewed
   * @return the version review data
   */
  @CheckForNull
  EntityVersionReviewData getVersionReviewData(@Nonnull EntityVersionId versionId);

  /**
   * Accepts the specified version which will then go live.
   *
   * @param versionId the version id to accept
   * @param from the date from which the change should be applied
   * @param until the date until which the change should be applied
   */
  @Nonnull
  EntityVersionClientModel acceptRelease(@Nonnull EntityVersionId versionId,
                                         @Nullable DateWithoutTimezone from,
                                         @Nullable DateWithoutTimezone until) throws
      ServiceException, JucoConstraintViolationException;

  /**
   * Cancels the release process for the specified version.
   *
   * @param versionId the version id to cancel
   * @param cancelReason the reason why the release process is cancelled
   */
  @Nonnull
  EntityVersionClientModel cancelReleaseProcess(@Nonnull EntityVersionId versionId,
                                                @Nullable String cancelReason) throws
      ServiceException, JucoConstraintViolationException;

  /**
   * Update the read date for the given entity version id.
   * This will mark the version for the given entity version id as read.
   *
   * @param currentVersionId the entity version id for the current version
   */
  void updateReadDateByEntityVersionId(@Nonnull EntityVersionId currentVersionId);

  /**
   * Load the content of the compare data between two entity version wiki versions.
   *
   * @param oldEntityVersionItemId the old entity version wiki version item id
   * @param newEntityVersionItemId the new entity version wiki version item id
   * @return the html formatted string of the compare data wiki versions
   */
  @CheckForNull
  String getWikiCompareData(@Nonnull EntityVersionId oldEntityVersionItemId,
                            @Nonnull EntityVersionId newEntityVersionItemId) throws ServiceException;

  /**
   * Load the content of a specific version of a wiki page.
   *
   * @param entityVersionItemId the wiki version item id
   * @return the html formatted string of the wiki version content
   */
  @Nonnull
  String getWikiVersionAsHtmlString(@Nonnull EntityVersionId entityVersionItemId) throws ServiceException;

  /**
   * Restores a version.
   *
   * @param versionId the version which will be restored
   * @return the {@link EntityVersionClientModel} of the newly created version
   */
  @Nonnull
  EntityVersionClientModel restoreVersion(@Nonnull EntityVersionId versionId) throws ServiceException;

  /**
   * Deletes a version.
   *
   * @param versionId the version to delete
   * @return the {@link EntityId} of the entity the version belonged to
   */
  @Nonnull
  EntityId deleteVersion(@Nonnull EntityVersionId versionId) throws ServiceException;

  /**
   * Gets the version badges of draft versions for the current user.
   *
   * @param start the position to start at
   * @param count the amount of versions to fetch
   *
   * @return a list of entity version badges
   */
  @Nonnull
  ListAndCount<EntityBadge> getMyDrafts(int start, int count);

  /**
   * Gets the number of draft versions for the current user.
   *
   * @return the number of draft versions
   */
  int getMyDraftCount();

  /**
   * Validates a new version of a wiki page. This is done without persisting the validated information in
   * the database.
   *
   * @param newWikiVersionData The data of the new version to validate
   *
   * @return the set of violations that occured
   */
  @Nonnull
  ImmutableSet<JucoConstraintViolation> validate(@Nonnull EntityVersionReviewData newWikiVersionData);

  /**
   * Archive the specified entity version.
   *
   * @param entityId the entity id that the entity version belongs to
   * @param entityVersion the entity version to archive
   */
  @Nonnull
  EntityVersionClientModel archiveVersion(@Nonnull EntityId entityId, @Nonnull EntityVersionId entityVersion) throws
      ServiceException, ValidatableException, JucoConstraintViolationException;

}
