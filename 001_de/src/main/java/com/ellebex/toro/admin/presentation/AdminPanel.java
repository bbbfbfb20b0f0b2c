/*
 * An admin panel that builds its content lazily. On the first shown event it fetches the settings
 * property container from the Spring context. It wraps that container in a property editor pane
 * guarded by the given authorization adapter and adds it as a tab. A flag stops later shown events
 * from adding the tabs again.
 */
package com.ellebex.toro.admin.presentation;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.superoperty.uicomponent.BasePropertyEditorPane;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

import org.springframework.context.ApplicationContext;
import org.wings.SDimension;
import org.wings.SPanel;
import org.wings.STabbedPane;
import org.wings.event.SComponentAdapter;
import org.wings.event.SComponentEvent;
import org.wings.event.SComponentListener;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Server serializiert Backoffice Sessions nicht")
public class AdminPanel extends SPanel {

	private static final long serialVersionUID = -3051317142689183187L;

	/**
	 * Set only after the tabs are added and never reset, so each panel instance builds its content
	 * at most once.
	 */
	private boolean _initialized = false;

	private final ApplicationContext _appCtx;

	private final ConfigAuthorizationAdapter _authAdapter;

	public AdminPanel(final ApplicationContext appCtx, final ConfigAuthorizationAdapter authAdapter) {
		_appCtx = appCtx;
		_authAdapter = authAdapter;
		// Nothing is built here; the listener defers construction until the panel is first shown.
		addComponentListener(createComponentListener());
	}

	private SComponentListener createComponentListener() {
		return new SComponentAdapter() {
			@Override
			public void componentShown(final SComponentEvent event) {
				if (_initialized) {
					return;
				}

				final STabbedPane tabs = new STabbedPane();
				tabs.setPreferredSize(new SDimension(800, 600));
				tabs.setBackground(new Color(239, 255, 255));
				tabs.setSelectionBackground(new Color(138, 190, 191));

				// The bean must exist under this name and be a SuperopertyContainer; otherwise
				// getBean or the cast throws, and the tab is not built.
				final SuperopertyContainer container = (SuperopertyContainer) _appCtx.getBean("settingsSuperopertyContainer");

				final BasePropertyEditorPane pane = new BasePropertyEditorPane(container, _authAdapter);

				tabs.add(pane, "Default-Einstellungen");

				add(tabs, "TABS");
				// The flag is set last, so if any earlier step throws it stays false and the next
				// shown event tries again.
				_initialized = true;
			}
		};
	}
}
