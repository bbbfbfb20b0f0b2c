package de.braretix.onx.design.business;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.design.shared.DefaultThemeAttributeValueFactory;
import de.braretix.onx.design.shared.model.ITheme;
import de.braretix.onx.design.shared.model.IThemeAttribute;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeId;

/**
 * The platform's design: the default theme, kept in memory and starting as the factory default
 * (the values of {@link DefaultThemeAttributeValueFactory}). Changing it needs
 * {@link StaticAction#ADMIN_MODIFY_DEFAULT_DESIGN}; the listener (the style sheet cache) is told
 * about each change.
 */
@Service
@ParametersAreNonnullByDefault
public class ThemeService implements ThemeReadDataService, ThemeUpdateSource {

	/** The id of the default theme. */
	public static final ThemeId DEFAULT_THEME_ID = new ThemeId(1);

	private static final String DEFAULT_THEME_NAME = "default";

	/**
	 * The theme lives only in this field, so changes are lost on restart and each instance of the
	 * service keeps its own copy.
	 */
	private Theme _defaultTheme = getFactoryDefaultTheme();

	/**
	 * Volatile, so that a listener set from one thread is seen by the threads that store themes,
	 * without taking the lock.
	 */
	private volatile ThemeUpdateListener _updateListener;

	/** The default theme as it is now. */
	@Nonnull
	public synchronized Theme getDefaultTheme() {
		return _defaultTheme;
	}

	/** The default theme with the factory default values (not stored). */
	@Nonnull
	public Theme getFactoryDefaultTheme() {
		final List<ThemeAttribute> attributes = new ArrayList<>();
		// Types without a factory value, the images, are left out, so the theme holds only
		// attributes that have a value.
		for (final ThemeAttributeType type : ThemeAttributeType.values()) {
			final Optional<String> value = type.accept(DefaultThemeAttributeValueFactory.INSTANCE);
			if (value.isPresent()) {
				attributes.add(new ThemeAttribute(DEFAULT_THEME_ID, value.get(), type));
			}
		}
		return new Theme(DEFAULT_THEME_ID, DEFAULT_THEME_NAME, true, attributes);
	}

	/** The theme of the id without a permission check (for building style sheets); null if unknown. */
	@CheckForNull
	public Theme getByIdUnauthorized(final ThemeId themeId) {
		final Theme theme = getDefaultTheme();
		// Any id other than DEFAULT_THEME_ID gives null.
		return theme.getId().equals(themeId) ? theme : null;
	}

	@Override
	@Nonnull
	public ImmutableList<Theme> getAvailableThemes() {
		return ImmutableList.of(getDefaultTheme());
	}

	/**
	 * Replaces the values of the default theme by those of the given theme (attributes without value
	 * are dropped).
	 *
	 * @return the stored default theme
	 */
	@Nonnull
	public Theme updateDefaultTheme(final ITheme newTheme, final AuthorizationCheckContext authorizationContext) {
		// The check comes first, so a refused caller changes nothing and no listener is told.
		authorizationContext.check(StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN);
		// The map keeps one attribute per type, with the last one given winning, and orders them
		// as the enum declares the types.
		final Map<ThemeAttributeType, ThemeAttribute> attributes = new EnumMap<>(ThemeAttributeType.class);
		for (final IThemeAttribute attribute : newTheme.getThemeAttributes()) {
			// An attribute sent without a value is removed from the theme, not kept from the old
			// one.
			if (attribute.getValue() != null && !attribute.getValue().isEmpty()) {
				attributes.put(attribute.getAttributeType(),
						new ThemeAttribute(DEFAULT_THEME_ID, attribute.getValue(), attribute.getAttributeType()));
			}
		}
		return store(new Theme(DEFAULT_THEME_ID, DEFAULT_THEME_NAME, true, attributes.values()));
	}

	/**
	 * Sets one attribute of the default theme (for example an uploaded image).
	 */
	public void setDefaultThemeAttribute(final ThemeAttribute attribute,
			final AuthorizationCheckContext authorizationContext) {
		authorizationContext.check(StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN);
		final Map<ThemeAttributeType, ThemeAttribute> attributes = new EnumMap<>(ThemeAttributeType.class);
		// The lock makes the theme stored last visible here. The copy keeps every old type except
		// the one replaced below.
		synchronized (this) {
			for (final ThemeAttribute old : _defaultTheme.getThemeAttributes()) {
				attributes.put(old.getAttributeType(), old);
			}
		}
		// The value is stored as given, even when it is null or empty, unlike in
		// updateDefaultTheme.
		attributes.put(attribute.getAttributeType(),
				new ThemeAttribute(DEFAULT_THEME_ID, attribute.getValue(), attribute.getAttributeType()));
		store(new Theme(DEFAULT_THEME_ID, DEFAULT_THEME_NAME, true, attributes.values()));
	}

	@Nonnull
	private Theme store(final Theme theme) {
		synchronized (this) {
			// Only the swap is locked. The listener runs outside the lock and can read the theme
			// without waiting.
			_defaultTheme = theme;
		}
		// Read once into a local, so that a concurrent setUpdateListener cannot change it between
		// the check and the call.
		final ThemeUpdateListener listener = _updateListener;
		if (listener != null) {
			// Always reported as the default theme, the only theme kept.
			listener.onThemeUpdated(theme.getId(), true);
		}
		return theme;
	}

	@Override
	public void setUpdateListener(final ThemeUpdateListener listener) {
		_updateListener = listener;
	}
}
