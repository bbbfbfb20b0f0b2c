package de.braretix.connect.api.common.model;

/**
 * Restricts lists of entities with a duration (events) to those that are still to come, those that are over, or neither.
 */
public enum DurationFilter {
  /**
   * ALL applies no date restriction at all.
   */
  ALL,
  FUTURE,
  PAST
}
