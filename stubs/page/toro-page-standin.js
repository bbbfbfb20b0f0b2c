/*
 * Stand-in for the maker's own page scripts (its client-libs, context, menu, search, entity, profile, editor, drive and
 * news bundles), which no package registry serves and which are not in this repository. It gives each member that the
 * GWT client calls on the page ($wnd.* in JSNI, native JsTypes) a plain working behaviour: the JavaScript apps follow
 * the contract of JavascriptAppWidget (init(element, options) -> instance with update(element, options), destroy()).
 * The main page (view just) loads it after the npm page libraries (jQuery, jquery.cookie, jquery-toast-plugin,
 * highlight.js, intro.js, Immutable.js, AngularJS) and before the GWT module; the Toro server serves it as
 * /toro/page-libs/toro-page-standin.js (the 001_de build copies stubs/page to page-libs/ on the class path).
 */
(function (w, $) {
	"use strict";

	var contextPath = (function () {
		var src = document.currentScript ? document.currentScript.getAttribute("src") : "";
		var at = src.indexOf("/page-libs/");
		return at >= 0 ? src.substring(0, at) : "";
	})();

	function element(tag, className, text) {
		var e = document.createElement(tag);
		if (className) {
			e.className = className;
		}
		if (text != null) {
			e.textContent = text;
		}
		return e;
	}

	function ns(path) {
		var o = w;
		path.split(".").forEach(function (name) {
			o = o[name] = o[name] || {};
		});
		return o;
	}

	/** The JSON answer of a GET to the Toro server (same origin, with the session of the page). */
	function getJson(path) {
		return fetch(contextPath + path, { credentials: "same-origin", headers: { Accept: "application/json" } })
			.then(function (response) {
				return response.ok ? response.json() : Promise.reject(new Error(response.status + " " + path));
			});
	}

	/** A text of the page's dynamic i18n (window.dynamicI18n, from /i18n) by its key, or null. */
	function i18nText(key) {
		var texts = (w.dynamicI18n && w.dynamicI18n.dictionaries) || {};
		for (var group in texts) {
			if (texts[group] && typeof texts[group] === "object" && typeof texts[group][key] === "string") {
				return texts[group][key];
			}
		}
		return null;
	}

	/** A JavaScript app in the form JavascriptAppWidget uses: render(element, options) draws it again. */
	function app(render) {
		return {
			init: function (el, options) {
				var instance = {
					element: el,
					options: options,
					update: function (newElement, newOptions) {
						instance.element = newElement;
						instance.options = newOptions;
						instance.render();
					},
					destroy: function () {
						$(instance.element).empty();
					},
					render: function () {
						$(instance.element).empty();
						render(instance.element, instance.options || {}, instance);
					}
				};
				instance.render();
				return instance;
			}
		};
	}

	// --- context: toast, the global event bus, the sign-in token, page title, logout -------------------------

	var eventHandlers = {};
	ns("JustContextBase").toast = function (text) {
		$.toast({ text: text, loader: false });
	};
	/** The global event bus that the page hands to loadApp (GlobalEventBus). */
	w.JustContextBase.eventBus = {
		addEventHandler: function (eventName, handler) {
			var token = { eventName: eventName, handler: handler };
			(eventHandlers[eventName] = eventHandlers[eventName] || []).push(token);
			return token;
		},
		removeEventHandler: function (eventName, token) {
			eventHandlers[eventName] = (eventHandlers[eventName] || []).filter(function (t) {
				return t !== token;
			});
		},
		fireEvent: function (eventName, payload) {
			(eventHandlers[eventName] || []).slice().forEach(function (t) {
				t.handler(eventName, payload);
			});
		}
	};

	/** The JSON web token of the signed-in person: the just-token cookie of the sign-in. */
	w.getJustToken = function () {
		return $.cookie("just-token") || null;
	};
	Object.defineProperty(ns("toro.util"), "justToken", { get: w.getJustToken, configurable: true });
	w.getJustUrl = function (url) {
		return new URL(url, w.location.href).href;
	};
	w.logout = function () {
		w.location.href = contextPath + "/resource/html?logout=true";
	};
	/** Tells the page's other scripts (and a framing page) the new title. */
	w.sendPageTitleChange = function (title) {
		w.dispatchEvent(new CustomEvent("pagetitlechange", { detail: { title: title } }));
		if (w.parent !== w) {
			w.parent.postMessage({ type: "pagetitlechange", title: title }, w.location.origin);
		}
	};
	ns("i18nMessages").widgetAuthorizationMessages = function () {
		return {
			youAreLoggedOut: function () {
				return i18nText("youAreLoggedOut") || (w.justContext && w.justContext.locale === "de"
					? "Sie sind abgemeldet." : "You are signed out.");
			}
		};
	};
	/** The most recent address (hash) of each app, as the app switcher offers it. */
	ns("myLib").replaceMostRecentHashForDeprecatedLink = function (appId, previousToken) {
		if (previousToken != null) {
			w.sessionStorage.setItem("toro.mostRecentHash." + appId, previousToken);
		}
	};

	// --- onx: the context of the apps, drive helpers, the create menu -------------------------------------------

	var onx = w.onx = w.onx || {};
	function availableApps() {
		return (w.justContext && w.justContext.availableApps) || [];
	}
	onx.context = {
		getAppName: function (appId) {
			var found = availableApps().filter(function (a) {
				return a.appId === appId;
			})[0];
			return found && found.name ? found.name : appId;
		},
		getAvailableAppIds: function () {
			return availableApps().map(function (a) {
				return a.appId;
			});
		},
		isPowerBarEnabled: function () {
			return w.localStorage.getItem("toro.powerBarEnabled") === "true";
		},
		setPowerBarEnabled: function (enabled) {
			w.localStorage.setItem("toro.powerBarEnabled", String(!!enabled));
		}
	};
	/** Drive texts: the page's text of the key, else the key. */
	onx.Da = function (key, locale, callback) {
		var text = i18nText(key) || key;
		if (callback) {
			callback(text);
		}
		return text;
	};
	/** An icon for a file type: a small SVG with the type's short name. */
	onx.getIconUrlForMimeType = function (mimeType) {
		var label = (mimeType.split("/")[1] || mimeType || "file").split(/[.+;-]/).pop().substring(0, 4).toUpperCase();
		var svg = "<svg xmlns='http://www.w3.org/2000/svg' width='32' height='32'><rect x='4' y='1' width='24' height='30' rx='2'"
			+ " fill='#eef' stroke='#88a'/><text x='16' y='21' font-size='8' text-anchor='middle' font-family='sans-serif'>"
			+ label + "</text></svg>";
		return "data:image/svg+xml," + encodeURIComponent(svg);
	};
	var driveFolders = [];
	onx.refreshFolder = function (folderId) {
		driveFolders.filter(function (f) {
			return f.options && f.options.rootItemId === folderId;
		}).forEach(function (f) {
			f.render();
		});
	};
	/** No drive service is reachable from the page: the callback gets an error code (1). */
	onx.grantShareAccess = function (userId, documentId, permission, callback) {
		callback(1);
	};
	onx.search = {};
	/**
	 * The menu that creates child content of an entity (options of CreateEntityChildrenMenuReactComponent): one item
	 * per granted "ENTITY_CREATE:<type>" action; with ignorePermissions also the other content types.
	 */
	onx.CreateMenu = app(function (el, o) {
		var types = [];
		(o.grantedActions ? o.grantedActions.toArray() : []).forEach(function (action) {
			var parts = String(action).split(":");
			if (parts[0] === "ENTITY_CREATE" && parts[1]) {
				types.push({ type: "ENTITY_" + parts[1], label: parts[1] });
			}
		});
		if (o.ignorePermissions) {
			["SURVEY", "DOCUMENT", "VIDEOLINK", "ALBUM", "INVITE"].forEach(function (type) {
				types.push({ type: type, label: type });
			});
		}
		var menu = element("div", "dropdown toro-create-menu" + (o.alignRight ? " pull-right" : ""));
		var button = element("button", "btn dropdown-toggle " + (o.dropdownButtonClasses || ""), "+");
		button.disabled = types.length === 0;
		var list = element("ul", "dropdown-menu");
		types.forEach(function (t) {
			var item = element("li");
			var link = element("a", null, t.label);
			link.href = "javascript:void(0)";
			link.onclick = function () {
				menu.classList.remove("open");
				o.createMenuGwtApi.createImpl(o.parentId, t.type);
			};
			item.appendChild(link);
			list.appendChild(item);
		});
		button.onclick = function () {
			menu.classList.toggle("open");
		};
		menu.appendChild(button);
		menu.appendChild(list);
		el.appendChild(menu);
	});

	// --- the entity app (JustEntityAppWidget) -----------------------------------------------------------------

	if (!w.React) {
		/** Only React.createElement as the client uses it: an element of a type and its properties. */
		w.React = {
			createElement: function (type, props) {
				return { type: type, props: props || {} };
			}
		};
	}
	w.JsGwtConfig = function (config) {
		for (var name in config) {
			this[name] = config[name];
		}
	};
	/** The options component of the entity app: its properties are the options. */
	w.getEntityOptions = function (props) {
		return props;
	};
	w.entityApp = app(function (el, element0, instance) {
		var p = element0.props || element0;
		instance.setEntity = function (id, tab) {
			p.entityId = id;
			p.tab = tab;
			instance.render();
		};
		instance.setSelectedTab = function (tab) {
			p.tab = tab;
			instance.render();
		};
		if (!instance.onTitle) {
			// the client announces the entity's title as the page title (sendPageTitleChange)
			instance.onTitle = function (event) {
				instance.title = event.detail.title;
				var title = instance.element && instance.element.querySelector(".toro-entity-title");
				if (title) {
					title.textContent = instance.title;
				}
			};
			w.addEventListener("pagetitlechange", instance.onTitle);
			var destroy = instance.destroy;
			instance.destroy = function () {
				w.removeEventListener("pagetitlechange", instance.onTitle);
				removeWidgets();
				destroy();
			};
		}
		var widget = p.widget;
		/** The GWT widgets of the entity page in their places: the widget replaces the place (replaceElementWithGWTWidget). */
		function removeWidgets() {
			(instance.widgetIds || []).forEach(function (id) {
				widget.removeGwtWidgetById(id);
			});
			instance.widgetIds = [];
		}
		function gwtWidget(parent, type, params) {
			var place = element("div");
			parent.appendChild(place);
			var id = widget.replaceElementWithGWTWidget(place, type, params || null, null);
			if (id) {
				instance.widgetIds.push(id);
			}
		}
		if (widget && instance.widgetIds) {
			removeWidgets();
		}
		instance.widgetIds = [];
		var box = element("div", "toro-entity-app");
		box.setAttribute("data-entity-id", p.entityId || "");
		box.appendChild(element("h2", "toro-entity-title", instance.title || document.title));
		el.appendChild(box);
		// the GWT API object handed over is empty: its init places the functions on window.gwtApi
		var api = w.gwtApi || p.gwtToJsEntityApi;
		if (api && api.versionCompare && p.entityId) {
			var compare = element("a", "toro-entity-compare", "Versions");
			compare.href = "#" + (api.versionCompare(p.entityId) || "");
			box.appendChild(compare);
		}
		if (widget && widget.gotoTab) {
			// the entity's settings: the base data tab of the edit page (JustEntityAppPage leads there)
			var settings = element("a", "toro-entity-settings", "Settings");
			settings.href = "javascript:void(0)";
			settings.onclick = function () {
				widget.gotoTab("BASE", false);
			};
			box.appendChild(settings);
		}
		if (api && api.copyAddress && p.gwtConfig && p.gwtConfig.copyAddressIconActivated) {
			var copy = element("button", "btn btn-link", "Copy address");
			copy.onclick = function () {
				api.copyAddress();
			};
			box.appendChild(copy);
		}
		// the options menu: the entity's options that the GWT API carries out (GwtToJsEntityApi.handleEntityOptionAction)
		var optionLabels = { ENTITY_SEND_NEWSLETTER: "Write to all members", ENTITY_RECOMMEND: "Recommend", ENTITY_ARCHIVE: "Archive" };
		var options = (widget && widget.getEntityOptionActions ? widget.getEntityOptionActions() : []).filter(function (action) {
			return optionLabels[action];
		});
		if (api && api.entityOptionsAction && options.length) {
			var optionsMenu = element("div", "dropdown toro-entity-options");
			var optionsButton = element("button", "btn btn-link dropdown-toggle", "Options");
			var optionsList = element("ul", "dropdown-menu");
			options.forEach(function (action) {
				var link = element("a", null, optionLabels[action]);
				link.href = "javascript:void(0)";
				link.setAttribute("data-action", action);
				link.onclick = function () {
					optionsMenu.classList.remove("open");
					api.entityOptionsAction(p.entityId, action);
				};
				optionsList.appendChild(element("li")).appendChild(link);
			});
			optionsButton.onclick = function () {
				optionsMenu.classList.toggle("open");
			};
			optionsMenu.appendChild(optionsButton);
			optionsMenu.appendChild(optionsList);
			box.appendChild(optionsMenu);
		}
		if (!widget || !widget.replaceElementWithGWTWidget) {
			return;
		}
		gwtWidget(box, "ENTITY_OPTIONS");
		var tab = p.tab || {};
		var tabType = tab.selectedTabType || "DASHBOARD";
		box.setAttribute("data-tab", tabType);
		// the tabs of the entity's page (the configuration of its type)
		var tabs = element("ul", "nav nav-tabs toro-entity-tabs");
		(widget.getTabNames ? widget.getTabNames() : []).forEach(function (name) {
			var li = element("li", name === tabType ? "active" : null);
			var link = element("a", null, name.replace(/^CHILD_ENTITIES_/, "").replace(/_/g, " ").toLowerCase());
			link.href = "javascript:void(0)";
			link.setAttribute("data-tab", name);
			link.onclick = function () {
				// the tab's current content (e.g. the members after a change on the edit page), not the cached one
				widget.gotoTab(name, true);
			};
			li.appendChild(link);
			tabs.appendChild(li);
		});
		box.appendChild(tabs);
		if (tabType !== "DASHBOARD" || tab.widgetType && tab.widgetType !== tabType) {
			// a tab of the entity, or a content widget of the dashboard (e.g. the wiki versions): its widget, named by the
			// tab ("ENTITY_TAB:MEMBER") or by the tab's own widget type
			var back = element("a", "toro-entity-dashboard", "\u2190");
			back.href = "javascript:void(0)";
			back.onclick = function () {
				widget.gotoTab("DASHBOARD", false);
			};
			box.appendChild(back);
			var widgetType = tab.widgetType && tab.widgetType.indexOf(":") > 0 ? tab.widgetType : "ENTITY_TAB:" + (tab.widgetType || tabType);
			if (tabType !== "DASHBOARD" && tab.widgetType && tab.widgetType !== tabType && widgetType.indexOf("ENTITY_TAB:") === 0) {
				// a page inside a tab (a survey, an album, ...) has its breadcrumb above it (a content widget of the
				// dashboard, e.g. the wiki versions, has none)
				gwtWidget(box, "ENTITY_TAB_HEADER:" + tab.widgetType, tab.widgetParams);
			}
			gwtWidget(box, widgetType, tab.widgetParams);
			return;
		}
		// the dashboard: the entity's visible components in their positions (left, centre, right column)
		var columns = {};
		var row = element("div", "toro-entity-columns");
		row.style.display = "flex";
		row.style.gap = "16px";
		box.appendChild(row);
		["LEFT", "CENTER", "RIGHT"].forEach(function (name) {
			columns[name] = element("div", "toro-entity-column toro-entity-column-" + name.toLowerCase());
			columns[name].style.flex = name === "CENTER" ? "2" : "1";
			row.appendChild(columns[name]);
		});
		widget.getComponentLayout().forEach(function (entry) {
			var parts = entry.split(":");
			var position = parts[0];
			var column = position === "CENTER" ? columns.CENTER : /LEFT$/.test(position) ? columns.LEFT : columns.RIGHT;
			var component = element("div", "toro-entity-component");
			component.setAttribute("data-component", parts.slice(1).join(":"));
			column.appendChild(component);
			if (parts[1] === "WORKSTREAM") {
				// the client leaves the workstream to the page (WorkStreamComponentHandler): the entity's feed
				entityWorkstream(component, p.entityId, p);
			} else {
				gwtWidget(component, "ENTITY_COMPONENT:" + parts[1], parts.length > 2 ? [parts[2]] : null);
			}
		});
	});

	// --- the profile app (JustProfileAppWidget) ---------------------------------------------------------------

	/** The options of the profile app (called bound to locale, person, tab, configuration and the GWT component). */
	w.profileOptions = function (locale, personId, selectedTab, config, gwtComponent) {
		return { locale: locale, personId: personId, selectedTab: selectedTab, config: config, gwtComponent: gwtComponent };
	};
	/** The profile of a person as the Toro server holds it (REST API /api/v1/person), with the tabs of the page. */
	w.profileApp = app(function (el, options, instance) {
		var o = typeof options === "function" ? options() : options;
		if (!instance.state) {
			instance.state = { loading: true, tab: o.selectedTab };
			instance.setState = function (state) {
				$.extend(instance.state, state);
				instance.render();
			};
			instance.loadToro = function () {
				getJson("/api/v1/person/" + encodeURIComponent(o.personId)).then(function (person) {
					instance.person = person;
					instance.setState({ loading: false, error: null });
				}, function (error) {
					instance.setState({ loading: false, error: String(error.message || error) });
				});
			};
			instance.selectTab = function (tab) {
				instance.setState({ tab: tab });
			};
			instance.loadToro();
		}
		var person = instance.person || {};
		var gwt = o.gwtComponent;
		var box = element("div", "toro-profile-app");
		box.setAttribute("data-person-id", o.personId || "");
		box.appendChild(element("h2", "toro-profile-title", person.name || ""));
		if (instance.state.loading) {
			box.appendChild(element("div", "loading", "..."));
		}
		if (instance.state.error) {
			box.appendChild(element("div", "alert alert-error", instance.state.error));
		}
		if (person.email) {
			box.appendChild(element("div", "toro-profile-email", person.email));
		}
		el.appendChild(box);
		if (instance.state.loading || instance.state.error || !gwt) {
			return;
		}
		if (gwt.setPageTitle && person.name) {
			gwt.setPageTitle(person.name);
		}
		// the client's own parts of the page: the options (contact requests, ...) and the selected tab
		var options = element("div", "toro-profile-options");
		box.appendChild(options);
		gwt.replaceElementWithGWTWidget(options, "OPTIONS", null);
		var tabs = element("ul", "nav nav-tabs toro-profile-tabs");
		var tab = instance.state.tab || "INFO";
		["INFO", "CONTACTS", "MY_CONTENT"].forEach(function (name) {
			var li = element("li", name === tab ? "active" : null);
			var link = element("a", null, i18nText({ INFO: "info", CONTACTS: "profileFriends", MY_CONTENT: "myContent" }[name]) || name);
			link.href = "#" + gwt.getHistoryTokenForTab(name);
			li.appendChild(link);
			tabs.appendChild(li);
		});
		box.appendChild(tabs);
		var content = element("div", "toro-profile-tab-content");
		box.appendChild(content);
		gwt.replaceElementWithGWTWidget(content, tab, tab === "INFO" || tab === "TIMELINE"
			? ((o.config && o.config.gwtReactContainers) || []).slice() : null);
	});

	// --- menu, breadcrumb, search --------------------------------------------------------------------------------

	/** The left header menu: the GWT search and profile menu widgets and the back link. */
	ns("onxmenu").LeftHeaderMenu = app(function (el, o, instance) {
		var menu = element("div", "toro-left-header-menu");
		if (o.backlinkToken) {
			var back = element("a", "toro-backlink", "\u2190");
			back.href = "#" + o.backlinkToken;
			menu.appendChild(back);
		}
		var search = element("div", "toro-menu-search");
		search.setAttribute("title", o.placeholder || "");
		var profile = element("div", "toro-menu-profile");
		menu.appendChild(search);
		menu.appendChild(profile);
		el.appendChild(menu);
		var renderer = w.JavascriptGwtWidgetRenderer;
		if (renderer) {
			if (instance.widgetIds) {
				instance.widgetIds.forEach(renderer.removeGWTWidget);
			}
			instance.widgetIds = [renderer.renderGWTWidget(search, "SEARCH", []),
				renderer.renderGWTWidget(profile, "PROFILE_MENU", [])].filter(Boolean);
		}
	});
	w.ReactBreadcrumbItem = function (name, link) {
		return { name: name, link: link };
	};
	w.ReactBreadcrumbOptions = function (locale, items, lastItemIsCurrentItem) {
		return { locale: locale, items: items, lastItemIsCurrentItem: lastItemIsCurrentItem };
	};
	w.ReactBreadcrumb = app(function (el, o) {
		var list = element("ul", "breadcrumb");
		var items = o.items || [];
		items.forEach(function (item, i) {
			var li = element("li", i === items.length - 1 && o.lastItemIsCurrentItem ? "active" : null);
			if (item.link && !(i === items.length - 1 && o.lastItemIsCurrentItem)) {
				var a = element("a", null, item.name);
				a.href = item.link;
				li.appendChild(a);
			} else {
				li.textContent = item.name;
			}
			list.appendChild(li);
		});
		el.appendChild(list);
	});

	var searchfilter = ns("searchfilter");
	/** The parameters of the search history token of the address (#search.filter.text.context....), decoded. */
	function searchTokenParams() {
		var parts = w.location.hash.replace(/^#/, "").split(".");
		return parts[0] === "search" ? parts.slice(1).map(function (part) {
			return decodeURIComponent(part.replace(/\+/g, " "));
		}) : null;
	}
	/** The address of the search of the token parameters (changed ones of the current search token). */
	function searchToken(params) {
		return "#search." + params.map(function (param) {
			return encodeURIComponent(param || "").replace(/%20/g, "+");
		}).join(".");
	}
	/**
	 * The heading of the search page with the search text and the filter types of the server's search
	 * (/api/v1/search/filterTypes), each with its number of results on the whole platform; it follows the address.
	 */
	var searchPageHeader = app(function (el) {
		el.appendChild(element("h1", "toro-search-header", i18nText("search") || "Search"));
		var params = searchTokenParams();
		if (!params) {
			return;
		}
		var form = element("form", "form-search toro-search-form");
		var input = element("input", "search-query");
		input.type = "search";
		input.value = params[1] || "";
		form.appendChild(input);
		form.onsubmit = function (event) {
			event.preventDefault();
			params[1] = input.value;
			w.location.hash = searchToken(params);
		};
		el.appendChild(form);
		var filters = element("ul", "nav nav-pills toro-search-filters");
		el.appendChild(filters);
		var platformWide = !params[2] || params[2] === "ENTIRE_PLATFORM";
		getJson("/api/v1/search/filterTypes").then(function (filterTypes) {
			filterTypes.forEach(function (filterType) {
				var item = element("li", filterType === (params[0] || "all") ? "active" : null);
				var link = element("a", "toro-search-filter", filterType);
				var changed = params.slice();
				changed[0] = filterType;
				changed[5] = "";
				link.href = searchToken(changed);
				item.appendChild(link);
				filters.appendChild(item);
				if (platformWide) {
					getJson("/api/v1/search?count=0&type=" + encodeURIComponent(filterType)
						+ (params[1] ? "&query=" + encodeURIComponent(params[1]) : "")).then(function (result) {
						link.appendChild(document.createTextNode(" "));
						link.appendChild(element("span", "badge", String(result.numberOfResults)));
					});
				}
			});
		});
	});
	searchfilter.SearchPageHeader = {
		init: function (el, options) {
			var instance = searchPageHeader.init(el, options);
			var destroy = instance.destroy;
			instance.onHashChange = function () {
				if (searchTokenParams()) {
					instance.render();
				}
			};
			w.addEventListener("hashchange", instance.onHashChange);
			instance.destroy = function () {
				w.removeEventListener("hashchange", instance.onHashChange);
				destroy();
			};
			return instance;
		}
	};
	/** The saved searches (addresses) of this browser, and saving the current one. */
	function savedSearches() {
		return JSON.parse(w.localStorage.getItem("toro.savedSearches") || "[]");
	}
	searchfilter.SaveSearchFilterMenu = app(function (el, o, instance) {
		var box = element("div", "dropdown toro-save-search");
		var save = element("button", "btn", "\u2605");
		save.onclick = function () {
			var list = savedSearches();
			if (list.indexOf(w.location.hash) < 0) {
				list.push(w.location.hash);
				w.localStorage.setItem("toro.savedSearches", JSON.stringify(list));
			}
			instance.render();
		};
		box.appendChild(save);
		var list = element("ul", "toro-saved-searches");
		savedSearches().forEach(function (hash) {
			var li = element("li");
			var a = element("a", null, decodeURIComponent(hash.substring(1)));
			a.href = hash;
			li.appendChild(a);
			list.appendChild(li);
		});
		box.appendChild(list);
		el.appendChild(box);
	});
	/** The search filter page: the saved searches to open, with the back link. */
	searchfilter.SearchResult = app(function (el, o) {
		if (o.backlinkToken) {
			var back = element("a", "toro-backlink", "\u2190");
			back.href = "#" + o.backlinkToken;
			el.appendChild(back);
		}
		searchfilter.SaveSearchFilterMenu.init(el, o);
	});

	// --- editor, spinner, CKEditor popups, preview, popups -----------------------------------------------------

	/** The plain text editor of comments and posts (JustEditor): an editable block. */
	ns("editor").mount = function (el, options) {
		var box = element("div", "toro-editor form-control");
		var o = options || {};
		function apply() {
			box.contentEditable = o.readOnly ? "false" : "true";
			box.setAttribute("data-placeholder", o.placeholder || "");
			if (box.innerHTML !== (o.content || "")) {
				box.innerHTML = o.content || "";
			}
		}
		box.addEventListener("input", function () {
			o.onChange && o.onChange(box.innerHTML);
		});
		box.addEventListener("blur", function () {
			o.onBlur && o.onBlur(box.innerHTML);
		});
		box.addEventListener("focus", function () {
			o.onFocus && o.onFocus();
		});
		apply();
		el.appendChild(box);
		return {
			focus: function () {
				box.focus();
			},
			update: function (newElement, newOptions) {
				o = newOptions || {};
				apply();
			},
			unmount: function () {
				box.remove();
			}
		};
	};

	var ONX = w.ONX = w.ONX || {};
	/** Keeps a spinner in the middle of the visible part of its wait overlay. */
	ONX.SpinnerPositioner = function (spinner, overlay) {
		var self = this;
		this.reposition = function () {
			var r = overlay.getBoundingClientRect();
			var top = Math.max(r.top, 0);
			var bottom = Math.min(r.bottom, w.innerHeight);
			spinner.style.position = "absolute";
			spinner.style.top = (Math.max(bottom - top, 0) / 2 + top - r.top - spinner.offsetHeight / 2) + "px";
			spinner.style.left = (r.width / 2 - spinner.offsetWidth / 2) + "px";
		};
		this.setUp = function () {
			w.addEventListener("scroll", self.reposition);
			w.addEventListener("resize", self.reposition);
			self.reposition();
		};
		this.destroy = function () {
			w.removeEventListener("scroll", self.reposition);
			w.removeEventListener("resize", self.reposition);
		};
	};
	/** The editors' plug-in handlers by editor name, and the popups of the editor (CKEditor's own dialogs). */
	ONX._editorReferences = ONX._editorReferences || {};
	ONX._onpopup = function () {
		this.execCommand("image");
	};
	ONX._onvideo = function () {
		this.execCommand("image");
	};
	ONX._onLinkPopup = function () {
		this.execCommand("link");
	};
	/** The drive folder view: the folder, and its change callback when the folder changes. */
	ONX.DriveFolderApp = app(function (el, o, instance) {
		if (driveFolders.indexOf(instance) < 0) {
			driveFolders.push(instance);
		}
		var box = element("div", "toro-drive-folder");
		box.setAttribute("data-folder-id", o.rootItemId || "");
		box.appendChild(element("div", "toro-drive-folder-name", onx.Da("folder", o.getLocale && o.getLocale()) + " " + (o.rootItemId || "")));
		el.appendChild(box);
		if (o.hasFolderChangeCallback && instance.rendered) {
			o.folderChangedCallback();
		}
		instance.rendered = true;
	});

	/**
	 * The preview of drive documents: a history token, a page's token with the query "preview=<document>" (the client
	 * leaves out everything after "?"), and the overlay that this query opens.
	 */
	function previewToken(base, documentId, parentId) {
		return base.split("?")[0] + "?preview=" + encodeURIComponent(documentId)
			+ (parentId ? "&parent=" + encodeURIComponent(parentId) : "");
	}
	function currentToken() {
		return decodeURIComponent(w.location.hash.replace(/^#/, ""));
	}
	function showPreview() {
		$(".toro-preview-overlay").remove();
		var match = /[?&]preview=([^&]*)/.exec(w.location.hash);
		if (!match) {
			return;
		}
		var overlay = element("div", "toro-preview-overlay modal");
		overlay.style.display = "block";
		var body = element("div", "modal-body", decodeURIComponent(match[1]));
		var close = element("button", "btn", "\u00d7");
		close.onclick = function () {
			w.location.hash = currentToken().split("?")[0];
		};
		overlay.appendChild(close);
		overlay.appendChild(body);
		document.body.appendChild(overlay);
	}
	w.addEventListener("hashchange", showPreview);
	w.getPreviewManager = function () {
		return {
			// a place of its own: the start page (history token "start", which keeps the query, while "home" leads on to
			// the start page without it) with the preview
			getPreviewLink: function (documentId, parentId) {
				return previewToken("start", documentId, parentId);
			},
			getPreviewLinkForCurrentLocation: function (documentId, parentId) {
				return previewToken(currentToken(), documentId, parentId);
			},
			openPreview: function (documentId, parentId) {
				w.location.hash = previewToken(currentToken(), documentId, parentId);
			}
		};
	};

	/** The hover card of an entity link: the link's text and the entity as a tooltip. */
	w.attachPopup = function (el, entityId, language) {
		el.setAttribute("data-entity-popup", entityId);
		el.setAttribute("lang", language || "");
		el.title = (el.textContent || "").trim() || entityId;
	};
	w.detachPopup = function (el) {
		el.removeAttribute("data-entity-popup");
		el.removeAttribute("title");
	};

	/** intro.js as the profile menu calls it on a jQuery selection. */
	$.fn.introJs = function () {
		var tour = w.introJs(this[0] ? this[0].parentNode || document.body : document.body);
		tour.start();
		return tour;
	};

	// --- color picker (ColorPickerWidget: getColorPickerSV, HSVslide, HSVup) -----------------------------------

	var hsv = { h: 0, s: 0, v: 1 };
	function hex(c) {
		var f = function (n) {
			var k = (n + c.h / 60) % 6;
			return Math.round(255 * (c.v - c.v * c.s * Math.max(Math.min(k, 4 - k, 1), 0)));
		};
		return [f(5), f(3), f(1)].map(function (x) {
			return ("0" + x.toString(16)).slice(-2);
		}).join("").toUpperCase();
	}
	function showColor() {
		var field = document.getElementById("colorPickerPlugHex");
		var current = document.getElementById("colorPickerPlugCur");
		var sv = document.getElementById("colorPickerSV");
		if (field) {
			field.value = hex(hsv);
		}
		if (current) {
			current.style.background = "#" + hex(hsv);
		}
		if (sv) {
			sv.style.background = "linear-gradient(to top, #000, transparent), linear-gradient(to right, #fff, #"
				+ hex({ h: hsv.h, s: 1, v: 1 }) + ")";
		}
	}
	w.getColorPickerSV = w.HSVup = function (value) {
		var m = /^#?([0-9a-f]{6})$/i.exec(value || "");
		if (!m) {
			return;
		}
		var n = parseInt(m[1], 16), r = (n >> 16) / 255, g = ((n >> 8) & 255) / 255, b = (n & 255) / 255;
		var max = Math.max(r, g, b), d = max - Math.min(r, g, b);
		var h = d === 0 ? 0 : max === r ? ((g - b) / d) % 6 : max === g ? (b - r) / d + 2 : (r - g) / d + 4;
		hsv = { h: (h * 60 + 360) % 360, s: max === 0 ? 0 : d / max, v: max };
		// the client builds the picker before it shows its dialog: its elements are on the page after this call
		setTimeout(showColor);
	};
	w.HSVslide = function (slider, pluginId, event) {
		var target = slider === "drag" ? null : document.getElementById(slider === "colorPickerSVslide" ? "colorPickerSV" : "colorPickerH");
		if (!target) {
			return;
		}
		function move(e) {
			var r = target.getBoundingClientRect();
			var x = Math.min(Math.max((e.clientX - r.left) / r.width, 0), 1);
			var y = Math.min(Math.max((e.clientY - r.top) / r.height, 0), 1);
			if (target.id === "colorPickerSV") {
				hsv.s = x;
				hsv.v = 1 - y;
			} else {
				hsv.h = y * 359;
			}
			showColor();
		}
		function up() {
			document.removeEventListener("mousemove", move);
			document.removeEventListener("mouseup", up);
		}
		move(event);
		document.addEventListener("mousemove", move);
		document.addEventListener("mouseup", up);
	};

	// --- the news components (just.NativeApp: render(element, props), remove()) -------------------------------
	// They show the posts of the feed that the Toro server holds (its mobile API, /mobile/api/v1/feed, with the
	// session of the page).

	function postElement(post, props) {
		var box = element("div", "toro-news-post");
		box.setAttribute("data-post-id", post.id);
		var heading = element("h4");
		var link = element("a", null, post.title || "");
		var token = props.createLinkToPost ? props.createLinkToPost(post.id) : "";
		if (token) {
			link.href = "#" + token;
		}
		heading.appendChild(link);
		box.appendChild(heading);
		box.appendChild(element("div", "toro-news-meta", (post.author ? post.author.name + " \u00b7 " : "")
			+ new Date(post.publishedDate).toLocaleString(props.locale || undefined)));
		box.appendChild(element("p", "toro-news-text", post.text || ""));
		var counts = element("div", "toro-news-counts");
		var like = element("a", "toro-news-like" + (post.like && post.like.ilike ? " active" : ""),
			"\u2665 " + (post.like ? post.like.likeCount : 0));
		like.href = "javascript:void(0)";
		like.onclick = function () {
			// likes and unlikes the post (the like service of the mobile API), then shows the new count
			sendJson("PUT", "/mobile/api/v1/feed/likes/" + encodeURIComponent(post.id), !(post.like && post.like.ilike))
				.then(function (updated) {
					post.like = updated;
					like.textContent = "\u2665 " + updated.likeCount;
					like.classList.toggle("active", updated.ilike);
				});
		};
		counts.appendChild(like);
		counts.appendChild(element("span", null, "  \u{1F4AC} " + (post.numberOfComments || 0)));
		box.appendChild(counts);
		return box;
	}

	/** The JSON answer of a request with a JSON body to the Toro server (with the page's session and XSRF token). */
	function sendJson(method, path, body) {
		return fetch(contextPath + path, { method: method, credentials: "same-origin", body: JSON.stringify(body),
			headers: { "Content-Type": "application/json", Accept: "application/json", "X-XSRF-TOKEN": $.cookie("XSRF-TOKEN") || "" } })
			.then(function (response) {
				return response.ok ? response.json() : Promise.reject(new Error(response.status + " " + path));
			});
	}

	/** A native app that draws what load(props) gives (a promise of a list of elements). */
	function nativeApp(className, load) {
		var type = function () {
			this.element = null;
		};
		type.prototype.render = function (el, props) {
			var self = this;
			self.element = el;
			$(el).empty();
			var box = element("div", className);
			el.appendChild(box);
			load(props).then(function (elements) {
				if (self.element === el) {
					elements.forEach(function (e) {
						box.appendChild(e);
					});
				}
			}, function (error) {
				box.appendChild(element("div", "alert alert-error", String(error.message || error)));
			});
		};
		type.prototype.remove = function () {
			if (this.element) {
				$(this.element).empty();
				this.element = null;
			}
		};
		return type;
	}
	var just = ns("just");
	just.NativeApp = just.NativeApp || nativeApp("toro-native-app", function () {
		return Promise.resolve([]);
	});
	/** The posts of a channel (feed), the pinned ones first. */
	ns("just.news").StreamComponent = nativeApp("toro-news-stream", function (props) {
		return getJson("/mobile/api/v1/feed/" + encodeURIComponent(props.channelId) + "?includePinnedPosts=true")
			.then(function (feed) {
				return (feed.posts || []).map(function (post) {
					return postElement(post, props);
				});
			});
	});
	/** The pinned posts of a channel. */
	just.news.TopNewsComponent = nativeApp("toro-top-news", function (props) {
		return getJson("/mobile/api/v1/feed/" + encodeURIComponent(props.channelId) + "/pinned").then(function (feed) {
			return (feed.posts || []).map(function (post) {
				return postElement(post, props);
			});
		});
	});
	/** One post with its like and its comments (the client's comment list, onx.container.renderComments). */
	just.news.WorkstreamMessageDetailsComponent = function () {
		this.element = null;
	};
	just.news.WorkstreamMessageDetailsComponent.prototype.render = function (el, props) {
		var self = this;
		self.remove();
		self.element = el;
		var box = element("div", "toro-news-post-details");
		el.appendChild(box);
		getJson("/mobile/api/v1/feed/posts/" + encodeURIComponent(props.postId)).then(function (post) {
			if (self.element !== el) {
				return;
			}
			box.appendChild(postElement(post, props));
			var comments = element("div", "toro-news-comments");
			box.appendChild(comments);
			self.comments = w.onx.container.renderComments(post.id, comments);
		}, function (error) {
			box.appendChild(element("div", "alert alert-error", String(error.message || error)));
		});
	};
	just.news.WorkstreamMessageDetailsComponent.prototype.remove = function () {
		if (this.comments != null) {
			w.onx.container.removeCommentsWidget(this.comments);
			this.comments = null;
		}
		if (this.element) {
			$(this.element).empty();
			this.element = null;
		}
	};

	// --- u2: the all-entities app (AllEntitiesHistoryHandler, #all/<entity type>) --------------------------------

	/** The entities of one type that the person may see (search API of the Toro server), each linked to its page. */
	w.allEntitiesApp = app(function (el, o, instance) {
		var list = element("ul", "toro-all-entities");
		el.appendChild(list);
		var type = o.entityId || "";
		getJson("/api/v1/search?count=100&type=" + encodeURIComponent(type)).then(function (result) {
			if (instance.options !== o) {
				return;
			}
			var found = result.results || result.teasers || result.items || [];
			if (!found.length) {
				list.appendChild(element("li", "toro-all-entities-empty", i18nText("noEntries") || "-"));
			}
			found.forEach(function (teaser) {
				var li = element("li", "toro-all-entities-item");
				var a = element("a", null, teaser.name || teaser.title || String(teaser.id));
				a.href = "#" + String(o.openEntity(null, String(teaser.id))).replace(/^\//, "");
				li.appendChild(a);
				list.appendChild(li);
			});
		}, function (error) {
			list.appendChild(element("li", "alert alert-error", String(error.message || error)));
		});
	});

	/** A JSON request with a body to the Toro server (same origin, with the session of the page). */
	function sendJson(method, path, body) {
		return fetch(contextPath + path, { method: method, credentials: "same-origin",
			headers: { Accept: "application/json", "Content-Type": "application/json" }, body: JSON.stringify(body) })
			.then(function (response) {
				return response.ok ? response.json() : response.json().then(function (error) {
					return Promise.reject(new Error(error.message || response.status));
				});
			});
	}

	/** Text as the feed API takes it: the plain text and its Quill delta. */
	function feedText(text) {
		return { text: text, quillDelta: JSON.stringify({ ops: [{ insert: text + "\n" }] }) };
	}

	/**
	 * The workstream of an entity page: its feed (posts with their comments, from the Toro server's mobile API),
	 * a form to write a post and one per post to comment on it.
	 */
	function entityWorkstream(el, feedId, props) {
		var feedPath = "/mobile/api/v1/feed/" + encodeURIComponent(feedId);
		var box = element("div", "toro-entity-workstream");
		el.appendChild(box);
		function load() {
			$(box).empty();
			getJson(feedPath).then(function (feed) {
				if (feed.allowed && feed.allowed.create) {
					var form = element("form", "toro-post-form");
					var title = element("input", "toro-post-title");
					title.placeholder = i18nText("title") || "Title";
					var text = element("textarea", "toro-post-text");
					var send = element("button", "btn", i18nText("post") || "Post");
					form.appendChild(title);
					form.appendChild(text);
					form.appendChild(send);
					form.onsubmit = function (event) {
						event.preventDefault();
						if (text.value.trim()) {
							sendJson("POST", feedPath, $.extend({ title: title.value }, feedText(text.value))).then(load, showError);
						}
					};
					box.appendChild(form);
				}
				(feed.posts || []).forEach(function (post) {
					var postBox = postElement(post, props);
					var comments = element("ul", "toro-post-comments");
					postBox.appendChild(comments);
					getJson("/mobile/api/v1/feed/posts/" + encodeURIComponent(post.id) + "/comments").then(function (list) {
						(list.comments || list || []).forEach(function (comment) {
							comments.appendChild(element("li", "toro-post-comment",
								(comment.author ? comment.author.name + ": " : "") + (comment.text || (comment.content && comment.content.text) || "")));
						});
					}, showError);
					if (post.allowed && post.allowed.comment) {
						var commentForm = element("form", "toro-comment-form");
						var input = element("input", "toro-comment-text");
						commentForm.appendChild(input);
						commentForm.appendChild(element("button", "btn btn-small", i18nText("comment") || "Comment"));
						commentForm.onsubmit = function (event) {
							event.preventDefault();
							if (input.value.trim()) {
								sendJson("POST", "/mobile/api/v1/feed/posts/" + encodeURIComponent(post.id) + "/comments", feedText(input.value))
									.then(load, showError);
							}
						};
						postBox.appendChild(commentForm);
					}
					box.appendChild(postBox);
				});
			}, showError);
		}
		function showError(error) {
			box.appendChild(element("div", "alert alert-error", String(error.message || error)));
		}
		load();
	}

	/** The tracking library of the page (HolmesService): the payloads tracked, kept in the page (no tracking server here). */
	w.Holmes = w.Holmes || {
		tracked: [],
		track: function (payload) {
			w.Holmes.tracked.push(payload);
		}
	};

	w.Im = w.Im || w.Immutable;

})(window, window.jQuery);

// --- u1: the people app (profile pages), the header (search, profile menu) and the footer (info pages) ---
(function (w) {
	"use strict";

	/**
	 * The people app: the addresses /people/profile/<person>[/<tab>[/<search>]] show the profile in the client's own
	 * component (just.people.GWTProfileComponent) in place of the Social app's content.
	 */
	var PROFILE_ADDRESS = /^#\/people\/profile\/(\d+)(?:\/([^/?]*))?(?:\/([^?]*))?/;
	var people = { element: null, component: null };
	function showPeopleApp() {
		var content = document.getElementById("connect-content");
		if (!content || !(w.just && w.just.people && w.just.people.GWTProfileComponent)) {
			return false;
		}
		var match = PROFILE_ADDRESS.exec(w.location.hash);
		if (!match) {
			if (people.element) {
				people.component.remove();
				people.element.remove();
				people.element = null;
				content.style.display = "";
			}
			return true;
		}
		if (!people.element) {
			people.element = document.createElement("div");
			people.element.id = "toro-people-app";
			content.parentNode.insertBefore(people.element, content);
			people.component = new w.just.people.GWTProfileComponent(people.element);
		}
		content.style.display = "none";
		people.component.render(match[1], match[2] || null, match[3] || null);
		return true;
	}
	w.addEventListener("hashchange", showPeopleApp);

	/** The platform's about page (#/aboutjust, "About" of the profile menu): the client's about page. */
	function showAboutPage() {
		if (w.location.hash === "#/aboutjust") {
			w.location.replace("#info.about");
		}
	}
	w.addEventListener("hashchange", showAboutPage);

	/** The header of the page: the client's search widget and profile menu (JavascriptGwtWidgetRenderer). */
	function showHeader() {
		var renderer = w.JavascriptGwtWidgetRenderer;
		var just = document.getElementById("just");
		if (!renderer || !just || !document.getElementById("connect-content")) {
			return false;
		}
		var header = document.createElement("div");
		header.className = "toro-header";
		var search = document.createElement("div");
		search.className = "toro-header-search";
		var profile = document.createElement("div");
		profile.className = "toro-header-profile";
		header.appendChild(search);
		header.appendChild(profile);
		just.parentNode.insertBefore(header, just);
		renderer.renderGWTWidget(search, "SEARCH", []);
		renderer.renderGWTWidget(profile, "PROFILE_MENU", []);
		return true;
	}

	/** The footer of the page: the info pages (history token info.<page>) with their titles from the page's texts. */
	function showFooter() {
		var texts = (w.dynamicI18n && w.dynamicI18n.dictionaries && w.dynamicI18n.dictionaries.FooterpagesConstants) || {};
		var footer = document.createElement("div");
		footer.className = "toro-footer";
		[["about", "uebertoro"], ["imprint", "impressum"], ["data_protection", "datenschutz"], ["terms", "agb"], ["help", "hilfe"]]
			.forEach(function (page) {
				var link = document.createElement("a");
				link.href = "#info." + page[0];
				link.textContent = texts[page[1]] || page[0];
				footer.appendChild(link);
				footer.appendChild(document.createTextNode(" "));
			});
		document.body.appendChild(footer);
	}

	// all wait until the client has rendered its page (renderApp)
	(function start() {
		if (!document.getElementById("connect-content")) {
			setTimeout(start, 100);
			return;
		}
		showHeader();
		showFooter();
		showPeopleApp();
		showAboutPage();
	})();

	// --- u3: the edit links of the editor components (wiki, raw editors, multi wiki, info widget) -------------------

	/**
	 * The page shows each editor's edit link (RENDER_WIKI_EDIT_LINK: component, name, callback) at the top of its
	 * component, locked (LOCK_WIKI_EDIT_LINK) while another person edits, hidden while any editor is open
	 * (DEACTIVATE/ACTIVATE_WIKI_EDIT_LINK) and dropped with its editor (REMOVE_WIKI_EDIT_LINK).
	 */
	(function () {
		var bus = w.JustContextBase.eventBus;
		var editLinks = {};
		function placeEditLink(component, tries) {
			var link = editLinks[component];
			if (!link) {
				return;
			}
			var box = document.querySelector('.toro-entity-component[data-component="' + component + '"]');
			if (!box) {
				if (tries < 30) {
					setTimeout(function () {
						placeEditLink(component, tries + 1);
					}, 100);
				}
				return;
			}
			if (link.parentNode !== box) {
				box.insertBefore(link, box.firstChild);
			}
		}
		bus.addEventHandler("RENDER_WIKI_EDIT_LINK", function (eventName, payload) {
			if (editLinks[payload.component]) {
				editLinks[payload.component].remove();
			}
			var link = document.createElement("a");
			link.className = "toro-edit-link";
			link.textContent = payload.name;
			link.href = "javascript:void(0)";
			link.onclick = function () {
				if (!link.classList.contains("disabled")) {
					payload.callback();
				}
			};
			editLinks[payload.component] = link;
			placeEditLink(payload.component, 0);
		});
		bus.addEventHandler("LOCK_WIKI_EDIT_LINK", function (eventName, payload) {
			if (editLinks[payload.component]) {
				editLinks[payload.component].classList.toggle("disabled", !!payload.locked);
			}
		});
		function showEditLinks(shown) {
			Object.keys(editLinks).forEach(function (component) {
				editLinks[component].style.display = shown ? "" : "none";
			});
		}
		bus.addEventHandler("DEACTIVATE_WIKI_EDIT_LINK", function () {
			showEditLinks(false);
		});
		bus.addEventHandler("ACTIVATE_WIKI_EDIT_LINK", function () {
			showEditLinks(true);
		});
		bus.addEventHandler("REMOVE_WIKI_EDIT_LINK", function (eventName, payload) {
			if (editLinks[payload.component]) {
				editLinks[payload.component].remove();
				delete editLinks[payload.component];
			}
		});
	})();
})(window);
