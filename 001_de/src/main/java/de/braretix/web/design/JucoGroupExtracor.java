/*
 * Adjusts wro group naming so that group URLs are plain "name.type" and any suffix from a double
 * underscore on is dropped when the group name is read from a request.
 */
package de.braretix.web.design;

import javax.servlet.http.HttpServletRequest;

import ro.isdc.wro.model.group.DefaultGroupExtractor;
import ro.isdc.wro.model.resource.ResourceType;

/**
 * A group extractor for our needs.
 *
 */
public class JucoGroupExtracor extends DefaultGroupExtractor {

    @Override
    public String encodeGroupUrl(final String groupName,
                                 final ResourceType resourceType,
                                 final boolean minimize) {
        // The minimize flag is ignored; e.g. group "theme-3" with CSS gives "theme-3.css".
        return String.format("%s.%s", groupName, resourceType.name().toLowerCase());
    }

    @Override
    public String getGroupName(final HttpServletRequest request) {
        final String groupName = super.getGroupName(request);
        // Cuts at the first "__", so "theme-3__abc" resolves to group "theme-3"; null or names
        // without it pass through unchanged.
        if (groupName != null && groupName.contains("__")) {
            return groupName.substring(0, groupName.indexOf("__"));
        }
        return groupName;
    }

}
