package de.braretix.connect.api.common.model;

/**
 * Body of the endpoints that only report that a change was made.
 */
public enum ResponseStatus {
  /**
   * The only constant, so Jackson writes the body as the string "SUCCESS".
   */
  SUCCESS
}
