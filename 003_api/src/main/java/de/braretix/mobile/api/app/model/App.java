/*
 * Holds one app as sent to the mobile client, built either by Jackson from JSON or directly by
 * AppService. The id, type, name and color are required JSON properties. The url, iconUrl and
 * resolvedDesktopUrl values are optional, and the NON_NULL inclusion on their getters leaves them
 * out of the serialized output when null. AppService builds core apps with only the four required
 * values and external apps with all seven.
 */
package de.braretix.mobile.api.app.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.braretix.onx.appswitcher.model.JustAppType;
import de.braretix.onx.appswitcher.shared.model.AppId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The model of an app.
 */
@ParametersAreNonnullByDefault
public class App {

    private final AppId _id;
    private final JustAppType _type;
    private final String _name;
    private final String _color;
    private final String _url;
    private final String _iconUrl;
    /**
     * For core apps built by AppService, url, iconUrl and resolvedDesktopUrl are all null.
     */
    private final String _resolvedDesktopUrl;

    /**
     * Jackson binds JSON properties to these parameters by name; the four marked required must be
     * present in the input.
     */
    @JsonCreator
    public App(
            @JsonProperty(value = "id", required = true) AppId id,
            @JsonProperty(value = "type", required = true) JustAppType type,
            @JsonProperty(value = "name", required = true) String name,
            @JsonProperty(value = "color", required = true) String color,
            @JsonProperty("url") @Nullable String url,
            @JsonProperty("iconUrl") @Nullable String iconUrl,
            @JsonProperty("resolvedDesktopUrl") @Nullable String resolvedDesktopUrl) {
        _id = id;
        _type = type;
        _name = name;
        _color = color;
        _url = url;
        _iconUrl = iconUrl;
        _resolvedDesktopUrl = resolvedDesktopUrl;
    }

    @Nonnull
    public AppId getId() {
        return _id;
    }

    @Nonnull
    public JustAppType getType() {
        return _type;
    }

    @Nonnull
    public String getName() {
        return _name;
    }

    @Nonnull
    public String getColor() {
        return _color;
    }

    /**
     * NON_NULL omits this property from the JSON entirely when it is null, rather than writing a
     * null value; the two getters below behave the same.
     */
    @CheckForNull
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getUrl() {
        return _url;
    }

    @CheckForNull
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getIconUrl() {
        return _iconUrl;
    }

    @CheckForNull
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getResolvedDesktopUrl() {
        return _resolvedDesktopUrl;
    }

}
