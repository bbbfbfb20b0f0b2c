/*
 * Four fixed constants, whose ordinals run from READ at zero to DELETE at three.
 */
package de.braretix.mobile.gateway.people.model

enum class PeopleApiAction {
  READ,
  WRITE,
  MANAGE,
  DELETE,
}
