/*
 * Builds a form section of dynamic attribute inputs for one entity type and keeps one presenter
 * per attribute id. The constructor binds the template, hides the section and groups the current
 * values by attribute id. It then loads the attribute configs asynchronously and makes one more
 * async request per attribute for its messages. Each completed request creates a presenter,
 * appends its input, registers it in _presenterMap and reveals the section. Until those callbacks
 * finish, getValues, handleConstraintViolations and valuesChanged see only the presenters
 * registered so far.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.form.DynamicAttributeInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.EditDynamicAttributePresenter;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeEditModel;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.EntityDynamicAttributeCalculator;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoValidationNode;
import de.braretix.onx.validation.shared.model.JucoValidationPath;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The form registers itself as the change handler of each presenter, so an edit in any input calls
 * valuesChanged on this form.
 */
public class EntityEditDynamicAttributesForm extends Composite implements EditDynamicAttributePresenter.DynamicAttributesChangedHandler {
	@UiTemplate("templates/EntityEditDynamicAttributes.ui.xml")
	interface EntityEditDynamicAttributesFormUIBinder extends UiBinder<Section, EntityEditDynamicAttributesForm> {
	}

	private static final EntityEditDynamicAttributesFormUIBinder UI_BINDER = GWT.create(EntityEditDynamicAttributesFormUIBinder.class);

	@Nonnull private final ClientFactory _clientFactory;
	private final FlowPanel _inputContainer;
	private final Section _section;
	/**
	 * Keyed by attribute id and filled only from the messages callbacks. Because it is a HashMap,
	 * iterating it does not follow the order of the configs.
	 */
	private final HashMap<DynamicAttributeId, EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel>> _presenterMap = Maps.newHashMap();
	/**
	 * Because the field is provided, it must be assigned before createAndBindUi runs, which is why
	 * the constructor sets it first.
	 */
	@UiField(provided = true)
	final EntityConstants _entityConstants;

	public EntityEditDynamicAttributesForm(@Nonnull final EntityType entityType,
			@Nonnull final ImmutableList<EntityDynamicAttributeClientModel> currentValues,
			@Nonnull final ClientFactory clientFactory,
			final boolean embeddedInPopup) {
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(entityType);
		_section = UI_BINDER.createAndBindUi(this);
		initWidget(_section);

		_inputContainer = new FlowPanel();
		// Inputs are added to this inner panel rather than to the section itself, so they follow
		// whatever the template already places in the section.
		_section.addControlGroupContainer(_inputContainer);

		// This style is handed to every input view. Popup mode sets a dedicated style for person
		// suggest popups and also hides the legend and compacts the section; outside a popup the
		// style is null.
		@Nullable final String personSuggestPopupStyle;
		if (embeddedInPopup) {
			_section.setLegendVisible(false);
			_section.addStyleName("small");
			personSuggestPopupStyle = "entity-create-person-select-suggest-popup";
		}
		else {
			personSuggestPopupStyle = null;
		}

		_clientFactory = clientFactory;

		// The section stays hidden until the first presenter is registered. If no config loads, or
		// no messages request succeeds, it never appears.
		_section.setVisible(false);

		// Values from models that share an attribute id are concatenated in order. For example, id
		// A with [x] followed by id A with [y] gives A -> [x, y].
		final ImmutableListMultimap.Builder<DynamicAttributeId, String> currentValuesMapBuilder = ImmutableListMultimap.builder();
		for (final EntityDynamicAttributeClientModel attr : currentValues) {
			currentValuesMapBuilder.putAll(attr.getAttributeId(), attr.getValues());
		}
		final ImmutableListMultimap<DynamicAttributeId, String> currentValuesMap = currentValuesMapBuilder.build();

		_clientFactory.entityFactory().entityConfigController()
				.getDynamicAttributesConfigForEntityType(entityType, new ErrorHandlingAsyncCallback<ImmutableList<DynamicAttributeConfig>>() {
					@Override
					public void handleSuccess(final ImmutableList<DynamicAttributeConfig> result) {
						if (!result.isEmpty()) {
							for (final DynamicAttributeConfig attr : result) {
								// The messages callbacks can finish in any order, and each appends
								// its input as it arrives, so the order of the inputs follows
								// arrival rather than config order.
								_clientFactory.entityFactory().withDynamicAttributeMessages(entityType, attr.getId(),
										new ErrorHandlingAsyncCallback<DynamicEntityAttributesMessages>() {
											@Override
											public void handleSuccess(final DynamicEntityAttributesMessages messages) {
												final EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> presenter
														= createEditAttributePresenter(entityType, attr, messages, currentValuesMap, personSuggestPopupStyle);
												presenter.appendToWidget(_inputContainer);

												_presenterMap.put(attr.getId(), presenter);
												_section.setVisible(true);
											}
										});
							}
						}
					}
				});
	}

	public EntityEditDynamicAttributesForm(@Nonnull final EntityType entityType, @Nonnull final ClientFactory clientFactory, final boolean embeddedInPopup) {
		this(entityType, ImmutableList.<EntityDynamicAttributeClientModel>of(), clientFactory, embeddedInPopup);
	}

	@Nonnull
	private EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> createEditAttributePresenter(@Nonnull final EntityType entityType,
			@Nonnull final DynamicAttributeConfig attr,
			@Nonnull final DynamicEntityAttributesMessages messages,
			@Nonnull final ImmutableListMultimap<DynamicAttributeId, String> currentValuesMap,
			@Nullable final String personSuggestPopupStyle) {
		// A multimap get on an id with no current values returns an empty list, so new entities
		// start with no initial values. The input view itself is built later by the presenter
		// through the provider.
		return new EditDynamicAttributePresenter<>(
			new EntityDynamicAttributeConfigViewModel(attr, messages, currentValuesMap.get(attr.getId())),
			_clientFactory.entityFactory().entityConstants(entityType), this,
			new EditDynamicAttributePresenter.InputViewProvider() {
				@Override
				public Optional<DynamicAttributeInputView<String>> createView(final DynamicAttributeInputView.Presenter<String> viewPresenter) {
					return Optional.of(_clientFactory.entityFactory().getInputView(attr, viewPresenter, entityType, personSuggestPopupStyle));
				}
			}, _clientFactory.commonClientFactory());
	}

	/**
	 * Returns one edit model per registered presenter, in map order. Each model copies that
	 * presenter's current values.
	 */
	@Nonnull
	public ImmutableList<DynamicAttributeEditModel> getValues() {
		final ImmutableList.Builder<DynamicAttributeEditModel> builder = ImmutableList.builder();
		for (final Map.Entry<DynamicAttributeId, EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel>> entry : _presenterMap.entrySet()) {
			final EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> presenter = entry.getValue();
			final DynamicAttributeId id = entry.getKey();

			if (id != null && presenter != null) {
				builder.add(new DynamicAttributeEditModel(id, ImmutableList.copyOf(presenter.getValue())));
			}
		}
		return builder.build();
	}

	/**
	 * Only path nodes that carry both a name and an index are used. The name is turned into a
	 * DynamicAttributeId to find the presenter. For example, a node with name "color" and index 1
	 * puts the violation message on the second value of the "color" input. Names that match no
	 * registered presenter are ignored.
	 */
	public void handleConstraintViolations(@Nonnull final ImmutableSet<JucoConstraintViolation> violations) {
		for (final JucoConstraintViolation violation : violations) {
			final JucoValidationPath path = violation.getPropertyPath();
			for (JucoValidationNode node : path) {
				final String name = node.getName();
				final Integer index = node.getIndex();
				if (index != null) {
					if (name != null) {
						final DynamicAttributeId errorId = new DynamicAttributeId(name);
						final EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> presenter = _presenterMap
								.get(errorId);
						if (presenter != null) {
							presenter.setErrorMessage(violation.getMessage(), index);
						}
					}
				}
			}
		}

	}

	public void clearErrorMessages() {
		for (final EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> presenter : _presenterMap.values()) {
			// This uses the single-argument overload with null, which is separate from the indexed
			// form used for violations.
			presenter.setErrorMessage(null);
		}
	}

	/**
	 * The calculator takes a snapshot of all current values first, and every presenter is then
	 * overwritten with its calculated result. Where the calculator returns null for an attribute,
	 * that attribute is set to an empty list.
	 */
	@Override
	public void valuesChanged() {
		final EntityDynamicAttributeCalculator calculator = new EntityDynamicAttributeCalculator(getValues());

		for (final EditDynamicAttributePresenter<EntityDynamicAttributeConfigViewModel> presenter : _presenterMap.values()) {
			final DynamicAttributeEditModel calculatedValue = calculator.calculateDynamicAttributes(presenter.getConfig().getDynamicAttributeConfig());
			presenter.setValues(calculatedValue != null ? calculatedValue.getValues() : ImmutableList.<String>of());
		}
	}

	/**
	 * Adapts an attribute config, its messages and its initial values to the config interface the
	 * presenter expects. The label is the message name looked up by the attribute id.
	 */
	@ParametersAreNonnullByDefault
	private static final class EntityDynamicAttributeConfigViewModel implements EditDynamicAttributePresenter.DynamicAttributePresenterConfig {
		private final DynamicAttributeConfig _config;
		private final DynamicEntityAttributesMessages _messages;
		private final ImmutableList<String> _initialValues;

		private EntityDynamicAttributeConfigViewModel(final DynamicAttributeConfig config, final DynamicEntityAttributesMessages messages,
				final ImmutableList<String> initialValues) {
			_config = config;
			_messages = messages;
			_initialValues = initialValues;
		}

		@Override
		public boolean isMandatory() {
			return _config.isMandatory();
		}

		@Override
		public Range getMultiplicity() {
			return _config.getMultiplicity();
		}

		@Override
		public String getLabel() {
			return _messages.name(_config.getId());
		}

		/**
		 * This is not part of the interface; valuesChanged reaches it through
		 * presenter.getConfig() to feed the calculator.
		 */
		@Nonnull
		public DynamicAttributeConfig getDynamicAttributeConfig() {
			return _config;
		}

		@Override
		public ImmutableList<String> getInitialValues() {
			return _initialValues;
		}
	}
}
