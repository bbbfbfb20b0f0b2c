/*
 * Collects start values as strings keyed by field name and renders them as one JSON object through
 * toString.
 */
package com.ellebex.toro.server.resource;

import com.google.common.collect.Maps;

import de.braretix.onx.common.presentation.shared.config.StartConfigurationField;

import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startkonfiguration als JSON; jeder Schluessel darf nur einmal gesetzt werden.
 */
public class StartConfiguration {

    private final JSONObject _json=new JSONObject();
    private final Map<String,String> _map=Maps.newHashMap();
    
    /**
     * The field converts the value to a string. The map detects a second set of the same name and
     * throws IllegalArgumentException before the JSON changes, so the first value stays.
     */
    public <T> void set(@Nonnull final StartConfigurationField<T> field,@Nonnull final T value) throws JSONException{
        final String name = field.getName();
        final String stringValue = field.convertToString(value);
        if (_map.put(name, stringValue)!=null) {
            throw new IllegalArgumentException("key " + name + " is already defined!");
        }
        _json.put(name, stringValue);
    }

    @Override
    public String toString() {
        return _json.toString();
    }
}
