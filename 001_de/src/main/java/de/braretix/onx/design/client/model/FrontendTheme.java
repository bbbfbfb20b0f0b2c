/*
 * Holds a frontend theme for GWT RPC: its id, name, default flag and attributes keyed by their
 * attribute type. Every constructor and copyOf that takes an attribute iterable passes it through
 * attributesToMap. That method converts each element to FrontendThemeAttribute, drops nulls and
 * indexes the result by type, so a theme holds at most one attribute per type. Readers fetch
 * single attributes with getAttribute or iterate all of them with getThemeAttributes.
 */
package de.braretix.onx.design.client.model;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.design.shared.model.ITheme;
import de.braretix.onx.design.shared.model.IThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Default ITheme implementation for Frontend, also implements IsSerializable
 * 
 * 
 */
@ParametersAreNonnullByDefault
public class FrontendTheme implements ITheme, IsSerializable {


    private ThemeId _id;

    private String _name;

    private boolean _defaultTheme;

    /**
     * Starts as an empty map, so a theme built with the no-argument constructor reports no
     * attributes rather than null.
     */
    private ImmutableMap<ThemeAttributeType, FrontendThemeAttribute> _themeAttributes = ImmutableMap.of();

    /**
     * Leaves id and name null and the default flag false.
     */
    @Deprecated
    public FrontendTheme() {
        // Nothing to do
    }

    public FrontendTheme(@Nullable final ThemeId id, @Nullable final String name,
    		final boolean defaultTheme,
    		final ImmutableMap<ThemeAttributeType, FrontendThemeAttribute> themeAttributes) {
        _id = id;
        _name = name;
        _themeAttributes = themeAttributes;
        _defaultTheme = defaultTheme;
    }

    public FrontendTheme(@Nullable final ThemeId id, @Nullable final String name,
    		final boolean defaultTheme, final Iterable<? extends IThemeAttribute> themeAttributes) {
        this(id, name, defaultTheme, attributesToMap(themeAttributes));
    }

    @Nonnull
    public static FrontendTheme copyOf(final ITheme origin) {
        // Copies the origin together with its own attributes; the two-argument overload lets a
        // caller substitute a different attribute set.
        return copyOf(origin, origin.getThemeAttributes());
    }

    @Nonnull
    public static FrontendTheme copyOf(final ITheme origin,
            final Iterable<? extends IThemeAttribute> themeAttributes) {
        return new FrontendTheme(origin.getId(), origin.getName(), origin.isDefaultTheme(),
                attributesToMap(themeAttributes));
    }

    @Nonnull
    public static ImmutableMap<ThemeAttributeType, FrontendThemeAttribute> attributesToMap(
            final Iterable<? extends IThemeAttribute> themeAttributes) {
        // Null elements become null in the transform and are filtered out. uniqueIndex throws
        // IllegalArgumentException if two attributes share a type, so an input with two entries of
        // the same ThemeAttributeType fails instead of keeping either one.
        return FluentIterable.from(themeAttributes).transform(FrontendThemeAttribute.FROM_ITHEME_ELEMENT)
        		.filter(Predicates.notNull()).uniqueIndex(new Function<FrontendThemeAttribute, ThemeAttributeType>() {
                    @Override
                    public ThemeAttributeType apply(@Nullable final FrontendThemeAttribute value) {
                        // value cannot be null here, because the notNull filter runs first.
                        return value.getAttributeType();
                    }
                });
    }

    @CheckForNull
    public FrontendThemeAttribute getAttribute(final ThemeAttributeType type) {
        // Returns null when this theme has no attribute of that type.
        return _themeAttributes.get(type);
    }

    @Override
    public ThemeId getId() {
        return _id;
    }

    @Override
    public String getName() {
        return _name;
    }

	@Override
	public boolean isDefaultTheme() {
		return _defaultTheme;
	}

    @Override
    public Iterable<FrontendThemeAttribute> getThemeAttributes() {
        // Values come back in the order the attributes were indexed, which is the order of the
        // input iterable.
        return _themeAttributes.values();
    }

}
