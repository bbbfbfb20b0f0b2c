package de.braretix.onx.util.shared;

/**
 * Helpers for documents that the client and the server implement each in their own way (the client
 * with GWT's number format and its texts).
 */
public interface DocumentUtil {

	/**
	 * @param size the size of a file in bytes
	 * @return the size as a person reads it, e.g. {@code 1.5 MB}
	 */
	String getHumanReadableSize(long size);
}
