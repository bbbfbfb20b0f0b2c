/*
 * Fetches profiles from the people service over HTTP. It builds a GET URL for the profiles
 * endpoint from the configured base URL, tenant, paging values and an optional search text. The
 * URL is sent through the injected RestOperations bean, and the rows of the response are unwrapped
 * into a flat list of profiles. A missing response body gives an empty list.
 */
package de.braretix.mobile.api.people.service;

import static com.google.common.collect.ImmutableList.toImmutableList;

import com.google.common.collect.ImmutableList;

import de.braretix.mobile.api.people.model.PeopleApiProfile;
import de.braretix.mobile.api.people.model.PeopleApiProfileSearchResult;
import de.braretix.mobile.api.people.model.PeopleApiProfileSearchResults;
import de.braretix.onx.container.shared.model.TenantId;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestOperations;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Service to access just-people's api
 */
@Service
@ParametersAreNonnullByDefault
public class PeopleApiGatewayService {

    private final String _peopleApiUrl;
    private final RestOperations _authorizedRestOperations;

    @Autowired
    public PeopleApiGatewayService(@Value("${just-people.api.url}") String peopleApiUrl,
                                   @Qualifier("mobileApiGatewayRestOperations") RestOperations authorizedRestOperations) {
        _peopleApiUrl = peopleApiUrl;
        _authorizedRestOperations = authorizedRestOperations;
    }

    @Nonnull
    private URI profilesUri(TenantId tenantId, @Nullable String query, int offset, int limit) {
        // The path segment is appended to the configured base URL as a string, so the property
        // value is expected to have no trailing slash.
        UriComponentsBuilder uriBuilder = UriComponentsBuilder.fromHttpUrl(_peopleApiUrl + "/profiles");
        uriBuilder.queryParam("tenantId", tenantId.asString());
        uriBuilder.queryParam("offset", offset);
        uriBuilder.queryParam("limit", limit);
        // The query goes in as a URI template variable and is expanded after encode(), so Spring
        // encodes the value strictly; for example "a&b" is sent as "a%26b" and cannot start a new
        // parameter. Without a query, the remaining parameters are only the tenant string and two
        // integers.
        if (query != null)
            return uriBuilder.queryParam("query", "{query}").encode().buildAndExpand(query).toUri();
        return uriBuilder.build().toUri();
    }

    @Nonnull
    public ImmutableList<PeopleApiProfile> getProfiles(TenantId tenantId, @Nullable String query, int offset, int limit) {
        URI uri = profilesUri(tenantId, query, offset, limit);
        // getForObject returns null when the response has no body, which the next step handles.
        PeopleApiProfileSearchResults result   = _authorizedRestOperations.getForObject(uri, PeopleApiProfileSearchResults.class);
        // Each search row wraps one profile. Only the profiles are kept, in response order, and
        // row-level data is discarded.
        return result == null
            ? ImmutableList.of()
            : result.getRows().stream()
            .map(PeopleApiProfileSearchResult::getProfile)
            .collect(toImmutableList());
    }
}
