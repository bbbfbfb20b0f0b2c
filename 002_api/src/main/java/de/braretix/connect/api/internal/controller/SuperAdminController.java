/*
 * Exposes super-admin maintenance operations as POST endpoints under /internal/admin, each
 * delegating to one service or processor and answering 204 No Content with no body. Most endpoints
 * make a single call, but the drive-changes and tenant-migration endpoints run two steps in a
 * fixed order, so an exception in the first step skips the second. The services are injected
 * through the constructor and kept in final fields. Each handler returns only after its delegated
 * calls return, so long syncs or migrations keep the HTTP request open until they finish.
 */
package de.braretix.connect.api.internal.controller;

import de.braretix.onx.ada.AdminInternalConnector;
import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.container.business.impl.CloudPrivacyMigrationService;
import de.braretix.onx.migration.conversation.MigratedConversationIdUpdateProcessor;
import de.braretix.onx.news.migration.SnowballMigrationService;
import de.braretix.onx.news.migration.channel.ChannelMigrationService;
import de.braretix.onx.news.migration.newscover.NewsCoverMigrationService;
import de.braretix.onx.news.migration.post.PostMigrationService;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.tenant.integration.kafka.TenantMigrationService;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>Provides various admin only endpoints.</p>
 */
@RestController
@RequestMapping("/internal/admin")
@ApiIgnore
@ParametersAreNonnullByDefault
public class SuperAdminController {

  /**
   * Used only by the tenant and snowball endpoints to log when they start and, for snowball, when
   * they finish.
   */
  private static final Logger LOG = LoggerFactory.getLogger(SuperAdminController.class);

  private final AdminInternalConnector _adminInternalConnector;

  private final ChannelMigrationService _channelMigrationService;

  private final PostMigrationService _postMigrationService;

  private final NewsCoverMigrationService _newsCoverMigrationService;

  private final SuperAdminService _superAdminService;

  private final TenantMigrationService _tenantMigrationService;

  /**
   * Processor behind the conversation-id migration endpoint; only its no-argument process() call
   * is used.
   */
  private final MigratedConversationIdUpdateProcessor _updateProcessor;

  private final CloudPrivacyMigrationService _cloudVisibilityMigrationService;

  private final SnowballMigrationService _snowballMigrationService;

  public SuperAdminController(AdminInternalConnector adminInternalConnector, ChannelMigrationService channelMigrationService,
      PostMigrationService postMigrationService, NewsCoverMigrationService newsCoverMigrationService,
      SuperAdminService superAdminService, TenantMigrationService tenantMigrationService,
      MigratedConversationIdUpdateProcessor updateProcessor, CloudPrivacyMigrationService cloudVisibilityMigrationService,
      SnowballMigrationService snowballMigrationService) {

    _adminInternalConnector = adminInternalConnector;
    _channelMigrationService = channelMigrationService;
    _postMigrationService = postMigrationService;
    _newsCoverMigrationService = newsCoverMigrationService;
    _superAdminService = superAdminService;
    _tenantMigrationService = tenantMigrationService;
    _updateProcessor = updateProcessor;
    _cloudVisibilityMigrationService = cloudVisibilityMigrationService;
    _snowballMigrationService = snowballMigrationService;
  }

  /**
   * The 204 status is set by annotation, so a normal return sends an empty response, while an
   * exception from the service bypasses it and goes to Spring's error handling.
   */
  @PostMapping("/sync/permissions")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void syncPermissions() {
    //sync Permissions Only

    _superAdminService.syncAllPermissions();
  }

  @PostMapping("/sync/drive")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void syncDrive() {
    _superAdminService.syncJustDrive();
  }

  /**
   * Drive changes are synced before their versions in the same request; if syncDriveChanges
   * throws, syncDriveChangeVersions never runs.
   */
  @PostMapping("/sync/driveChanges")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void syncDriveChanges() {
    _superAdminService.syncDriveChanges();
    _superAdminService.syncDriveChangeVersions();
  }

  @PostMapping("/sync/people")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void syncPeople() {
    _superAdminService.syncJustPeople();
  }

  /**
   * Spring converts the path segment to StaticFilterType before the method runs, so a segment that
   * cannot be converted is rejected without reaching the service.
   */
  @PostMapping("/reindex/{filterType}")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void reindex(@PathVariable StaticFilterType filterType) {

    _superAdminService.reindex(filterType);
  }

  /**
   * Shares the reindex name with the method above but is mapped to the path without a segment, and
   * calls reindexEverything instead of reindexing one filter type.
   */
  @PostMapping("/reindex")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void reindex() {

    _superAdminService.reindexEverything();
  }

  @PostMapping("/flushCache")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void flushCache() {
    _superAdminService.flushCache();
  }

  /**
   * The mapped path and the Java method name differ; clients call /reloadOverride, which invokes
   * reloadOverrideLess.
   */
  @PostMapping("/reloadOverride")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void flushLess() {
    _superAdminService.reloadOverrideLess();
  }

  @PostMapping("/migrateConversationIds")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void migrateConversationIds() {
    _updateProcessor.process();
  }

  /**
   * The tenants are migrated first and then republished, so the republish sees the migrated state;
   * a failure in migrateTenants skips the republish.
   */
  @PostMapping("/migrate-tenants")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void migrateTenants() {
    LOG.info("Starting migrateTenants.");
    _tenantMigrationService.migrateTenants();
    _adminInternalConnector.republishAllTenants();
  }

  @PostMapping("/cloud/migratePrivacySettings")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void migrateCloudPrivacySettings() {
    _cloudVisibilityMigrationService.migratePrivacyForMultiTenant();
  }

  /**
   * The "Finished" line is logged only when startMigration returns normally, so a missing finish
   * line in the log means the call threw.
   */
  @PostMapping("/migrate-snowball")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void migrateSnowball() {
    LOG.info("Starting migrateSnowball");
    _snowballMigrationService.startMigration();
    LOG.info("Finished migrateSnowball");
  }

  /**
   * Uses the same start and finish logging as the migration endpoint, around resetMigration.
   */
  @PostMapping("/reset-snowball-migration")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  public void resetSnowballMigration() {
    LOG.info("Starting resetSnowballMigration");
    _snowballMigrationService.resetMigration();
    LOG.info("Finished resetSnowballMigration");
  }
}
