package de.braretix.connect.api.person.model;

/**
 * What the caller may do about the contact with another person.
 */
public enum ProfileAction {
  /**
   * Jackson uses the constant names as values, so renaming one changes the API.
   */
  SEND_CONTACT_REQUEST,
  WITHDRAW_CONTACT_REQUEST,
  ACCEPT_CONTACT_REQUEST,
  DENY_CONTACT_REQUEST,
  REMOVE_CONTACT
}
