/*
 * Loads an entity's admins, co-admins and inherited co-admins asynchronously and shows each group
 * in its own person-teaser view. Rows registered for a group are hidden while that group is empty.
 * The constructor calls clearTeasers, so all views and flags are defined before any fetch.
 * update() requests the memberships grouped by role. On success it turns each group into teasers
 * and passes them to updateTeaser; on failure it logs and resets everything to empty. updateTeaser
 * stores one flag per group and reapplies it to every registered row, and a row registered later
 * takes the current flag at once.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVisibility;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.EntityMemberClientService;
import de.braretix.onx.container.presentation.client.ui.EntityInformationAdminData;
import de.braretix.onx.container.presentation.client.ui.EntityTabClientFactory;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberVisitor;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InformationTabAdminPresenter implements EntityInformationAdminData.Presenter
{
    /**
     * Turns a membership into its person teaser by letting the membership dispatch back to a visit
     * overload. A PublicEntityMember yields its person, and the no-argument visit yields absent.
     * orNull turns absent into null, which the notNull filter in update() then removes.
     */
    private static final class EntityMembershipToTeaser extends NullPermeableFunction<EntityMembership, PersonTeaserModel> implements EntityMemberVisitor<Optional<PersonTeaserModel>>
    {
        @Override
        protected PersonTeaserModel applySafe(final EntityMembership input)
        {
            return input.accept(this).orNull();
        }

        @Override
        public Optional<PersonTeaserModel> visit()
        {
            // An absent result makes applySafe return null, so the membership adds no teaser to
            // any group.
            return Optional.absent();
        }

        @Override
        public Optional<PersonTeaserModel> visit(final PublicEntityMember member)
        {
            return Optional.of(member.getPerson());
        }
    }


    /**
     * The converter has no fields, so one shared instance serves every presenter and every
     * transform call.
     */
    private static final EntityMembershipToTeaser TO_TEASER = new EntityMembershipToTeaser();


    private final ClientLogger _logger;
    private final EntityMemberClientService _memberClientService;

    private final EntityTabClientFactory.EntityTabAdminPersonTeasersView _adminView;
    private final EntityTabClientFactory.EntityTabAdminPersonTeasersView _coAdminsView;
    private final EntityTabClientFactory.EntityTabAdminPersonTeasersView _inheritedCoAdminsView;

    private final EntityId _entityId;

    /**
     * Rows the view registers per group. They are kept so that updateVisibility can reapply the
     * group's flag whenever new data is set.
     */
    private final List<HasVisibility> _adminRows = Lists.newArrayList();
    private final List<HasVisibility> _coAdminRows = Lists.newArrayList();
    private final List<HasVisibility> _inheritedCoAdminRows = Lists.newArrayList();

    /**
     * True only when the last data passed to updateTeaser had at least one teaser for that group.
     */
    private boolean _hasAdmins = false;
    private boolean _hasCoAdmins = false;
    private boolean _hasInheritedCoAdmins = false;


    public InformationTabAdminPresenter(final EntityId entityId, final ClientFactory clientFactory)
    {
        _logger = clientFactory.clientLogger();

        _memberClientService = clientFactory.entityMemberClientFactory().clientService();

        // All three views come from the same factory method and differ only in the data
        // updateTeaser sets into them.
        _adminView = clientFactory.entityTabClientFactory().createAdminPersonTeasersView();
        _coAdminsView = clientFactory.entityTabClientFactory().createAdminPersonTeasersView();
        _inheritedCoAdminsView = clientFactory.entityTabClientFactory().createAdminPersonTeasersView();

        _entityId = entityId;

        // Puts empty lists in all views and sets all flags to false, so rows registered before
        // update() returns start hidden.
        clearTeasers();
    }


    @Override
    public EntityTabClientFactory.EntityTabAdminPersonTeasersView getAdminView()
    {
        return _adminView;
    }


    @Override
    public EntityTabClientFactory.EntityTabAdminPersonTeasersView getCoAdminView()
    {
        return _coAdminsView;
    }

    @Override
    public EntityTabClientFactory.EntityTabAdminPersonTeasersView getInheritedCoAdminView()
    {
        return _inheritedCoAdminsView;
    }

    @Override
    public void update()
    {
        // ImmutableListMultimap.get returns an empty list for a missing key, so a role with no
        // memberships becomes an empty group and its rows are hidden. For example, 2 ADMIN
        // memberships (one not a PublicEntityMember) and no CO_ADMIN key give 1 admin teaser and
        // no co-admins. Admin rows are then shown and co-admin rows hidden.
        _memberClientService.getAllEntityAdmins(
                _entityId,
                new AsyncCallback<ImmutableListMultimap<RoleOrInheritedRole, EntityMembership>>()
                {
                    @Override
                    public void onSuccess(final ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> result)
                    {
                        updateTeaser(
                                FluentIterable
                                        .from(result.get(EntityMemberRole.ADMIN))
                                        .transform(TO_TEASER)
                                        .filter(Predicates.<PersonTeaserModel>notNull())
                                        .toList(),
                                FluentIterable
                                        .from(result.get(EntityMemberRole.CO_ADMIN))
                                        .transform(TO_TEASER)
                                        .filter(Predicates.<PersonTeaserModel>notNull())
                                        .toList(),
                                FluentIterable
                                        .from(result.get(InheritsRole.INHERIT_ADMINS))
                                        .transform(TO_TEASER)
                                        .filter(Predicates.<PersonTeaserModel>notNull())
                                        .toList()
                        );
                    }

                    @Override
                    public void onFailure(final Throwable t)
                    {
                        // Clearing after an error stops teasers from an earlier successful update
                        // from staying visible.
                        _logger.error(_memberClientService, "failed to fetch all entity admins", t);
                        clearTeasers();
                    }
                });
    }

    protected void clearTeasers()
    {
        // One immutable empty list can safely serve as the data for all three groups.
        final ImmutableList<PersonTeaserModel> noAdmins = ImmutableList.of();
        updateTeaser(noAdmins, noAdmins, noAdmins);
    }

    protected void updateTeaser(final ImmutableList<PersonTeaserModel> admins, final ImmutableList<PersonTeaserModel> coAdmins, ImmutableList<PersonTeaserModel> inheritedCoAdmins)
    {
        // All three flags are set before updateVisibility runs, because that method reads them.
        _hasAdmins = admins.size() > 0;
        _adminView.setData(admins);
        _hasCoAdmins = coAdmins.size() > 0;
        _coAdminsView.setData(coAdmins);
        _hasInheritedCoAdmins = inheritedCoAdmins.size() > 0;
        _inheritedCoAdminsView.setData(inheritedCoAdmins);

        updateVisibility();
    }


    private void updateVisibility()
    {
        for (final HasVisibility hv : _adminRows)
        {
            hv.setVisible(_hasAdmins);
        }

        for (final HasVisibility hv : _coAdminRows)
        {
            hv.setVisible(_hasCoAdmins);
        }

        for (final HasVisibility hv : _inheritedCoAdminRows)
        {
            hv.setVisible(_hasInheritedCoAdmins);
        }
    }

    /**
     * Applies the current flag right away, so a row added after data has loaded still shows or
     * hides correctly. Later updates change it through _adminRows.
     */
    @Override
    public void handleVisibilityOfAdminRow(final HasVisibility widget)
    {
        _adminRows.add(widget);
        widget.setVisible(_hasAdmins);
    }

    @Override
    public void handleVisibilityOfCoAdminRow(final HasVisibility widget)
    {
        _coAdminRows.add(widget);
        widget.setVisible(_hasCoAdmins);
    }

    @Override
    public void handleVisibilityOfInheritedCoAdminRow(final HasVisibility widget)
    {
        _inheritedCoAdminRows.add(widget);
        widget.setVisible(_hasInheritedCoAdmins);
    }
}
