/*
 * Shows the members of one entity who hold a single role or inherited role, ten per page, and lets
 * the user change their roles one by one or in a batch. An inner provider fetches each page from
 * the entity member client service, passing the current search text, and renders a row for each
 * membership. Each row gets the commands that the list type, the member workflow, the member's
 * roles and `_allowedActions` allow. Selected person ids live in `_batchSelectedUsers` and survive
 * paging. `setAllowedActions` creates the mark-all checkbox, name label and deselect link that
 * page rendering and selection updates use, so it has to run before any page data arrives.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.OrderedCallbackFactory;
import de.braretix.onx.common.presentation.client.ui.AbstractActionCommand;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithIcons;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;
import de.braretix.onx.container.presentation.client.EntityDeletedOrMemberRoleChangedEvent;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.presentation.shared.model.entityedit.MemberEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberPagerParams;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMemberVisitor;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The root widget is a `Section`. Its legend holds the search and add icons, and its body holds
 * the search slider, the batch action bar and the pager.
 */
@ParametersAreNonnullByDefault
public class EntityMemberConfiguratorPagingWidget extends Composite {

  /**
   * Chooses which per-member commands `resolveCommands` offers. For `ADMINISTRATION_LIST`, the
   * entity's member workflow further decides between event moves and membership assignment.
   */
  public enum EntityMemberConfiguratorListType {
    ADMINISTRATION_LIST,
    MEMBERSHIP_LIST,
    EVENT_LIST,
  }

  /**
   * Page size handed to the pager. `getFilter` reports it back through `getItemPerPage`.
   */
  private static final int ITEM_PER_PAGE = 10;

  /**
   * For lists with these roles no `SearchComponents` is built. Such a list has no search icon or
   * slider, and `getSearchText` returns an empty string.
   */
  private static final ImmutableSet<RoleOrInheritedRole> NOT_SEARCHABLE_ROLES = ImmutableSet.<RoleOrInheritedRole>of(EntityMemberRole.ADMIN);

  private static final String CSS_USER_NAME = "user-name";

  private static final String CSS_ACTION_ICON = "action-icon";

  /**
   * Set on `_content` while at least one person is batch-selected, by `updateBatchSelectState` and
   * when a restored checkbox is checked.
   */
  private static final String CSS_BATCH_EDIT = "batch-edit";

  /**
   * Marks the search slider as open. `toggleSearch` reads this class from the element to decide
   * whether to open or close the slider.
   */
  private static final String CSS_VISIBLE = "visible";

  /**
   * Maps each move action to the event participation role it assigns; an action is only offered
   * to members that do not have the corresponding role yet.
   */
  private static final ImmutableMap<EntityMemberActionCommand, EntityMemberRole> EVENT_ACTION_ROLE_MAP = //
  ImmutableMap.of(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST,
                  EntityMemberRole.EVENT_IS_ATTENDING,
                  EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST,
                  EntityMemberRole.EVENT_IS_ON_WAITINGLIST,
                  EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST,
                  EntityMemberRole.EVENT_IS_NOT_ATTENDING,
                  EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST,
                  EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);

  /**
   * Bridges the pager to the member service: `getListAndCount` loads a page, and
   * `createItemWidget` turns each loaded membership into a row.
   */
  private class EntityMemberPagingProvider implements PanelPagingWidgetProvider<EntityMembership> {

    /**
     * One factory per provider, so every page request made by this list wraps its callback through
     * the same instance.
     */
    private final OrderedCallbackFactory _orderedCallBackFactory = new OrderedCallbackFactory();

    @Override
    public Widget createItemWidget(final EntityMembership data,
                                   final int index,
                                   final boolean firstItemOfPage,
                                   final boolean lastItemOfPage) {
      // Memberships without public member data become a placeholder row showing the secret-item
      // text, with no image, checkbox or actions. Public members get the full row from
      // `handleCreateItemPublic`.
      return data.accept(new EntityMemberVisitor<Widget>() {
        @Override
        public Widget visit() {
          final FlowPanel panel = new FlowPanel();
          panel.addStyleName("memberRow");
          final Label label = new Label(I18nMediator.BASIC_CONSTANTS.secretItem());
          label.addStyleName(CSS_USER_NAME);
          panel.add(label);
          return panel;
        }

        @Override
        public Widget visit(final PublicEntityMember member) {
          return handleCreateItemPublic(member);
        }
      });

    }

    @Override
    public void getListAndCount(int offset,
                                int limit,
                                AsyncCallback<ListAndCount<EntityMembership>> callback) {
      // The search text is read at request time, so each page request reflects what is typed in
      // the search box at that moment. Both outcomes are forwarded unchanged to the pager's
      // callback.
      _clientFactory.entityMemberClientFactory()
                    .clientService()
                    .getEntityMembersByFilter(_entityId,
                                              _role,
                                              getSearchText(),
                                              offset,
                                              limit,
                                              _orderedCallBackFactory.createCallback(new AsyncCallback<ListAndCount<EntityMembership>>() {
                                                @Override
                                                public void onFailure(Throwable caught) {
                                                  callback.onFailure(caught);
                                                }

                                                @Override
                                                public void onSuccess(ListAndCount<EntityMembership> result) {
                                                  callback.onSuccess(result);
                                                }
                                              }));
    }
  }

  /**
   * Built only for searchable roles. The field initializers run before the constructor body, so
   * `_searchBox` already exists when it is wrapped in the slider. `setupSearchIcon` reads
   * `_entityEditModel`, so the outer constructor must assign that field before creating this
   * object.
   */
  private final class SearchComponents {

    private final FlowPanel _searchSlider;

    private final TextBoxWithIcons _searchBox = setupSearchbox();

    private final JCIconOnlyAnchor _searchIcon = setupSearchIcon();

    SearchComponents() {
      _searchSlider = WidgetUtil.flowPanel(_searchBox);
      _searchSlider.addStyleName("search-slider");
    }

    @Nonnull
    private TextBoxWithIcons setupSearchbox() {
      // The left icon is the search marker. The right remove icon stays hidden until
      // `onSearchBoxChanged` sees text in the box.
      TextBoxWithIcons searchBox = new TextBoxWithIcons(IconType.SEARCH, IconType.REMOVE);
      searchBox.setLeftIconSize(IconSize.LARGE);
      searchBox.setRightIconSize(IconSize.LARGE);
      searchBox.setRightIconVisible(false);
      // Every key release re-evaluates the remove icon and restarts paging, so the filter follows
      // the typed text.
      searchBox.addKeyUpHandler(event -> onSearchBoxChanged());
      // Clearing goes through `onSearchBoxChanged`, which hides the remove icon again and returns
      // to page 1. Focus goes back to the box so the user can type a new term right away.
      searchBox.addRightIconClickHandler(event -> {
        clearSearchBox();
        searchBox.setFocus(true);
      });
      return searchBox;
    }

    @Nonnull
    private JCIconOnlyAnchor setupSearchIcon() {
      final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(_entityEditModel.getEntityType());
      final JCIconOnlyAnchor searchIcon = new JCIconOnlyAnchor(IconType.SEARCH, event -> toggleSearch());
      searchIcon.setTitle(entityConstants.showMemberSearch());
      return searchIcon;
    }

    /**
     * Routed through `onSearchBoxChanged` rather than only emptying the text, so the icon state
     * and the pager both follow the now empty filter.
     */
    private void clearSearchBox() {
      _searchBox.setText("");
      onSearchBoxChanged();
    }

    /**
     * Closing the slider also clears the text, so a hidden slider never leaves a filter applied to
     * the list. The icon title swaps between the show and hide texts.
     */
    private void toggleSearch() {
      final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(_entityEditModel.getEntityType());
      if (_searchSlider.getElement().hasClassName(CSS_VISIBLE)) {
        _searchSlider.removeStyleName(CSS_VISIBLE);
        clearSearchBox();
        _searchIcon.setTitle(entityConstants.showMemberSearch());
      } else {
        _searchSlider.addStyleName(CSS_VISIBLE);
        _searchBox.setFocus(true);
        _searchIcon.setTitle(entityConstants.hideMemberSearch());
      }
    }

    /**
     * Jumps to page 1 because the filtered result may have fewer pages than the current one. For
     * example, on page 3, a term matching 4 members fits on one page of 10, so staying on page 3
     * would show nothing.
     */
    private void onSearchBoxChanged() {
      _searchBox.setRightIconVisible(!StringUtil.isEmpty(_searchBox.getText()));
      EntityMemberConfiguratorPagingWidget.this._pager.setCurrentPage(1);
    }
  }

  private final PanelPagingWidget<EntityMembership> _pager;

  private final EntityMemberConfiguratorListType _listType;

  private final ClientFactory _clientFactory;
  private final JCIconOnlyAnchor _addIcon;

  /**
   * Person ids selected for batch actions. Page changes inside the pager keep this set, and
   * `addBatchSelectBox` re-checks rows whose ids are in it. `setCurrentPageData` and the deselect
   * link empty it.
   */
  private final Set<PersonId> _batchSelectedUsers = new HashSet<>();

  private final MemberRoleActionProvider _memberStatusActionProvider = new MemberRoleActionProvider();

  /**
   * Empty until `setAllowedActions` runs, so until then most command checks fail and rows get
   * almost no commands.
   */
  private ImmutableSet<Action> _allowedActions = ImmutableSet.of();

  private final EntityId _entityId;

  private final RoleOrInheritedRole _role;

  private final MemberEntityEditModel _entityEditModel;

  private final FlowPanel _content;

  private final FlowPanel _batchActions;

  /**
   * Checkboxes of the rows currently rendered. The list is cleared before each page is drawn and
   * refilled by `addBatchSelectBox`, so mark-all only reaches the visible page.
   */
  private final List<CheckBox> _batchEditCheckBoxes = new ArrayList<>();

  /**
   * Created in `setAllowedActions`. Page rendering and selection handlers dereference it, so they
   * rely on that call having happened.
   */
  private CheckBox _markAllCheckbox;

  private Label _nameLabel;

  private FlowPanel _nameLabelContainer;

  /**
   * Shown only while something is selected. Clicking it empties the whole selection, including ids
   * selected on other pages.
   */
  private Anchor _deselectAllLink;

  /**
   * Null for roles in `NOT_SEARCHABLE_ROLES`. Every use checks for null first.
   */
  private final SearchComponents _searchComponents;

  /**
   * `title` and `tooltipText` only feed the `Section` header. `role` fixes which members are
   * fetched and which add actions the plus icon offers.
   */
  public EntityMemberConfiguratorPagingWidget(final ClientFactory clientFactory,
                                              final EntityId entityId,
                                              final MemberEntityEditModel entityEditModel,
                                              final RoleOrInheritedRole role,
                                              String title,
                                              String tooltipText,
                                              final EntityMemberConfiguratorListType listType) {
    _clientFactory = clientFactory;
    _entityId = entityId;
    _entityEditModel = entityEditModel;
    _role = role;
    _listType = listType;
    final FlowPanel actionLinksPanel = new FlowPanel();
    actionLinksPanel.addStyleName("membershipActionLinks");

    // The override clears the checkbox list before resetting mark-all. Mark-all fires with events,
    // and its handler loops over that list; if the list were still filled, every old row box would
    // be unchecked and its person dropped from the selection. `super` then renders the new rows,
    // which refill the list. Visibility is computed afterwards so it sees the new data.
    _pager = new PanelPagingWidget<EntityMembership>(ITEM_PER_PAGE,
                                                     new FlowPanel(),
                                                     new EntityMemberPagingProvider()) {
      @Override
      public void setCurrentPageData(final int offsetOfListAndCountData,
                                     final int limitOfListAndCountData,
                                     final ListAndCount<EntityMembership> currentPageData) {
        _batchEditCheckBoxes.clear();
        _markAllCheckbox.setValue(Boolean.FALSE, true);
        super.setCurrentPageData(offsetOfListAndCountData, limitOfListAndCountData, currentPageData);
        updateVisibility();
      }
    };

    // Only the bottom pager is shown. The empty `InlineLabel` means an empty page shows no text;
    // `updateVisibility` hides the whole widget in that case instead.
    _pager.setShowBottomPager(true);
    _pager.setShowTopPager(false);
    _pager.setNoDataWidget(new InlineLabel());

    _content = new FlowPanel();
    _batchActions = new FlowPanel();
    _batchActions.addStyleName("batch-actions");

    // The role has to be known at this point, because it decides whether search exists at all.
    _searchComponents = NOT_SEARCHABLE_ROLES.contains(_role) ? null : new SearchComponents();

    final FlowPanel clearfix = new FlowPanel();
    clearfix.addStyleName("clearfix");

    // Child order sets the layout from top to bottom: clearfix, optional search slider, batch bar,
    // then the paged rows.
    _content.add(clearfix);
    if (_searchComponents != null) {
      _content.add(_searchComponents._searchSlider);
    }
    _content.add(_batchActions);
    _content.add(_pager);


    Section section = new Section();
    section.addControlGroupContainer(_content);

    section.insertIntoLegend(actionLinksPanel);
    section.setHeader(title);
    section.setTooltip(tooltipText);

    // Created after the role and model are assigned. The icon reads `_role` again on every click,
    // not once here.
    _addIcon = setupAddIcon();
    if (_searchComponents != null) {
      _searchComponents._searchIcon.addStyleName("app-hover-color");
      actionLinksPanel.add(_searchComponents._searchIcon);
    }
    _addIcon.addStyleName("app-hover-color");
    actionLinksPanel.add(_addIcon);
    initWidget(section);
  }

  @Nonnull
  private String getSearchText() {
    // Falls back to an empty string both when search is absent and when the box returns null, so
    // the service call and visibility check always get a non-null text.
    return _searchComponents != null ? Strings.nullToEmpty(_searchComponents._searchBox.getText()) : "";
  }

  @Nonnull
  private Widget handleCreateItemPublic(final PublicEntityMember member) {
    final PersonTeaserModel person = member.getPerson();
    final FlowPanel container = new FlowPanel();
    container.addStyleName("memberRow");

    final FlowPanel profileImageContainer = new FlowPanel();
    profileImageContainer.addStyleName("user-image-container");
    Widget profileImage = PersonUtil.createImage(person, ImageSize.SMALL);
    profileImage.addStyleName("user-image");

    profileImageContainer.add(profileImage);
    container.add(profileImageContainer);
    if (!EntityMemberRole.ADMIN.equals(_role)) {
      addBatchSelectBox(member, profileImageContainer, container);
    }

    final FlowPanel namePanel = new FlowPanel();

    namePanel.addStyleName(CSS_USER_NAME);

    Widget profileWidget = PersonUtil.profileInlineLink(person, _clientFactory, PersonUtil.PopupOption.WITHOUT_POPUP);
    namePanel.add(profileWidget);
    container.add(namePanel);
    ImmutableSet<EntityMemberActionCommand> commands = resolveCommands(member);

    switch (commands.size()) {
      case 0:
        break;
      case 1:
        AbstractActionCommand<PublicEntityMember, Void> icon = Iterables.getOnlyElement(commands).makeSingleActionCommand(member,
                                                                                                                          _entityEditModel.getEntityType(),
                                                                                                                          _entityId);
        icon.addStyleName("action-icon");
        icon.addStyleName("app-hover-color");
        container.add(icon);
        break;
      default:
        container.add(createActionDropdown(member, commands));
    }


    return container;
  }

  /**
   * Tags `_content` with `batch-editing-on` whenever a row gets a box. Checking a box adds the
   * person and sets mark-all without events, so the other rows stay as they are. Unchecking clears
   * mark-all only when no box on the visible page remains checked; selections on other pages do
   * not count.
   */
  private void addBatchSelectBox(final PublicEntityMember member,
                                 final FlowPanel container,
                                 final FlowPanel memberRow) {
    _content.addStyleName("batch-editing-on");
    final CheckBox batchSelectBox = new CheckBox();
    container.add(batchSelectBox);
    _batchEditCheckBoxes.add(batchSelectBox);
    batchSelectBox.addValueChangeHandler(event -> {
      memberRow.setStyleName("checked", event.getValue());

      if (event.getValue()) {
        _batchSelectedUsers.add(member.getPerson().getId());
        _markAllCheckbox.setValue(Boolean.TRUE, false);
        _markAllCheckbox.setTitle(I18nMediator.BASIC_CONSTANTS.unmarkAllEntries());
      } else {
        // Counts checked boxes on the current page. For example, with 2 of 10 boxes checked and
        // one of them unchecked, 1 remains, so mark-all stays checked.
        final List<CheckBox> selectedBoxes = ImmutableList.copyOf(Iterables.filter(_batchEditCheckBoxes, checkBox -> checkBox.getValue()));
        if (selectedBoxes.size() == 0) {
          _markAllCheckbox.setValue(Boolean.FALSE, false);
          _markAllCheckbox.setTitle(I18nMediator.BASIC_CONSTANTS.markAllEntries());
        }

        _batchSelectedUsers.remove(member.getPerson().getId());
      }
      updateBatchSelectState();
    });

    // Restores a selection made before this page was redrawn. Events fire so the row style,
    // mark-all and the count label follow. Re-adding the id leaves the set unchanged.
    if (_batchSelectedUsers.contains(member.getPerson().getId())) {
      batchSelectBox.setValue(Boolean.TRUE, true);
      _content.setStyleName(CSS_BATCH_EDIT, true);
    }

  }

  /**
   * Drives the batch bar from the size of the selection. For 3 selected persons, `_content` gets
   * the batch-edit class, the label shows the text for 3 users, and the deselect link appears. At
   * 0 the label reverts to the plain name heading and the link hides.
   */
  private void updateBatchSelectState() {
    final int selectedUsers = _batchSelectedUsers.size();
    _content.setStyleName(CSS_BATCH_EDIT, selectedUsers > 0);

    if (selectedUsers > 0) {
      _nameLabel.setText(selectedUsers == 1
            ? I18nMediator.PROFILE_MSG.oneUserSelected()
            : I18nMediator.PROFILE_MSG.xUsersSelected(selectedUsers));
    } else {
      _nameLabel.setText(I18nMediator.PROFILE.name());
    }

    _deselectAllLink.setVisible(selectedUsers > 0);
  }

  /**
   * Shared by rows and the batch bar. A non-null member builds commands bound to that member. A
   * null member builds commands over a copy of `_batchSelectedUsers`. Every built command hides
   * the popup once it succeeds.
   */
  @Nonnull
  private JCIconOnlyAnchor createActionDropdown(@Nullable final PublicEntityMember member,
                                                final ImmutableSet<EntityMemberActionCommand> commands) {

    final JCIconOnlyAnchor actionAnchor = new JCIconOnlyAnchor();
    actionAnchor.addStyleName(CSS_ACTION_ICON);
    actionAnchor.addStyleName("app-hover-color");
    actionAnchor.setIcon(IconType.ELLIPSIS_VERTICAL);
    actionAnchor.setTitle(I18nMediator.BASIC_CONSTANTS.editThisEntry());
    actionAnchor.setIconSize(IconSize.LARGE);
    actionAnchor.addClickHandler(new ClickHandler() {
      private JCPopupPanel _popup = null;
      private NavList _panel = null;

      @Override
      public void onClick(ClickEvent event) {
        // The popup is built lazily on the first click and then reused. The batch menu is rebuilt
        // each time it is opened, so it captures the selection as it is at that click.
        if (_popup == null) {
          _popup = new JCPopupPanel(true);
          _popup.addAutoHidePartner(actionAnchor.getElement());
        }
        // For a member the panel is built once. While the popup is showing, the existing panel is
        // kept, so this click goes to the toggle without a rebuild.
        if (_panel == null || (member == null && !_popup.isShowing())) {
          _panel = new NavList();
          for (final EntityMemberActionCommand command : commands) {
            // without a member the commands act on the batch selection
            if (member == null) {
              final AbstractActionCommand<ImmutableSet<PersonId>, Void> actionCommand = command.makeActionCommand(//
                  ImmutableSet.copyOf(_batchSelectedUsers),
                  _entityEditModel.getEntityType(),
                  _entityId);

              actionCommand.addSuccessHandler((dataObject, returnVal) -> {
                _popup.hide();
              });

              _panel.add(actionCommand);

            } else {
              final AbstractActionCommand<PublicEntityMember, Void> actionCommand = command.makeActionCommand(member,
                                                                                                              _entityEditModel.getEntityType(),
                                                                                                              _entityId);
              actionCommand.addSuccessHandler((dataObject, returnVal) -> {
                _popup.hide();
              });

              _panel.add(actionCommand);
            }
          }
        }

        ShowPopupUtils.toggleRelativeTo(_popup, _panel, actionAnchor);
      }
    });

    return actionAnchor;
  }

  @Nonnull
  private ImmutableSet<EntityMemberActionCommand> resolveCommands(PublicEntityMember member) {
    final ImmutableSet.Builder<EntityMemberActionCommand> commands = ImmutableSet.builder();

    switch (_listType) {
      case ADMINISTRATION_LIST:
        addMakeAdminCommand(commands, member);
        addMakeCoAdminCommand(commands, member);
        // Only the `EVENT` and `MEMBER` workflows add anything here; any other workflow adds
        // neither event moves nor membership assignment.
        switch (_entityEditModel.getMemberWorkflow()) {
          case EVENT:
            addMoveToSpecificEventList(commands, member);
            break;
          case MEMBER:
            addMakeMemberCommand(commands, member);
            break;
        }
        addDeleteCoAdmin(commands, member);
        break;
      case MEMBERSHIP_LIST:
        addMakeAdminCommand(commands, member);
        addMakeCoAdminCommand(commands, member);
        addMakeMemberCommand(commands, member);
        addDeleteMember(commands, member);
        break;
      case EVENT_LIST:
        addMakeAdminCommand(commands, member);
        addMakeCoAdminCommand(commands, member);
        addMoveToSpecificEventList(commands, member);
        break;
    }

    return commands.build();
  }

  /**
   * True for an admin row when the viewer lacks the make-admin permission or the row is the
   * viewer's own. For example, an admin looking at their own row gets no make-member or
   * make-co-admin commands. Only those two builders consult this check.
   */
  private boolean canNotAlterAdmin(final PublicEntityMember member) {
    return member.getRoles().contains(EntityMemberRole.ADMIN) &&
           (!_allowedActions.contains(StaticEntityAction.ENTITY_MAKE_ADMIN) ||
            member.getPerson().getId().equals(LoginManagerImpl.getInstance().getPersonId()));
  }

  /**
   * Only direct roles can offer revoking. Inherited-role lists add nothing, and the visitor's
   * return value is ignored.
   */
  private void addDeleteMember(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                               final PublicEntityMember member) {
    _role.accept(new RoleOrInheritedRole.Visitor<RoleOrInheritedRole>() {
      @Override
      public RoleOrInheritedRole visit(final EntityMemberRole role) {
        if (_allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER) &&
            EntityMemberRoles.hasAnyRoleOf(EntityMemberRoles.MEMBERSTATUS_EXCEPT_HAS_REJECTED, member.getRoles())) {
          commands.add(EntityMemberActionCommand.REVOKE_MEMBERSHIP);
        }
        return role;
      }

      @Override
      public RoleOrInheritedRole visit(final InheritsRole role) {
        return role;
      }
    });
  }

  /**
   * Offered when the viewer has the delete-co-admin permission or the row is the viewer's own, so
   * a co-admin can always drop their own co-admin role. Inherited-role lists add nothing.
   */
  private void addDeleteCoAdmin(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                                final PublicEntityMember member) {
    _role.accept(new RoleOrInheritedRole.Visitor<RoleOrInheritedRole>() {
      @Override
      public RoleOrInheritedRole visit(final EntityMemberRole role) {
        if ((_allowedActions.contains(StaticEntityAction.ENTITY_DELETE_COADMIN) ||
             LoginManagerImpl.getInstance().getPersonId().equals(member.getPerson().getId())) &&
            EntityMemberRoles.isCoAdmin(member.getRoles())) {
          commands.add(EntityMemberActionCommand.DELETE_COADMIN);
        }
        return role;
      }

      @Override
      public RoleOrInheritedRole visit(final InheritsRole role) {
        return role;
      }
    });
  }

  /**
   * Each move is offered only when the member lacks its target role. For example, a member already
   * attending gets the waiting-list, not-attending and undecided moves, three commands in all.
   * `REMOVE_FROM_EVENT` is added only when this list's own role is an event status.
   */
  private void addMoveToSpecificEventList(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                                          final PublicEntityMember member) {
    if (_allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER)) {
      for (final EntityMemberActionCommand emac : EVENT_ACTION_ROLE_MAP.keySet()) {
        if (!member.getRoles().contains(EVENT_ACTION_ROLE_MAP.get(emac))) {
          commands.add(emac);
        }
      }

      if (EntityMemberRoles.ALL_EVENT_STATUS.contains(_role)) {
        commands.add(EntityMemberActionCommand.REMOVE_FROM_EVENT);
      }
    }
  }

  private void addMakeMemberCommand(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                                    final PublicEntityMember member) {
    if (canNotAlterAdmin(member)) {
      return;
    }
    // Assigning membership needs the manage-member permission and a member who is not yet a
    // member.
    if (_allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER) &&
        !EntityMemberRoles.isMember(member.getRoles())) {
      commands.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
    }
  }

  private void addMakeCoAdminCommand(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                                     final PublicEntityMember member) {
    if (canNotAlterAdmin(member)) {
      return;
    }
    if (_allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN) &&
        !EntityMemberRoles.isCoAdmin(member.getRoles())) {
      commands.add(EntityMemberActionCommand.MAKE_COADMIN);
    }
  }

  /**
   * Unlike the make-member and make-co-admin builders, this one skips the own-row admin check. A
   * null member always qualifies once the permission is present.
   */
  private void addMakeAdminCommand(final ImmutableSet.Builder<EntityMemberActionCommand> commands,
                                   @Nullable final PublicEntityMember member) {
    if (_allowedActions.contains(StaticEntityAction.ENTITY_MAKE_ADMIN)) {
      if (member == null || !EntityMemberRoles.isAdmin(member.getRoles())) {
        commands.add(EntityMemberActionCommand.MAKE_ADMIN);
      }
    }
  }

  /**
   * The add icon shows whenever the role yields add actions; its title comes from the action only
   * when there is exactly one. The whole widget stays visible if there is data, an add action, or
   * any search text. For example, with 0 results, no add actions and search text "xy" it stays
   * visible, so the user can clear the search.
   */
  private void updateVisibility() {
    final ListAndCount<EntityMembership> data = _pager.getCurrentPageData();
    final ImmutableList<MenuItem> addActions = _role.accept(_memberStatusActionProvider);
    final boolean addIconVisible = addActions.size() > 0;
    _addIcon.setVisible(addIconVisible);
    if (addActions.size() == 1) {
      _addIcon.setTitle(addActions.get(0)._text);
    }
    setVisible((data != null && data.getMaxCount() > 0) ||
               addIconVisible ||
               !StringUtil.isEmpty(getSearchText()));
  }

  /**
   * Builds the add menu per role. The maybe-attending, not-attending and waiting-list roles get
   * one add link each. The attending and member roles get an add link plus an invite link when
   * invitation is allowed. Every other role gets nothing.
   */
  @ParametersAreNonnullByDefault
  private final class EntityMemberRoleActionProvider extends EntityMemberRole.DefaultVisitor<ImmutableList<MenuItem>> {

    /**
     * The click opens the add-member presenter for the given operation. When the presenter
     * completes, it raises an `EntityDeletedOrMemberRoleChangedEvent` for this entity through the
     * event manager.
     */
    @Nonnull
    private MenuItem createAddLink(final AddMemberOperation operation) {

      return new MenuItem(I18nMediator.getEntityConstantsByEntityType(_entityEditModel.getEntityType()).addToEntity(),
                          event -> _clientFactory.entityRecommendationClientFactory().createAddMemberPresenter(operation,
                                                                                                               _entityEditModel.getEntityInfo(),
                                                                                                               () -> {
                                                                                                                 _clientFactory.eventManager().handleEvent(
                                                                                                                     new EntityDeletedOrMemberRoleChangedEvent(
                                                                                                                         _entityId,
                                                                                                                         _entityEditModel.getEntityType(),
                                                                                                                         false));
                                                                                                               }).show(ImmutableSet.of()));
    }

    /**
     * Returns null without the invite permission. Callers filter nulls out, so their list holds
     * one or two items.
     */
    @CheckForNull
    private MenuItem createInviteButton() {
      if (!_allowedActions.contains(StaticEntityAction.ENTITY_INVITE)) {
        return null;
      }

      final String text = I18nMediator.getEntityConstantsByEntityType(_entityEditModel.getEntityType()).inviteToEntity();
      return new MenuItem(text,
                          event -> _clientFactory.entityRecommendationClientFactory()
                                                 .createEntityInvitePresenter(_entityEditModel.getEntityInfo(), null, null)
                                                 .show(ImmutableSet.of()));

    }

    @Override
    protected ImmutableList<MenuItem> getDefault() {
      return ImmutableList.of();
    }

    @SuppressWarnings("null")
    @Override
    public ImmutableList<MenuItem> visitIsMaybeAttendingTheEvent() {
      return ImmutableList.of(createAddLink(AddMemberOperation.MAYBE_ATTENDING));
    }

    @SuppressWarnings("null")
    @Override
    public ImmutableList<MenuItem> visitIsNotAttendingTheEvent() {
      return ImmutableList.of(createAddLink(AddMemberOperation.NOT_ATTENDING));
    }

    @SuppressWarnings("null")
    @Override
    public ImmutableList<MenuItem> visitIsOnWaitinglistForEvent() {
      return ImmutableList.of(createAddLink(AddMemberOperation.WAITING_LIST));
    }

    @SuppressWarnings("null")
    @Override
    public ImmutableList<MenuItem> visitIsAttendingTheEvent() {
      // `newArrayList` accepts the possible null from `createInviteButton`; the `notNull` filter
      // removes it before the immutable list is built.
      return FluentIterable.from(Lists.newArrayList(createAddLink(AddMemberOperation.ATTENDING), createInviteButton()))
                           .filter(Predicates.notNull())
                           .toList();
    }

    @SuppressWarnings("null")
    @Override
    public ImmutableList<MenuItem> visitMember() {
      return FluentIterable.from(Lists.newArrayList(createAddLink(AddMemberOperation.MEMBER), createInviteButton()))
                           .filter(Predicates.notNull())
                           .toList();

    }
  }

  /**
   * Inherited roles never get add actions. Each direct-role visit uses a fresh
   * `EntityMemberRoleActionProvider`, so the menu reflects `_allowedActions` at the time of the
   * call.
   */
  @ParametersAreNonnullByDefault
  private final class MemberRoleActionProvider implements RoleOrInheritedRole.Visitor<ImmutableList<MenuItem>> {

    @Override
    public ImmutableList<MenuItem> visit(final EntityMemberRole role) {
      return role.accept(new EntityMemberRoleActionProvider());
    }

    @Override
    public ImmutableList<MenuItem> visit(final InheritsRole role) {
      return ImmutableList.of();
    }
  }

  @Nonnull
  private JCIconOnlyAnchor setupAddIcon() {
    // The popup and panel are created once per widget and reused. The panel is cleared and
    // refilled on each multi-action click, so it reflects the current `_allowedActions`.
    final JCPopupPanel popup = new JCPopupPanel(true);
    final NavList panel = new NavList();
    final ClickHandler closeHandler = event -> popup.hide();

    final JCIconOnlyAnchor addIcon = new JCIconOnlyAnchor(IconType.PLUS);
    addIcon.addClickHandler(event -> {
      final ImmutableList<MenuItem> addActions = _role.accept(_memberStatusActionProvider);
      // a single action is run directly, several ones are offered in a popup
      if (addActions.size() == 1) {
        // The handler gets a null event. The handlers built by `EntityMemberRoleActionProvider`
        // never read their event.
        addActions.get(0)._clickHandler.onClick(null);
      } else {
        panel.clear();
        for (final MenuItem m : addActions) {
          final NavLink navLink = new NavLink(m._text);
          // The close handler is registered before the item's own handler, so the popup is asked
          // to hide first when an entry is clicked.
          navLink.addClickHandler(closeHandler);
          navLink.addClickHandler(m._clickHandler);
          panel.add(navLink);
        }

        ShowPopupUtils.toggleRelativeTo(popup, panel, addIcon);
      }
    });
    // The icon is an auto-hide partner, so a click on the icon does not count as a click outside
    // the popup; the icon's own toggle decides instead.
    popup.addAutoHidePartner(addIcon.getElement());
    return addIcon;
  }

  @ParametersAreNonnullByDefault
  private static final class MenuItem {

    private final String _text;

    private final ClickHandler _clickHandler;

    public MenuItem(final String text, final ClickHandler clickHandler) {
      _text = text;
      _clickHandler = clickHandler;
    }
  }

  /**
   * Reports the total count from the last loaded page, not the number of rows on it. Returns 0
   * before any data has arrived.
   */
  public int getDataCount() {
    final ListAndCount<EntityMembership> currentPageData = _pager.getCurrentPageData();

    if (currentPageData != null) {
      return currentPageData.getMaxCount();
    }

    return 0;
  }

  /**
   * Describes the pager's current position as offset and page size; the search text and role are
   * not part of it.
   */
  @Nonnull
  public EntityMemberPagerParams getFilter() {
    return new EntityMemberPagerParams(_pager.getOffset(), _pager.getItemPerPage());
  }

  @Nonnull
  public RoleOrInheritedRole getRole() {
    return _role;
  }

  /**
   * Used for data pushed from outside. It drops the whole selection before rendering, so
   * `addBatchSelectBox` restores nothing. Mark-all is reset without events because the set was
   * already emptied directly. `updateVisibility` runs here on the old data and again inside the
   * pager override on the new data.
   */
  public void setCurrentPageData(int offset, int limit, final ListAndCount<EntityMembership> listAndCount) {
    updateVisibility();
    _batchSelectedUsers.clear();
    _markAllCheckbox.setValue(Boolean.FALSE, false);
    updateBatchSelectState();

    _pager.setCurrentPageData(offset, limit, listAndCount);
  }

  /**
   * May be called repeatedly. Each call clears the batch bar and creates a new mark-all checkbox,
   * label and deselect link, replacing the fields. The batch dropdown's command set comes from the
   * actions passed here.
   */
  public void setAllowedActions(final ImmutableSet<Action> may) {
    _allowedActions = may;
    _batchActions.clear();

    // Passing null as member makes the dropdown act on a copy of the batch selection taken each
    // time the popup is opened. The command set is fixed at the _allowedActions given here.
    final JCIconOnlyAnchor actionAnchor = createActionDropdown(null, this.collectActionCommands());
    actionAnchor.addStyleName(CSS_ACTION_ICON);
    actionAnchor.addStyleName("app-hover-color");
    actionAnchor.setIcon(IconType.ELLIPSIS_VERTICAL);
    actionAnchor.setIconSize(IconSize.LARGE);
    actionAnchor.setTitle(I18nMediator.BASIC_CONSTANTS.editAllMarkedEntries());

    _markAllCheckbox = new CheckBox();
    _markAllCheckbox.setTitle(I18nMediator.BASIC_CONSTANTS.markAllEntries());
    // Mark-all fires each visible row box with events, so each row handler adds or removes its
    // person. Selections on other pages are left untouched.
    _markAllCheckbox.addValueChangeHandler(event -> {
      final Boolean value = event.getValue();
      _markAllCheckbox.setTitle(value ? I18nMediator.BASIC_CONSTANTS.unmarkAllEntries() : I18nMediator.BASIC_CONSTANTS.markAllEntries());
      for (final CheckBox cb : _batchEditCheckBoxes) {
        cb.setValue(value, true);
      }
    });

    _batchActions.add(_markAllCheckbox);
    _nameLabelContainer = new FlowPanel();
    _nameLabelContainer.addStyleName("name-label");
    _nameLabel = new InlineLabel(I18nMediator.PROFILE.name());

    _deselectAllLink = new Anchor();
    _deselectAllLink.setVisible(false);
    _deselectAllLink.setText(I18nMediator.BASIC_CONSTANTS.deselectAll());
    // The set is emptied first. Unchecking the visible boxes afterwards fires their handlers,
    // which find nothing left to remove and only refresh the row styles and mark-all.
    _deselectAllLink.addClickHandler(event -> {
      _batchSelectedUsers.clear();
      updateBatchSelectState();
      for (final CheckBox cb : _batchEditCheckBoxes) {
        cb.setValue(Boolean.FALSE, true);
      }
    });

    _nameLabelContainer.add(_nameLabel);
    _nameLabelContainer.add(_deselectAllLink);
    _batchActions.add(_nameLabelContainer);

    _batchActions.add(actionAnchor);
  }

  @Nonnull
  private ImmutableSet<EntityMemberActionCommand> collectActionCommands() {

    return _role.accept(new RoleOrInheritedRole.Visitor<ImmutableSet<EntityMemberActionCommand>>() {
      @Override
      public ImmutableSet<EntityMemberActionCommand> visit(EntityMemberRole role) {
        return role.accept(new EntityMemberBatchActionCommandSelector(_entityEditModel.getMemberWorkflow(), _allowedActions, false));
      }

      @Override
      public ImmutableSet<EntityMemberActionCommand> visit(InheritsRole role) {
        final EntityMemberBatchActionCommandSelector visitor = new EntityMemberBatchActionCommandSelector(_entityEditModel.getMemberWorkflow(),
                                                                                                          _allowedActions,
                                                                                                          true);
        switch (_entityEditModel.getMemberWorkflow()) {
          case EVENT:
            return EntityMemberRole.EVENT_IS_INVITED.accept(visitor);
          case MEMBER:
            return EntityMemberRole.HAS_INVITATION.accept(visitor);
          default:
            return ImmutableSet.of();
        }
      }
    });
  }
}
