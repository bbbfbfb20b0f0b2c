/*
 * Holds a snapshot of one search for interaction tracking: its id, the id of the preceding search,
 * the parameters, the page offset, the ids shown on this page and the result count.
 * addTrackingPayloadData writes these as named fields into a tracking payload. When a result was
 * picked, it also adds that result's id string and its absolute position in the overall result
 * list.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.shared.model.SearchableId;
import de.braretix.onx.searchnew.shared.model.CompoundIdStringUtil;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Data carrier for collecting information intended for tracking the search interaction.
 */
@ParametersAreNonnullByDefault
public class SearchTrackingInfo {

   private final String _searchId;

   private final String _previousSearchId;

   private final SearchParameters _searchParameters;

   /**
    * Position in the overall result list of the first entry in _searchResult; it turns page-local
    * indexes into absolute positions.
    */
   private final int _offset;

   private final ImmutableList<SearchableId> _searchResult;

   private final int _numberOfResults;

   public SearchTrackingInfo(
      final String searchId,
      @Nullable final String previousSearchId,
      final SearchParameters searchParameters,
      final int offset,
      final List<SearchableId> searchResult,
      final int numberOfResults) {
      _searchId = searchId;
      _previousSearchId = previousSearchId;
      _searchParameters = searchParameters;
      _offset = offset;
      // The list is copied, so later changes to the caller's list do not affect tracking; a null
      // element makes copyOf throw.
      _searchResult = ImmutableList.copyOf(searchResult);
      _numberOfResults = numberOfResults;
   }

   @Nonnull
   public String getSearchId() {
      return _searchId;
   }

   @Nonnull
   public SearchParameters getSearchParameters() {
      return _searchParameters;
   }

   @Nonnull
   public HolmesService.TrackingPayload addTrackingPayloadData(
      final HolmesService.TrackingPayload payload,
      final SearchTrackingAction type,
      @Nullable final SearchableId selected) {
      // Each set returns the payload, which allows the chain. previousSearchId may be null and is
      // passed on unchanged, and typeFilter falls back to the ALL type when no filter type is set.
      payload.set("action", type.name())
         .set("searchId", _searchId.toString())
         .set("previousSearchId", _previousSearchId)
         .set("searchQuery", _searchParameters.getText())
         .set("sortType", _searchParameters.getSortType())
         .set("typeFilter", _searchParameters.getFilterTypeOrAll().getName())
         .set("offset", _offset)
         .set("numberOfResults", _numberOfResults);
      if (selected != null) {
         // The absolute position is the index on this page plus the offset, e.g. index 2 with
         // offset 20 gives 22. A selection not found on this page is reported as -1, without the
         // offset.
         int searchResultPosition = _searchResult.indexOf(selected);
         searchResultPosition = searchResultPosition >= 0
            ? searchResultPosition + _offset
            : -1;
         payload
            .set("searchResultId", CompoundIdStringUtil.getCompoundIdSearchStringFromSearchableId(selected))
            .set("searchResultPosition", searchResultPosition);
      }
      return payload;
   }
}
