package de.braretix.onx.person.business;

/** Reads and changes the stored persons without an authorization check. */
public interface PersonReadWriteDataService extends PersonReadDataService {
}
