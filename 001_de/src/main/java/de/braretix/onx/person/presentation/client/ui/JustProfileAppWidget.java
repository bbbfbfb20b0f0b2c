/*
 * Embeds the JavaScript profile application found at window.profileApp as a GWT widget and lets
 * that script host GWT content inside its own layout. The constructor binds the script's
 * window.profileOptions function to the locale, the profile id, the selected tab, a config of
 * visible component names and this widget, so the script can call back into the @JsMethod methods.
 * When the script asks for GWT content, replaceElementWithGWTWidget swaps a DOM element for a new
 * FlowPanel, records it in _widgetPanels under its type and fills it from the matching presenter
 * or pager. updateView either switches the script's tab or, when the tab stays the same, refetches
 * the person and reloads the script's view. onUnload clears every recorded panel.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.account.presentation.client.ProfileStatusEvent;
import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PersonBadgeWidget;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.person.presentation.client.ui.presenter.ProfileMyContentPresenter;
import de.braretix.onx.person.presentation.client.ui.presenter.ProfileOptionsPresenter;
import de.braretix.onx.person.presentation.client.ui.presenter.ProfileOverviewPresenter;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import jsinterop.annotations.JsMethod;

@ParametersAreNonnullByDefault
public class JustProfileAppWidget extends JavascriptAppWidget {
    /**
     * Tab ids are also the type strings the script passes to replaceElementWithGWTWidget and the
     * keys of _widgetPanels.
     */
    public static final String INFO_TAB_ID = "INFO";
    public static final String TIMELINE_TAB_ID = "TIMELINE";
    public static final String CONTACTS_TAB_ID = "CONTACTS";
    public static final String MY_CONTENT_TAB_ID = "MY_CONTENT";
    /**
     * Type key for the options panel, handled like the tab ids in setGwtWidgetToPanel and
     * _widgetPanels.
     */
    private static final String OPTIONS = "OPTIONS";
    private final ClientFactory _clientFactory;
    private PageTitleCallback _pageTitleCallback;
    private SearchParameters _searchParameters;
    private String _selectedTab;
    private PersonDetailsModel _profile;
    private ProfileMyContentPresenter _profileMyContentPresenter;
    /**
     * Maps each content type to the panel that currently holds it. replaceElementWithGWTWidget
     * removes any earlier panel of the same type first, so there is at most one panel per type.
     */
    private final Map<String, Panel> _widgetPanels;
    private ProfileOptionsPresenter _profileOptionsPresenter;

    public JustProfileAppWidget(
            final ClientFactory clientFactory,
            final PersonDetailsModel profile,
            final String selectedTab,
            @Nullable final SearchParameters searchParameters,
            final PageTitleCallback pageTitleCallback) {
        // The options are not known yet, so null is passed here and the real options are set right
        // after the fields are filled.
        super(getProfileApp(), null);
        _profile = profile;
        _clientFactory = clientFactory;
        _pageTitleCallback = pageTitleCallback;
        _searchParameters = searchParameters;
        _selectedTab = selectedTab;
        _widgetPanels = new HashMap<>();
        // The script receives the profile id as a string and a config object whose
        // gwtReactContainers array lists the visible component names.
        setOptions(getProfileOptions(
                LocaleInfo.getCurrentLocaleName(),
                _profile.getId().asProfileId().asString(),
                this._selectedTab,
                createGwtConfig(_profile, _clientFactory.getHostPropertiesBean()),
                this));
    }

    public void updateView(final String selectedTab, @Nullable final SearchParameters searchParameters, final PageTitleCallback pageTitleCallback) {
        _pageTitleCallback = pageTitleCallback;
        _searchParameters = searchParameters;

        // Objects.equal is null-safe. Going from "INFO" to "CONTACTS" gives true, and "INFO" to
        // "INFO" gives false.
        final boolean tabChanged = !Objects.equal(selectedTab, _selectedTab);
        _selectedTab = selectedTab;
        final JavaScriptObject javascriptAppInstance = getJavascriptAppInstance();
        // With no script instance, the new tab is only stored in _selectedTab and nothing is sent
        // to the script.
        if (javascriptAppInstance != null && tabChanged) {
            setSelectedTab(javascriptAppInstance, _selectedTab);
        }

        // The person is refetched on every call. The callback uses the instance and tabChanged
        // values captured at call time. A tab change has already been handled by selectTab, so
        // reloadView runs only when the tab stayed the same.
        _clientFactory.personClientFactory().personController().getPersonDetailsModelById(_profile.getId(),
                new ErrorHandlingAsyncCallback<PersonDetailsModel>(_clientFactory) {
                    @Override
                    public void handleSuccess(final PersonDetailsModel profile) {
                        _profile = profile;
                        if (_profileOptionsPresenter != null) {
                            // The options presenter keeps a reference to the person, so it must be
                            // given the fresh model. It is passed twice, matching how the
                            // presenter is built in setOptionsWidgetToPanel.
                            _profileOptionsPresenter.updatePersonData(profile, profile);
                        }

                        if (javascriptAppInstance != null && !tabChanged) {
                            reloadView(javascriptAppInstance);
                        }
                    }
                });

    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    @Nonnull
    public ProfileId getProfileId() {
        return _profile.getId().asProfileId();
    }

    public void setPageTitleCallback(final PageTitleCallback pageTitleCallback) {
        this._pageTitleCallback = pageTitleCallback;
    }

    /**
     * Called by the script. The title goes to whichever callback was set last, either by the
     * constructor, updateView or setPageTitleCallback.
     */
    @JsMethod
    public void setPageTitle(final String title) {
        _pageTitleCallback.setPageTitle(title);
    }

    /**
     * Does nothing for null or detached widgets.
     */
    private static void removeFromParent(@Nullable final IsWidget w) {
        if (w != null) {
            final Widget widget = w.asWidget();
            // we do not want clear or remove a widget where the element is not initialized
            // which normally means is already cleaned
            if (widget.isAttached() && widget.getElement() != null) {
                widget.removeFromParent();
            }
        }
    }

    /**
     * The my-content presenter is dropped so that a fresh one is built after the next load. The
     * options presenter is kept. Panels are cleared before the map is emptied so that their child
     * widgets are detached.
     */
    @Override
    protected void onUnload() {
        _profileMyContentPresenter = null;
        for (Panel p : _widgetPanels.values()) {
            p.clear();
        }
        _widgetPanels.clear();
        super.onUnload();
    }

    /**
     * Called by the script with a placeholder element. Removing the old panel of the same type
     * first keeps _widgetPanels at one entry per type. addAndReplaceElement puts the new panel
     * where the placeholder was.
     */
    @JsMethod
    public void replaceElementWithGWTWidget(final Element replacement, final String type, @Nullable final String[] widgetParams) {
        removeGwtWidgets(type);

        final Panel panel = new FlowPanel();
        this.getContainer().addAndReplaceElement(panel, replacement);

        setGwtWidgetToPanel(panel, type, widgetParams);
    }

    /**
     * Every branch except the last records the panel in _widgetPanels. A panel of an unknown type
     * is logged, stays empty and is not tracked, so removeGwtWidgets and onUnload do not clear it.
     */
    private void setGwtWidgetToPanel(final Panel panel, final String type, @Nullable final String[] widgetParams) {
        if (OPTIONS.equals(type)) {
            setOptionsWidgetToPanel(panel);
        } else if (MY_CONTENT_TAB_ID.equals(type)) {
            setMyContentWidgetToPanel(panel);
        } else if (CONTACTS_TAB_ID.equals(type)) {
            setContactsWidgetToPanel(panel);
        } else if (INFO_TAB_ID.equals(type) || TIMELINE_TAB_ID.equals(type)) {
            setOverviewWidgetToPanel(type, panel, widgetParams);
        } else {
            LoggingUtil.error(this, "Cannot create react GWT-Widget of type " + type);
        }
    }

    /**
     * True once the container no longer has a script app instance.
     */
    public boolean isDestroyed() {
        return getJavascriptAppInstance() == null;
    }

    /**
     * Does nothing if no panel is recorded for the type.
     */
    public void removeGwtWidgets(final String type) {
        final Panel panel = _widgetPanels.get(type);
        if (panel != null) {
            panel.clear();
            panel.removeFromParent();
            _widgetPanels.remove(type);
        }
    }

    /**
     * widgetParams lists component type names and is required here, because ImmutableSet.copyOf
     * rejects a null array or null elements. With params {"A","B"}, a component whose type name is
     * "A" is shown and one named "C" is not. A new presenter is built on each call with the
     * current _profile.
     */
    private void setOverviewWidgetToPanel(final String type, final Panel panel, final String[] widgetParams) {
        _widgetPanels.put(type, panel);
        panel.clear();
        final ImmutableSet<String> allowedComponent = ImmutableSet.copyOf(widgetParams);
        @Nonnull
        final Predicate<ComponentModel> componentFilter = input -> {
            if (input == null) {
                return false;
            }
            return allowedComponent.contains(input.getType().name());
        };
        @Nonnull
        final ProfileOverviewPresenter profileOverviewPresenter = new ProfileOverviewPresenter(_profile, _clientFactory, componentFilter);
        panel.add(profileOverviewPresenter.getView());
    }

    /**
     * The presenter is reused across calls until onUnload resets it. Its view is built from the
     * current profile id and search parameters.
     */
    private void setMyContentWidgetToPanel(final Panel panel) {
        _widgetPanels.put(MY_CONTENT_TAB_ID, panel);
        panel.clear();
        if (_profileMyContentPresenter == null) {
            _profileMyContentPresenter = new ProfileMyContentPresenter(_clientFactory);
        }
        panel.add(_profileMyContentPresenter.getView(_profile.getId(), _searchParameters));
    }

    /**
     * The pager loads friend badges page by page through the offset and limit it passes in.
     * update() starts the first load, and the top pager is hidden.
     */
    private void setContactsWidgetToPanel(final Panel panel) {
        _widgetPanels.put(CONTACTS_TAB_ID, panel);
        panel.clear();
        final PanelPagingWidget<PersonBadgeModel> contactsPager = new PanelPagingWidget<>(new PanelPagingWidgetProvider<PersonBadgeModel>() {

            @Override
            public void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<PersonBadgeModel>> callback) {
                _clientFactory.personClientFactory().friendsController().getFriendBadges(_profile.getId(), offset, limit, callback);
            }

            @Override
            public IsWidget createItemWidget(final PersonBadgeModel data, final int index, final boolean firstItemOfPage, final boolean lastItemOfPage) {
                return new PersonBadgeWidget<>(data, firstItemOfPage, lastItemOfPage);
            }
        });
        contactsPager.setShowTopPager(false);
        contactsPager.update();
        panel.add(contactsPager);
    }

    /**
     * Created once per widget and never reset, so later calls reuse it. updateView keeps its
     * person data current.
     */
    private void setOptionsWidgetToPanel(final Panel panel) {
        _widgetPanels.put(OPTIONS, panel);
        panel.clear();
        if (_profileOptionsPresenter == null) {
            final ReactProfileOptionView optionsView = new ReactProfileOptionView();
            _profileOptionsPresenter = new ProfileOptionsPresenter(_clientFactory, optionsView, _profile, _profile,
                    _clientFactory.localizedMessages().profileConstants(),
                    _clientFactory.localizedMessages().profileMessages(),
                    0);
        }
        _profileOptionsPresenter.show(panel);
    }


    /**
     * Fires the shared ProfileStatusEvent instance through the client's event manager.
     */
    public void triggerProfileStatusEvent() {
        _clientFactory.eventManager().handleEvent(ProfileStatusEvent.INSTANCE);
    }

    /**
     * A null tab gives the profile's token with no tab part. Any other value gives the token for
     * that tab.
     */
    @Nonnull
    @JsMethod
    public String getHistoryTokenForTab(final String tab) {
        if (tab == null) {
            return ReactProfileComponent.token(_profile.getId());
        } else {
            return ReactProfileComponent.token(_profile.getId(), tab);
        }
    }

    /**
     * Adds a new browser history entry.
     */
    public static void gotoHistoryToken(final String tokenWithParams) {
        History.newItem(tokenWithParams);
    }

    /**
     * Replaces the current history entry instead of adding one, so Back skips the replaced token.
     */
    public static void replaceHistoryToken(final String tokenWithParams) {
        History.replaceItem(tokenWithParams);
    }

    /**
     * Wraps URLs in the text with anchor tags. A link opens in a new window only when it points to
     * a domain other than the current one.
     */
    @Nonnull
    public static String detectLinksAndEmails(final String source) {
        return UrlDetector.addAnchorTags(source, null, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, Toro.getCurrentDomain(), null, true);
    }

    @Nonnull
    private static JavaScriptObject createGwtConfig(final PersonDetailsModel profile, final HostPropertiesBean hostPropertiesBean) {
        // Keeps visible components, maps them to the name of their type and drops null types or
        // names. The set removes duplicates, so two visible components of the same type give one
        // name.
        final ImmutableSet<String> visibleModules = FluentIterable.from(profile.getComponents())
                .filter(ComponentModel.IS_VISIBLE_PREDICATE)
                .transform(ComponentModel.TO_TYPE)
                .transform(type -> type == null ? null : type.getNameAndParam().getName())
                .filter(Predicates.notNull())
                .toSet();
        return createGwtConfig(visibleModules.toArray(new String[0]));
    }

    /**
     * Builds the plain JS object {gwtReactContainers: modules} that the script reads.
     */
    @Nonnull
    private static native JavaScriptObject createGwtConfig(final String[] modules) /*-{
        return {
            "gwtReactContainers": modules
        };
    }-*/;

    /**
     * Does nothing when the instance is missing or has no selectTab function.
     */
    private static native void setSelectedTab(final JavaScriptObject appInstance, final String tab) /*-{
        if (!appInstance || !appInstance.selectTab)
            return;
        appInstance.selectTab(tab, {}, false);
    }-*/;

    /**
     * Unlike setSelectedTab, there is no guard here: the instance must provide setState and
     * loadToro. The loading state is set before loadToro so the script shows it while loading.
     */
    private static native void reloadView(final JavaScriptObject appInstance) /*-{
        appInstance.setState({loading: true});
        appInstance.loadToro();
    }-*/;

    /**
     * Reads the global that the profile script defines on the host window.
     */
    @Nonnull
    public static native JavaScriptObject getProfileApp() /*-{
        return $wnd.profileApp;
    }-*/;

    /**
     * Returns a copy of window.profileOptions with its arguments preset and a new empty object as
     * this, so calling it later needs no arguments.
     */
    @Nonnull
    private static native JavaScriptObject getProfileOptions(final String locale, final String personId, final String selectedTab, final JavaScriptObject config, final JustProfileAppWidget gwtComponent) /*-{
        return $wnd.profileOptions.bind(Object(), locale, personId, selectedTab, config, gwtComponent);
    }-*/;
}
