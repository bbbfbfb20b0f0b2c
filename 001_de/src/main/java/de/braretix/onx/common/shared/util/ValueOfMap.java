package de.braretix.onx.common.shared.util;

import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A map that makes the value of a key on its first {@link #get(Object)} and keeps it
 * (GWT-translatable). A key whose value is null is asked again next time.
 */
public abstract class ValueOfMap<K, V> {

	private final Map<K, V> _values = new HashMap<>();

	/**
	 * Makes the value of the key.
	 *
	 * @return null if the key has no value
	 */
	@CheckForNull
	protected abstract V create(K key);

	/**
	 * The value of the key, made on first use.
	 */
	@CheckForNull
	public V get(final K key) {
		V value = _values.get(key);
		// A null from create() is never stored, so an unknown key runs create() again on every
		// get().
		if (value == null) {
			value = create(key);
			if (value != null) {
				_values.put(key, value);
			}
		}
		return value;
	}

	/**
	 * A map whose values the function makes.
	 */
	@Nonnull
	public static <K, V> ValueOfMap<K, V> wrap(@Nonnull final Function<? super K, ? extends V> creator) {
		return new ValueOfMap<K, V>() {
			@Override
			protected V create(final K key) {
				return creator.apply(key);
			}
		};
	}

	/**
	 * A map from the names of the enum's constants to the constants; other names give null.
	 */
	@Nonnull
	public static <E extends Enum<E>> ValueOfMap<String, E> ofEnum(@Nonnull final E[] constants) {
		return new ValueOfMap<String, E>() {
			@Override
			protected E create(final String key) {
				// The match is exact and case-sensitive. An unknown name scans the constants again
				// on every call, since null is not kept.
				for (final E constant : constants) {
					if (constant.name().equals(key)) {
						return constant;
					}
				}
				return null;
			}
		};
	}
}
