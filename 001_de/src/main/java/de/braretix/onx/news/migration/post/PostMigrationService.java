package de.braretix.onx.news.migration.post;

import org.springframework.stereotype.Service;

/**
 * The move of the news posts into the news service, part of the snowball migration
 * ({@link de.braretix.onx.news.migration.SnowballMigrationService}).
 */
@Service
public class PostMigrationService {
}
