/*
 * Renders a tag list as a row of hyperlinks, each opening a platform-wide search filtered to that
 * tag. setTags trims the input into _tags and calls initGUI, which rebuilds every child; links
 * read _filterType and _maxLetterCountPerLine only when built, so changing those takes effect on
 * the next setTags call.
 */
package com.ellebex.toro.tag.presentation.ui;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.TagSubFilter;

public class TagsWidget extends FlowPanel {

   private FilterType _filterType = null;
   private String[]   _tags       = new String[] {};
   private int        _maxLetterCountPerLine = 35;
   
   /**
    * Leaves _tags empty and never calls initGUI, so the tags style is added only once setTags
    * runs.
    */
   public TagsWidget() {
      
   }
   
   public TagsWidget(final String tags, final FilterType filterType) {
      setFilterType(filterType);
      setTags(tags);
   }
   
   protected void initGUI() {
      addStyleName("tags");
      // Drops the wrappers of an earlier call, so each setTags replaces the list instead of
      // appending to it.
      clear();

      if (_tags != null && _tags.length > 0) {
         
         for (int i = 0; i < _tags.length; ++i) {
            Panel wrapper = new FlowPanel();
            wrapper.addStyleName("wrapper");
            wrapper.add(getTagLink(_tags[i].trim()));
            // The separator goes in only when a following entry exists and hasText accepts it, so
            // "a,b" shows "a, " then "b", with no trailing comma.
            if (i + 1 < _tags.length && ClientStringUtil.hasText(_tags[i + 1])) {
               wrapper.add(new Label(", "));
            }
            add(wrapper);
         }
         
         setVisible(true);
      } else {
         setVisible(false);
      }
   }
   
   private Hyperlink getTagLink(final String tag) {
      
      // The token joins the filter type, the whole-platform context, the provider's default sort
      // and subfilter, and a subfilter on the lower-cased tag, so "Java" and "java" open the same
      // search.
      final Hyperlink tagLink = new Hyperlink(
            tag, 
            SearchHandler.tokenFor(
                  SearchHandler.parameters(
                        _filterType,
                        SearchContext.ENTIRE_PLATFORM
                     )
                     .withDefaultSortTypeAndSubfilter(
                           ClientSearchConfigurationProvider.INSTANCE
                     )
                     .withAdditionalSubfilter(
                        new TagSubFilter(
                              tag.toLowerCase()
                        )
                     )
            )
      );
      
      return WidgetUtil.trimLongHyperlinks(
            tagLink, 
            _maxLetterCountPerLine
      );
   }
   
   public int getMaxTagsLetterCount() { return _maxLetterCountPerLine; }
   public void setMaxTagsLetterCount(
         final int maxTagsLetterCount
   ) { _maxLetterCountPerLine = maxTagsLetterCount; }
   
   public FilterType getFilterType() {return _filterType;}
   public void setFilterType(final FilterType filterType) { _filterType = filterType; }
   
   /**
    * Both the array and every element must be non-null, because each element is trimmed.
    */
   public void setTags(final String[] tags) {
      _tags = new String[tags.length];
      
      for (int i = 0; i < tags.length; ++i) {
         _tags[i] = tags[i].trim();
      }
      
      initGUI();
   }
   
   public void setTags(final String tags) {
      // Empty parts are kept, so " a, ,b" gives "a", "" and "b"; text that hasText rejects gives
      // an empty array, which hides the widget.
      setTags(ClientStringUtil.hasText(tags) ? tags.split(",") : new String[0]);
   }

}
