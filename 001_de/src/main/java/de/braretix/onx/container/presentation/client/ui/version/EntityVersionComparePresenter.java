/*
 * Drives the version comparison screen for one entity. It loads version details ten per page,
 * builds a row presenter for each version into the selection panel, and tracks which two versions
 * the user has picked. Picks come back from the rows through setFirstVersion and setSecondVersion,
 * which enable the compare button once both are set. compare then fetches a wiki diff with the
 * earlier version first and shows it next to a result info panel, while singleVersionSelected
 * shows a single version's HTML instead. show must come first, because it sets the entity id that
 * every version request uses.
 */
package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.pager.PagerHandler;
import de.braretix.onx.common.presentation.client.pager.PagerPresenter;
import de.braretix.onx.common.presentation.client.pager.PagerView;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.UserGeneratedHtml;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.presentation.shared.EntityVersionControllerAsync;
import de.braretix.onx.container.shared.model.EntityId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Presenter for {@link EntityVersionCompareView}.
 */
public class EntityVersionComparePresenter implements EntityVersionCompareView.Presenter, PagerHandler {
    /**
     * Versions per page, which also turns the pager's page index into the request offset.
     */
    private static final int NUMBER_OF_VERSIONS = 10;
    private final ClientFactory _clientFactory;
    private final EntityVersionCompareView _view;
    private final EntityVersionControllerAsync _controller;
    private final EntityVersionCompareResultInfoPresenter _resultInfoPresenter;
    /**
     * Rows of the page currently shown, replaced on each load, so selection updates reach only
     * visible rows.
     */
    private ImmutableList<EntityVersionCompareRowPresenter> _rowPresenter = ImmutableList.of();
    private EntityId _entityId = null;
    private EntityVersionClientModel _firstVersion = null;
    private EntityVersionClientModel _secondVersion = null;
    private final PagerPresenter _pager;

    public EntityVersionComparePresenter(@Nonnull ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        _controller = _clientFactory.entityVersionFactory().controller();
        _view = _clientFactory.entityVersionFactory().entityVersionCompareView();
        _resultInfoPresenter = new EntityVersionCompareResultInfoPresenter(_clientFactory);
        // Result info and compare options stay hidden until a comparison or a single version is
        // shown.
        _view.setResultInfoPanelVisible(false);
        _view.setCompareOptionsVisible(false);
        // With this presenter as its handler, the pager calls back into handlePageChange.
        _pager = new PagerPresenter(_clientFactory, this);
    }

    @Override
    public void show(final EntityId entityId, HasOneWidget widget) {
        _entityId = entityId;
        // Both selections are still null on the first show, so this call disables the compare
        // button.
        updateCompareButton();
        _view.show(widget, this);
        loadVersions(0);
    }

    private void loadVersions(final int page) {
        _controller.getVersionDetails(
            _entityId,
            NUMBER_OF_VERSIONS,
            page * NUMBER_OF_VERSIONS,
            new ErrorHandlingAsyncCallback<ListAndCount<EntityVersionDetailsClientModel>>() {
                @Override
                public void handleSuccess(ListAndCount<EntityVersionDetailsClientModel> result) {
                    // The pager is redrawn from the server's total count so that its page links
                    // match the current data.
                    _pager.show(_view.getPagerPanel(), new PagerView.PagerModel(page, result.getMaxCount(), NUMBER_OF_VERSIONS));
                    final PlaceHolder infoWidget = _view.getVersionSelectionPanel();
                    final FlowPanel info = new FlowPanel();
                    ImmutableList.Builder<EntityVersionCompareRowPresenter> builder = ImmutableList.builder();
                    int i = 0;
                    for (EntityVersionDetailsClientModel version : result) {
                        final EntityVersionCompareRowPresenter rowPresenter =
                            new EntityVersionCompareRowPresenter(_clientFactory, EntityVersionComparePresenter.this);
                        // Only the first entry of page 0 counts as newest, and it never gets a
                        // restore button, even when the edit-draft action is allowed.
                        boolean newestVersion = (i == 0 && page == 0);
                        rowPresenter.setShowRestoreButton(
                            version.getAllowedActions().contains(StaticEntityAction.ENTITY_VERSION_EDIT_DRAFT)
                                && !newestVersion
                        );
                        builder.add(rowPresenter);
                        // Each row gets the current selections along with the shared panel it
                        // renders into.
                        rowPresenter.show(version, _firstVersion, _secondVersion, info);
                        ++i;
                    }
                    _rowPresenter = builder.build();
                    // The panel is swapped only after all rows are built, so the previous page is
                    // replaced in one step.
                    infoWidget.replace(info);
                }
            }
            );
    }

    @Override
    public void setFirstVersion(EntityVersionClientModel firstVersion) {
        _firstVersion = firstVersion;
        for (EntityVersionCompareRowPresenter row : _rowPresenter) {
            // A row whose id matches the first version cannot also be chosen as second, which
            // keeps a version from being compared with itself.
            row.setSelectionAsSecondVersionPossible(row.getVersion().getId().getId() != firstVersion.getId().getId());
        }
        updateCompareButton();
    }

    @Override
    public void setSecondVersion(EntityVersionClientModel secondVersion) {
        _secondVersion = secondVersion;
        for (EntityVersionCompareRowPresenter row : _rowPresenter) {
            // This mirrors setFirstVersion: the second pick blocks the same row from becoming the
            // first.
            row.setSelectionAsFirstVersionPossible(row.getVersion().getId().getId() != secondVersion.getId().getId());
        }
        updateCompareButton();
    }

    public void updateCompareButton() {
        _view.setCompareButtonEnabled(_firstVersion != null && _secondVersion != null);
    }

    @Override
    public void compare() {
        if (_firstVersion != null && _secondVersion != null) {
            // The request always gets the earlier version first, so if the user picked the newer
            // version as first, the two are swapped.
            final EntityVersionClientModel version1 =
                (_firstVersion.getId().before(_secondVersion.getId()) ? _firstVersion : _secondVersion);
            final EntityVersionClientModel version2 =
                (_firstVersion.getId().before(_secondVersion.getId()) ? _secondVersion : _firstVersion);
            _controller.getWikiCompareData(
                version1.getId(),
                version2.getId(),
                new ErrorHandlingAsyncCallback<String>() {
                    @Override
                    public void handleSuccess(String result) {
                        // Result info is shown even when the diff is empty; only non-empty HTML
                        // fills the compare panel and reveals the compare options.
                        updateResultInfo(version1, version2);
                        if (result != null && !result.isEmpty()) {
                            SimplePanel comparePanel = new SimplePanel();
                            HTML text = new HTML();
                            text.setHTML(result);
                            comparePanel.add(text);
                            // Image sizing is adjusted after the HTML is inserted, because it
                            // works on the element's content.
                            UserGeneratedHtml.fixImageWidthHeightStyles(text.getElement());
                            _view.getWikiComparePanel().setWidget(comparePanel);
                            _view.setCompareOptionsVisible(true);
                        } else {
                            _view.getWikiComparePanel().setWidget(null);
                            _view.setCompareOptionsVisible(false);
                        }
                    }
                }
            );
        }
    }

    /**
     * v2 is null when a single version is shown, as passed by singleVersionSelected.
     */
    private void updateResultInfo(@Nonnull EntityVersionClientModel v1, @Nullable EntityVersionClientModel v2) {
        _view.setResultInfoPanelVisible(true);
        _resultInfoPresenter.setVersions(v1, v2);
        _resultInfoPresenter.show(_view.getResultInfoContentPanel());
    }

    @Override
    public void singleVersionSelected(final EntityVersionClientModel version) {
        // The compare options are hidden and the info panel shows the one version before its HTML
        // arrives.
        _view.setCompareOptionsVisible(false);
        updateResultInfo(version, null);
        // A plain AsyncCallback is used here, and its failure handling empties the panel rather
        // than relying on the error-handling base class.
        _controller.getWikiVersionAsHtmlString(version.getId(), new AsyncCallback<String>() {

            @Override
            public void onSuccess(String result) {
                HasOneWidget multiWikiCompanel = _view.getWikiComparePanel();
                SimplePanel comparePanel = new SimplePanel();
                HTML text = new HTML();
                text.setHTML(result);
                comparePanel.add(text);
                multiWikiCompanel.setWidget(comparePanel);
            }

            @Override
            public void onFailure(Throwable caught) {
                _view.getWikiComparePanel().setWidget(null);
            }
        });
    }

    @Override
    public void handlePageChange(int newPage) {
        // The pager's page index is passed directly as the page for loadVersions.
        loadVersions(newPage);
    }

    @Override
    public void deleteVersion(EntityVersionClientModel version) {
        _controller.deleteVersion(version.getId(), new ErrorHandlingAsyncCallback<EntityId>() {
            @Override
            @SuppressFBWarnings(value = "UC_USELESS_VOID_METHOD", justification = "method reloads version list")
            public void handleSuccess(EntityId result) {
                // After a deletion the list reloads from page 0 rather than from the page that was
                // shown.
                loadVersions(0);
            }
        });
    }

    @Override
    public void restoreVersion(EntityVersionClientModel version) {
        _controller.restoreVersion(
            version.getId(),
            new ErrorHandlingAsyncCallback<EntityVersionClientModel>() {
                @Override
                @SuppressFBWarnings(value = "UC_USELESS_VOID_METHOD", justification = "method reloads version list")
                public void handleSuccess(EntityVersionClientModel result) {
                    // Restoring likewise reloads the list from page 0.
                    loadVersions(0);
                }
            }
        );
    }
}
