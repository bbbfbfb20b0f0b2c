package de.braretix.connect.api.person.model;

/**
 * The relation between the caller and another person.
 */
public enum ContactStatus {
  /**
   * Jackson uses the constant names as values, so renaming one changes the API.
   */
  NONE,
  CONTACT,
  HAS_CONTACT_REQUEST,
  SENT_CONTACT_REQUEST
}
