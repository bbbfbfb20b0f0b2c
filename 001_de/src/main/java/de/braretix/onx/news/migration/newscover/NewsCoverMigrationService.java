package de.braretix.onx.news.migration.newscover;

import org.springframework.stereotype.Service;

/**
 * The move of the cover images of the news into the news service, part of the snowball migration
 * ({@link de.braretix.onx.news.migration.SnowballMigrationService}).
 */
@Service
public class NewsCoverMigrationService {
}
