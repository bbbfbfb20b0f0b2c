package de.braretix.onx.common.presentation.client.ui;

/**
 * HasCount, with the methods its implementations and callers use.
 */
public interface HasCount {

	void setCount(final long count);

	/**
	 * Boxed, so an implementation may return null, unlike the long that setCount takes.
	 */
	Long getCount();
}
