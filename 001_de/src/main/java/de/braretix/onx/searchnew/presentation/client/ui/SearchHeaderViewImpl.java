/*
 * Builds the search page header: a breadcrumb with a back link and a title, followed by the search
 * panel that hosts the input and filter containers. While the header is attached, a window scroll
 * handler toggles two style classes by comparing the scroll offset with the header's measured
 * heights. Detaching clears both classes and removes the handler.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Hyperlink;

import de.braretix.onx.common.presentation.client.ui.BreadCrumbWidget;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewImpl;

import javax.annotation.Nonnull;

public class SearchHeaderViewImpl extends SmallHeaderViewImpl implements SearchHeaderView {
	
	private static final String CSS_CLASS_FIXED = "fixed";
	private static final String CSS_CLASS_OUT_OF_VIEW = "out-of-view";
	/**
	 * Holds the scroll handler registration only while the header is attached and is null
	 * otherwise, so detach can tell whether there is anything to remove.
	 */
	private HandlerRegistration _scrollHandlerRegistration = null;
	
	private final SearchPanelView _searchPanelView;
	private final Hyperlink _backlink;

	public SearchHeaderViewImpl(@Nonnull String entryToken) {
		addStyleName("search-header");
		
		final BreadCrumbWidget breadcrumb = new BreadCrumbWidget();
		
		_backlink = new Hyperlink(I18nMediator.BASIC_CONSTANTS.back(), entryToken);
		breadcrumb.add(_backlink);
		
		breadcrumb.add(I18nMediator.SEARCH_MESSAGES.pageTitleNoKeyword());
		setBreadcrumb(breadcrumb);
		
        _searchPanelView = new SearchPanelViewImpl();
        addToHeader(_searchPanelView.asWidget());
        
        initScrollHandler();
	}

	private void initScrollHandler() {
		addAttachHandler(new AttachEvent.Handler() {
        	
            @Override
            public void onAttachOrDetach(AttachEvent attachEvent) {
                if (attachEvent.isAttached()) {
                    // A new handler instance is created on every attach, so its cached heights
                    // start at zero and are measured afresh after each reattach.
                    _scrollHandlerRegistration = Window.addWindowScrollHandler(new Window.ScrollHandler() {
                    	
                    	// Zero means not yet measured. If an element really reports a height of
                    	// zero, it is measured again on every scroll event.
                    	private int _headerHeight = 0;
                    	private int _smallHeaderHeight = 0;
                    	
                    	@Override
                    	public void onWindowScroll(Window.ScrollEvent event) {
                    		initHeightsWhenNeeded();
	                        // For example, with a small header 40px high and a full header 120px
	                        // high, scrollTop 80 sets out-of-view but not fixed, and scrollTop 130
	                        // sets both.
	                        SearchHeaderViewImpl.this.setStyleName(CSS_CLASS_OUT_OF_VIEW, event.getScrollTop() > _smallHeaderHeight);
	                        SearchHeaderViewImpl.this.setStyleName(CSS_CLASS_FIXED, event.getScrollTop() > _headerHeight);
                    	}

						private void initHeightsWhenNeeded() {
							if(_headerHeight == 0) {
								_headerHeight = SearchHeaderViewImpl.this.getOffsetHeight();
							}
							if(_smallHeaderHeight == 0) {
								_smallHeaderHeight = getSmallHeaderOffsetHeight();
							}
						}
                    });
                }
                else {
                    // Clearing the classes on detach keeps a reattached header from starting in
                    // the scrolled state.
                    SearchHeaderViewImpl.this.removeStyleName(CSS_CLASS_OUT_OF_VIEW);
                    SearchHeaderViewImpl.this.removeStyleName(CSS_CLASS_FIXED);
                    if(_scrollHandlerRegistration != null) {
                       // Remove scroll handler
                        _scrollHandlerRegistration.removeHandler();
                        _scrollHandlerRegistration = null;
                    }
                }
            }
        });
		
	}
	
	@Override
	public HasWidgets.ForIsWidget getSearchFilterWidget() {
		return _searchPanelView.getSearchFilter();
	}
	
	@Override
	public HasWidgets.ForIsWidget getSearchInputWidget() {
		return _searchPanelView.getSearchInput();
	}

	@Override
	public void setBackLinkToken(String token) {
		_backlink.setTargetHistoryToken(token);
	}

}
