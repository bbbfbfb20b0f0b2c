/*
 * Base presenter for a theme editor screen. initView asks the controller for the editable
 * attribute types, groups them into editor sections through a visitor, builds one control per
 * visible type and then calls the subclass's refresh to load a theme. init stores that theme and
 * pushes each attribute value into the matching control through the shared type-to-control map,
 * while each control's presenter writes user edits straight back into the stored theme.
 * handleFinish saves the stored theme, reloads its styles and then navigates away. Subclasses
 * decide which types are visible, which control each type gets, how a theme is loaded and saved,
 * and where to return.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasOneWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.container.presentation.client.ui.design.ThemeEditorView.ThemeEditorSection;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.client.model.FrontendThemeAttribute;
import de.braretix.onx.design.client.util.WebResourceReloader;
import de.braretix.onx.design.shared.ThemeControllerAsync;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeId;
import de.braretix.onx.design.shared.model.ThemeVariableType;
import de.braretix.onx.design.shared.model.ThemeWebResource;
import de.braretix.onx.util.shared.NullIsFalsePredicate;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractThemeEditorPresenter implements ThemeEditorView.Presenter {

	protected final ThemeControllerAsync _controller;
	protected final ClientFactory        _clientFactory;
	protected final ThemeEditorView      _view;

	private final EventManager                                       _eventManager;
	/**
	 * Filled by addControlsToSection as controls are created; when values load, attribute types
	 * with no entry here are skipped without error.
	 */
	private final HashMap<ThemeAttributeType, ThemeAttributeControl> _controlMap = Maps.newHashMap();

	private final ThemeAttributeToThemeEditorSectionVisitor _themeSectionVisitor;

	/**
	 * Theme being edited: set only by init, changed in place by control edits and passed to
	 * saveTheme by handleFinish; null until a load succeeds or when a load yields null.
	 */
	private FrontendTheme _theme;

	protected AbstractThemeEditorPresenter( @Nullable final EntityType entityType, final ClientFactory clientFactory ) {
		this._clientFactory = clientFactory;
		this._controller = this._clientFactory.themeClientFactory().getController();
		this._eventManager = this._clientFactory.eventManager();
		this._view = this._clientFactory.themeClientFactory().getDefaultThemeEditorView( this, entityType );
		this._themeSectionVisitor = new ThemeAttributeToThemeEditorSectionVisitor();
	}

	@Nonnull
	protected abstract Predicate<ThemeAttributeType> visibleInEditor();

	protected void initView() {
		// The call is asynchronous, so controls exist only once handleSuccess runs; refresh is
		// called at its end so values load only after the control map is filled.
		this._controller.getEditableThemeAttributes( new ErrorHandlingAsyncCallback<ImmutableSet<ThemeAttributeType>>(
				this._clientFactory ) {

			@Override
			public void handleSuccess( final ImmutableSet<ThemeAttributeType> attributes ) {
				// Map the attribute types to a section
				final ImmutableSetMultimap.Builder<ThemeEditorSection, ThemeAttributeType> sectionMapBuilder = ImmutableSetMultimap
						.builder();
				for ( final ThemeAttributeType attributeType : attributes ) {
					final Optional<ThemeEditorSection> section = attributeType
							.accept( AbstractThemeEditorPresenter.this._themeSectionVisitor );
					final ThemeEditorSection sectionOrNull = section.orNull();
					// Types for which the visitor returns absent belong to no section and get no
					// control.
					if ( sectionOrNull != null ) {
						sectionMapBuilder.put( sectionOrNull, attributeType );
					}

				}
				// Sections are filled in the fixed order below; get returns an empty set for a
				// section without types, which makes addControlsToSection remove that section from
				// the view.
				final ImmutableSetMultimap<ThemeEditorSection, ThemeAttributeType> sectionMap = sectionMapBuilder.build();

				// Add the controls to each section
				AbstractThemeEditorPresenter.this.addControlsToSection(
						sectionMap.get( ThemeEditorSection.HORIZONTAL_NAVIGATION ), ThemeEditorSection.HORIZONTAL_NAVIGATION );
				AbstractThemeEditorPresenter.this.addControlsToSection( sectionMap.get( ThemeEditorSection.APPS ),
						ThemeEditorSection.APPS );
				AbstractThemeEditorPresenter.this.addControlsToSection( sectionMap.get( ThemeEditorSection.OTHER ),
						ThemeEditorSection.OTHER );
				AbstractThemeEditorPresenter.this.addControlsToSection( sectionMap.get( ThemeEditorSection.EMAIL ),
						ThemeEditorSection.EMAIL );
				AbstractThemeEditorPresenter.this.addControlsToSection( sectionMap.get( ThemeEditorSection.NG_LOGIN ),
						ThemeEditorSection.NG_LOGIN );

				// Load the current theme into the controls
				AbstractThemeEditorPresenter.this.refresh();
			}

		} );
	}

	private void addControlsToSection( final ImmutableSet<ThemeAttributeType> themeAttributeTypes,
			final ThemeEditorSection section ) {
		final ImmutableSet<ThemeAttributeType> visibleAttributes = FluentIterable.from( themeAttributeTypes )
				.filter( visibleInEditor() ).toSet();

		// A section is removed when it has no types, or when visibleInEditor filters all of them
		// out.
		if ( visibleAttributes.isEmpty() ) {
			this._view.removeControl( section );
		} else {

			// Natural ordering of the types gives a stable control order within the section
			// regardless of set iteration order.
			final List<ThemeAttributeType> sortedTypes = Ordering.natural().sortedCopy( visibleAttributes );

			for ( final ThemeAttributeType attributeType : sortedTypes ) {
				// create a control for the attribute
				final ThemeAttributeControl attributeControl = this.initControlForType( attributeType );
				// put replaces any earlier control registered for the same type.
				this._controlMap.put( attributeType, attributeControl );

				// add the control to the view
				final ImmutableList<ThemeAttributeControl> controls = ImmutableList.of( attributeControl );
				this._view.addControls( section, null, controls );
			}
		}
	}

	/**
	 * A null theme clears the edited theme but leaves the current control values as they are.
	 */
	protected void init( @Nullable final FrontendTheme theme ) {
		this._theme = theme;

		if ( theme != null ) {
			for ( final FrontendThemeAttribute themeAttribute : theme.getThemeAttributes() ) {
				this.updateControlValue( this._controlMap, themeAttribute.getAttributeType(), themeAttribute.getValue() );
			}
		}
	}

	/**
	 * Takes only image-typed attributes from the given theme and keeps the current values of all
	 * others, so after an upload the new images appear without dropping unsaved edits elsewhere.
	 */
	protected void initImages( @Nullable final FrontendTheme theme ) {
		this.initCopy( theme, new NullIsFalsePredicate<FrontendThemeAttribute>() {
			@Override
			protected boolean applySafe( final FrontendThemeAttribute input ) {
				return input.getAttributeType().getElementType() == ThemeVariableType.IMAGE;
			}
		} );
	}

	/**
	 * Walks the attributes of the edited theme: those matching the predicate take the given
	 * theme's attribute of the same type, or are dropped if it has none; the rest are kept.
	 * Example: edited A(image), B(color), given A2 with image predicate gives A2, B. A null given
	 * theme leads to init(null).
	 */
	private void initCopy( @Nullable final FrontendTheme theme,
			final Predicate<? super FrontendThemeAttribute> copyPredicate ) {
		if ( theme == null ) {
			this.init( null );
		} else {
			final List<FrontendThemeAttribute> defaultAttributes = new LinkedList<FrontendThemeAttribute>();
			for ( final FrontendThemeAttribute currentAttribute : this._theme.getThemeAttributes() ) {
				if ( copyPredicate.apply( currentAttribute ) ) {
					final FrontendThemeAttribute candiate = theme.getAttribute( currentAttribute.getAttributeType() );
					if ( candiate != null ) {
						defaultAttributes.add( candiate );
					}
				} else {
					defaultAttributes.add( currentAttribute );
				}
			}
			this.init( FrontendTheme.copyOf( this._theme, defaultAttributes ) );
		}
	}

	/**
	 * With an always-true predicate every kept attribute comes from the given theme, and types it
	 * lacks are dropped from the edited theme.
	 */
	protected void initDefaulTheme( @Nullable final FrontendTheme theme ) {
		this.initCopy( theme, Predicates.alwaysTrue() );
	}

	/**
	 * Does nothing when the map is null or holds no control for the type.
	 */
	private void updateControlValue(
			@Nullable final Map<ThemeAttributeType, ThemeAttributeControl> controlMap,
			final ThemeAttributeType attributeType, @Nullable final String attributeValue ) {
		if ( controlMap != null ) {
			final ThemeAttributeControl control = controlMap.get( attributeType );
			if ( control != null ) {
				control.setValue( attributeValue );
			}
		}
	}

	@Override
	public void show( final HasOneWidget container ) {
		container.setWidget( this._view );
	}

	@Override
	public void handleFinish( @Nullable final String newHistoryItemToken ) {
		final LoadingDialog loading = new LoadingDialog();
		loading.show();
		final AsyncCallback<FrontendTheme> onUpdated = this.new OnThemeUpdatedCallback( new WebResourceReloader.ResourceReloadedCallback() {
			@Override
			public void onResourcesReloaded() {
				loading.hide();
				if ( newHistoryItemToken == null ) {
					History.newItem( AbstractThemeEditorPresenter.this.getReturnHistoryToken() );
				} else {
					History.newItem( newHistoryItemToken );
				}
			}
		} );
		// On success the dialog stays open until the style reload callback hides it; on failure it
		// is hidden here before the error is passed on.
		this.saveTheme( this._theme, new AsyncCallback<FrontendTheme>() {
			@Override
			public void onFailure( final Throwable caught ) {
				loading.hide();
				onUpdated.onFailure( caught );
			}

			@Override
			public void onSuccess( final FrontendTheme result ) {
				onUpdated.onSuccess( result );
			}
		} );
	}

	/**
	 * After a save, refreshes the styles of the saved theme's web resource and then runs the
	 * wrapped callback; if the result or its id is null, the callback runs at once so navigation
	 * still happens.
	 */
	@ParametersAreNonnullByDefault
	private class OnThemeUpdatedCallback extends ErrorHandlingAsyncCallback<FrontendTheme> {

		private final WebResourceReloader.ResourceReloadedCallback _callback;

		public OnThemeUpdatedCallback( final WebResourceReloader.ResourceReloadedCallback resourceReloadedCallback ) {
			this._callback = resourceReloadedCallback;
		}

		@Override
		public void handleSuccess( final FrontendTheme result ) {
			final ThemeId resultId = result != null ? result.getId() : null;
			if ( resultId != null ) {
				AbstractThemeEditorPresenter.this._clientFactory.themeClientFactory().getResourceReloader()
						.refreshStyles( ImmutableSet.of( ThemeWebResource.of( resultId ) ), this._callback );
			} else {
				this._callback.onResourcesReloaded();
			}
		}

	}

	@Override
	public void handleCancel() {
		History.newItem( this.getReturnHistoryToken() );
	}

	@Nonnull
	protected abstract String getReturnHistoryToken();

	protected abstract void saveTheme( FrontendTheme theme, AsyncCallback<FrontendTheme> asyncCallback );

	protected abstract void refresh();

	protected abstract void refreshImages();

	@Nonnull
	protected ThemeAttributeControl initControlForType( final ThemeAttributeType attributeType ) {
		final ThemeAttributeControl control = this.getControlForType( attributeType );

		control.setPresenter( new ThemeAttributeControl.Presenter() {

			@Override
			public void handleAttributeChanged( final String value ) {
				final FrontendThemeAttribute themeAttribute = AbstractThemeEditorPresenter.this._theme
						.getAttribute( attributeType );
				if ( themeAttribute != null ) {
					themeAttribute.setValue( value );
				}
			}

			@Override
			public void handleImageUploaded() {
				AbstractThemeEditorPresenter.this.refreshImages();
			}

		} );

		return control;
	}

	@Nonnull
	protected abstract ThemeAttributeControl getControlForType( final ThemeAttributeType attributeType );
}
