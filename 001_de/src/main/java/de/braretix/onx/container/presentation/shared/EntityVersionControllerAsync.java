package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * GWT async twin of EntityVersionController: every method there needs one here with the same name
 * and parameters plus a trailing AsyncCallback whose type is the synchronous return type, with int
 * boxed to Integer and void to Void.
 */
public interface EntityVersionControllerAsync {

  /**
   * Starts a release process.
   *
   * @param releaseModel the release model for which the release process is started for
   * @param callback the async call back to call when done
   */
  void startReleaseProcess(@Nonnull EntityVersionReleaseClientModel releaseModel,
                           @Nonnull AsyncCallback<EntityVersionClientModel> callback);

  /**
   * Loads the current version of the entity.
   *
   * @param entityId the entity id to load the current version for
   * @param callback the async call back to call with the current entity version client model.
   */
  void getCurrentEntityVersion(
      @Nonnull EntityId entityId,
      @Nonnull AsyncCallback<EntityVersionClientModel> callback);

  /**
   * Load Details for EntityVersionClientModel, includes List of all EntityVersionItemClientModels and List of
   * EntityVersionInfo for the EntityId.
   *
   * @param entityId the id of the entity to load details for
   * @param start where to start the version detail list fetching
   * @param count how many entries of version detail list to fetch
   * @param callback the async call back to call with the list and count of the entity version details.
   */
  void getVersionDetails(
      @Nonnull EntityId entityId,
      int start, int count,
      @Nonnull AsyncCallback<ListAndCount<EntityVersionDetailsClientModel>> callback);

  /**
   * Set the newest entity version read date to the current date
   *
   * @param currentVersionId the version id for the current entity revision for when to update the read date
   * @param callback the async call back to call when done
   */
  void updateReadDateByEntityVersionId(
      @Nonnull EntityVersionId currentVersionId,
      @Nonnull AsyncCallback<Void> callback);

  /**
   * Returns the {@link EntityVersionReviewData} of the entity's current version and the new version, which waits for
   * release.
   *
   * @param versionId The version, that waits for release
   * @param callback the async call back to call when done
   */
  void getVersionReviewData(
      @Nonnull EntityVersionId versionId,
      @Nonnull AsyncCallback<EntityVersionReviewData> callback);

  /**
   * Accept the release of the specified version, which will make it live.
   *
   * @param versionId the version id of the version to be released
   * @param from the date from which the change should be applied
   * @param until the date until which the change should be applied
   * @param callback the async call back to call on success or error
   */
  void acceptRelease(@Nonnull EntityVersionId versionId,
                     @Nullable DateWithoutTimezone from,
                     @Nullable DateWithoutTimezone until,
                     @Nonnull AsyncCallback<EntityVersionClientModel> callback);

  /**
   * Cancels the release process for the specified version.
   *
   * @param versionId the version id of the version to be rejected
   * @param cancelReason the reason why the release process is cancelled
   * @param callback the async call back to call on success or error
   */
  void cancelReleaseProcess(@Nonnull EntityVersionId versionId,
                            @Nullable String cancelReason,
                            @Nonnull AsyncCallback<EntityVersionClientModel> callback);

  /**
   * Returns the comparison of two entity versions.
   *
   * @param oldEntityVersionItemId the old entity version wiki version item id
   * @param newEntityVersionItemId the new entity version wiki version item id
   * @param callback the async call back to call when done
   */
  void getWikiCompareData(
      @Nullable EntityVersionId oldEntityVersionItemId,
      @Nullable EntityVersionId newEntityVersionItemId, @Nonnull AsyncCallback<String> callback);

  /**
   * Returns the content of any entity version.
   *
   * @param entityVersion the entity
   * @param callback the async call back to call on success or error
   */
  void getWikiVersionAsHtmlString(
      @Nonnull EntityVersionId entityVersion,
      @Nonnull AsyncCallback<String> callback);

  /**
   * Deletes an entity version.
   *
   * @param entityVersion the version to delete
   * @param callback the async call back to call on success or error
   */
  void deleteVersion(@Nonnull EntityVersionId entityVersion, @Nonnull AsyncCallback<EntityId> callback);

  /**
   * Restores a version.
   *
   * @param entityVersion the version to restore
   * @param callback the async call back to call on success or error
   */
  void restoreVersion(@Nonnull EntityVersionId entityVersion, @Nonnull AsyncCallback<EntityVersionClientModel> callback);

  /**
   * Gets the my Entityversiondrafts.
   *
   * @param start the position to start at
   * @param count the amount of versions to fetch
   * @param callback the async call back to call on success or error
   */
  void getMyDrafts(int start, int count, @Nonnull AsyncCallback<ListAndCount<EntityBadge>> callback);

  /**
   * Gets the number of my Entityversiondrafts.
   *
   * @param callback the async call back to call on success or error
   */
  void getMyDraftCount(@Nonnull AsyncCallback<Integer> callback);

  /**
   * Validates the given data before persisting any version data.
   *
   * @param newWikiVersionData The data trying to be persisted, which needs to be validated first
   * @param callback the async call back to call on success or error
   */
  void validate(@Nonnull EntityVersionReviewData newWikiVersionData,
                @Nonnull AsyncCallback<ImmutableSet<JucoConstraintViolation>> callback);

  /**
   * Archive the specified entity version.
   *
   * @param entityId the entity id that the entity version belongs to
   * @param entityVersion the entity version to be archived
   * @param callback the async call back to call when done
   */
  void archiveVersion(@Nonnull EntityId entityId,
                      @Nonnull EntityVersionId entityVersion,
                      @Nonnull AsyncCallback<EntityVersionClientModel> callback);
}
