/*
 * Appends rows that describe one entity to a container, using a fluent builder whose add methods
 * each return this. Most methods check the entity data first and add nothing when it is absent, so
 * callers can chain every method without pre-checks. All widgets come from the
 * EntityBaseDataClientFactory held by the client factory, which also wraps the container as
 * HasRows in the constructor. Rows appear in call order, except dynamic attribute rows. Those are
 * added only when their messages load asynchronously, so they can land after rows added later and
 * in completion order.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.HasRows;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.attributes.ArithmeticOperationInput;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.Input;
import de.braretix.onx.common.shared.model.attributes.NumberInput;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.attributes.TextAreaInput;
import de.braretix.onx.common.shared.model.attributes.TextInput;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.IEntityDynamicAttribute;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityBaseDataWidgetBuilder {

	/**
	 * Joins single-line values, so ["a","b"] becomes "a, b".
	 */
	private static final String VALUE_SEPERATOR = ", ";
	/**
	 * Joins text-area values one per line, so ["a","b"] becomes "a,\nb".
	 */
	private static final String MULTILINE_VALUE_SEPERATOR = ",\n";
	private final EntityConstants _entityConstants;
	private final ClientFactory _clientFactory;
	private final EntityDetails _entity;
	private final HasRows _rows;
	private final EntityBaseDataClientFactory _widgetFactory;

	public EntityBaseDataWidgetBuilder(ClientFactory clientFactory, EntityConstants entityConstants, EntityDetails entity, HasWidgets.ForIsWidget container) {
		_entityConstants = entityConstants;
		_entity = entity;
		// The widget factory must be assigned before createRows, because the rows wrapper is built
		// by that factory.
		this._widgetFactory = clientFactory.entityTabClientFactory().entityBaseDataClientFactory();
		this._rows = _widgetFactory.createRows(container);
		_clientFactory = clientFactory;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addDurationRow() {
		final DateWithoutTimezone startAt = _entity.getStartAt();
		final DateWithoutTimezone endAt = _entity.getEndAt();
		// Both start and end are required. An entity with only a start date gets no duration row.
		if (startAt != null && endAt != null) {
			IsWidget duration = _widgetFactory.createLabel(
					Dates.formatDuration(_clientFactory.dateFormatter(), startAt, endAt, _entity.getTimeZone()));
			// The ICS export link is passed as an extra widget in the same labeled row as the
			// formatted duration.
			_rows.addLabeledRow(_entityConstants.duration(),
					duration,
					_widgetFactory.createIcsExportLink(_entity));

		}
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addEventRow() {
		final DateWithoutTimezone startAt = _entity.getStartAt();
		final DateWithoutTimezone endAt = _entity.getEndAt();
		if (startAt != null && endAt != null) {
			ArrayList<IsWidget> widgets = new ArrayList<>();
			// Uses the icon layout in place of a labeled row: the formatted duration is the
			// visible text, and the "duration" caption only becomes the tooltip.
			widgets.add(_widgetFactory.createEventRow(IconType.TIME, Dates.formatDuration(_clientFactory.dateFormatter(), startAt, endAt, _entity.getTimeZone()),
					_entityConstants.duration()));
			widgets.add(_widgetFactory.createIcsExportLink(_entity));

			_rows.addRow(widgets);
			final String location = _entity.getLocation();
			// The location row sits inside the date check, so an entity with a location but no
			// start or end gets no row here. addLocationRow is the labeled alternative that does
			// not need the dates.
			if (ClientStringUtil.hasText(location)) {
				_rows.addRow(ImmutableList.of(_widgetFactory.createEventRow(IconType.MAP_MARKER, location, _entityConstants.location())));
			}
		}
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addClosingDateRow() {
		final Date closingDate = _entity.getClosingDate();
		if (closingDate != null) {
			_rows.addLabeledRow(
					_entityConstants.closingDate(),
					_widgetFactory.createLabel(_clientFactory.dateFormatter().formatDateTime(closingDate)));
		}
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addTagRow() {
		// Both conditions must hold: the entity has tag text, and its type's config has tags
		// enabled. The search filter type is derived from the entity type.
		if (ClientStringUtil.hasText(_entity.getTags()) && getClientEntityConfig().isTagsEnabled()) {
			_rows.addLabeledRow(_entityConstants.tags(),
					_widgetFactory.createTagsWidget(_entity.getTags(),
							FilterTypes.getByEntityType(_entity.getType())));
		}
		return this;
	}

	@Nonnull
	private ClientEntityConfig getClientEntityConfig() {
		// Looks up the config for the entity's type on each call and does not cache it.
		return _clientFactory.entityFactory().entityConfig(_entity.getType());
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addAssignedEntitiesRow() {
		final List<EntityInfo> linkedEntities = _entity.getLinkedEntities();
		if (!CollectionUtil.isEmpty(linkedEntities)) {
			_rows.addLabeledRow(
					_entityConstants.assignedToEntites(),
					_widgetFactory.createEntityNameLinksOrLables(linkedEntities));
		}
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addLocationRow() {
		final String location = _entity.getLocation();
		if (ClientStringUtil.hasText(location)) {
			_rows.addLabeledRow(_entityConstants.location(),
					_widgetFactory.createLabel(location));
		}
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addDynamicAttributes() {
		final ImmutableList<EntityDynamicAttributeClientModel> attributes = _entity.getDBEntity().getDynamicAttributes();
		if (!attributes.isEmpty()) {
			// uniqueIndex throws IllegalArgumentException if two attributes share an id.
			ImmutableMap<DynamicAttributeId, EntityDynamicAttributeClientModel> valueMap =
					Maps.uniqueIndex(attributes,
							IEntityDynamicAttribute.TO_ATTRIBUTE_ID);

			ImmutableList<DynamicAttributeConfig> configList = getClientEntityConfig().getDynamicAttributesConfig();
			// Iterating the config list means the rows are requested in config order. Attributes
			// with no config are never shown, and configs with no value or empty values are
			// skipped.
			for (DynamicAttributeConfig config : configList) {
				EntityDynamicAttributeClientModel attribute = valueMap.get(config.getId());
				if (attribute != null && !attribute.getValues().isEmpty()) {
					addDynamicAttributeRow(config, attribute);
				}
			}
		}
		return this;
	}

	private void addDynamicAttributeRow(final DynamicAttributeConfig config, final EntityDynamicAttributeClientModel attribute) {
		// The row is added only after the attribute messages arrive, because the row label comes
		// from messages.name. If the call fails, no row is added for that attribute.
		_clientFactory.entityFactory().withDynamicAttributeMessages(
				_entity.getType(), attribute.getAttributeId(),
				new ErrorHandlingAsyncCallback<DynamicEntityAttributesMessages>(_clientFactory) {
					@Override
					public void handleSuccess(DynamicEntityAttributesMessages messages) {
						// The widget depends on the input kind. Selections show the translated
						// value, text and text-area values are joined with link detection, and
						// numbers and arithmetic results are joined as plain labels.
						IsWidget widget = config.getInput().accept(new Input.InputVisitor<IsWidget>() {
							@Override
							public IsWidget visit(SelectionInput input) {
								return _widgetFactory.createLabel(
										_clientFactory.entityFactory().getDynamicAttributeTranslation(_entity.getType(), attribute));
							}

							@Override
							public IsWidget visit(TextInput input) {
								return _widgetFactory.createLabelWithLinks(
										Joiner.on(VALUE_SEPERATOR)
												.join(attribute.getValues()));
							}

							@Override
							public IsWidget visit(TextAreaInput textAreaInput) {
								return _widgetFactory.createLabelWithLinks(
										Joiner.on(MULTILINE_VALUE_SEPERATOR)
												.join(attribute.getValues()));
							}

							@Override
							public IsWidget visit(NumberInput input) {
								return _widgetFactory.createLabel(Joiner.on(VALUE_SEPERATOR).join(attribute.getValues()));
							}

							@Override
							public IsWidget visit(ArithmeticOperationInput input) {
								return _widgetFactory.createLabel(Joiner.on(VALUE_SEPERATOR).join(attribute.getValues()));
							}

							@Override
							public IsWidget visit(PersonSuggestInput suggestInput) {
								// Values that PersonId.PARSE turns into null are dropped, and
								// toSet collapses duplicate ids before the lookup.
								return _widgetFactory.createPersonListWidget(
										FluentIterable
												.from(attribute.getValues())
												.transform(PersonId.PARSE)
												.filter(Predicates.notNull())
												.toSet());
							}
						});
						_rows.addLabeledRow(messages.name(attribute.getAttributeId()), widget);
					}

				});
	}

	@CheckForNull
	private static PersonSuggest toPersonSuggest(@Nullable PersonTeaserModel personModel) {
		// A null model gives null. Otherwise the suggestion copies the full name, id, blocked flag
		// and active flag from the model.
		if (personModel == null) {
			return null;
		}
		final PersonSuggest suggestAssignee = new PersonSuggest();
		suggestAssignee.setName(PersonUtil.fullName(personModel));
		suggestAssignee.setId(personModel.getId());
		suggestAssignee.setBlocked(personModel.isBlocked());
		suggestAssignee.setActive(personModel.isActive());
		return suggestAssignee;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addEntityTypeRow() {
		// Added unconditionally, labeled with the translated name of the entity's type.
		_rows.addLabeledRow(_entityConstants.entityType(),
				_widgetFactory.createLabel(_entityConstants.entity(_entity.getType())));
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addVisitsRow(IsWidget widget) {
		// The caller supplies the visits widget, and this method only adds the labeled row.
		_rows.addLabeledRow(_entityConstants.numberOfVisits(), widget);
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addFollowersRow(IsWidget widget) {
		_rows.addLabeledRow(_entityConstants.numberOfFollowers(), widget);
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addAdmins(EntityInformationAdminData.Presenter presenter) {
		// The row handle returned by addLabeledRow goes to the presenter, which decides whether
		// the admin row is visible. The row is always added.
		presenter.handleVisibilityOfAdminRow(_rows.addLabeledRow(_entityConstants.admin(), presenter.getAdminView()));
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addCoAdmins(EntityInformationAdminData.Presenter presenter) {
		// Same pattern as addAdmins: the co-admin row is always added, and the presenter controls
		// its visibility through the returned handle.
		presenter.handleVisibilityOfCoAdminRow(_rows.addLabeledRow(_entityConstants.coAdmins(), presenter.getCoAdminView()));
		return this;
	}

	@Nonnull
	public EntityBaseDataWidgetBuilder addInheritedCoAdmins(EntityInformationAdminData.Presenter presenter) {
		// The inherited co-admin row is likewise always added, and its visibility is left to the
		// presenter.
		presenter.handleVisibilityOfInheritedCoAdminRow(_rows.addLabeledRow(_entityConstants.inheritedAdmins(), presenter.getInheritedCoAdminView()));
		return this;
	}
}
