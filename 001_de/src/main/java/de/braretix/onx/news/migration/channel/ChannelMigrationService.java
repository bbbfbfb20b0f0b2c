package de.braretix.onx.news.migration.channel;

import org.springframework.stereotype.Service;

/**
 * The move of the news channels into the news service, part of the snowball migration
 * ({@link de.braretix.onx.news.migration.SnowballMigrationService}).
 */
@Service
public class ChannelMigrationService {
}
