/*
 * Defines the base type for caches that RequestCollector drives, each one identified by a
 * controller class and a name. CacheEntry holds one cached value together with an expiry time and
 * an invalidation flag.
 */
package de.braretix.gwt.requestcollect.client;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class AbstractRequestCollectorCache {
	final Class<?> _asyncControllerClass;
	final String _name;

	protected AbstractRequestCollectorCache(@Nonnull final Class<?> asyncControllerClass, @Nonnull final String name) {
		_asyncControllerClass = asyncControllerClass;
		_name = name;
	}

	abstract void bundleRequests();

	abstract void invalidateKeys(@Nonnull Iterable<?> keys);

	abstract void invalidateAll();

	static final class CacheEntry<O> {
		final O _value;
		/**
		 * True when the loaded result held no entry for the key, as opposed to a key that was
		 * stored with a null value.
		 */
		final boolean _isEmpty;

		private final long _releaseDate;

		private boolean _invalid = false;

		CacheEntry(@Nullable final O value, final long releaseDate, final boolean isEmpty) {
			_value = value;
			_releaseDate = releaseDate;
			_isEmpty = isEmpty;
		}

		public boolean isOutDated(final long now) {
			// An entry is outdated once it is invalidated or once now reaches the release date;
			// for example, release date 5000 is already outdated at now 5000.
			return _invalid || _releaseDate <= now;
		}

		public void invalidate() {
			_invalid = true;
		}
	}
}
