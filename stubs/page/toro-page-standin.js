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
		var texts = w.dynamicI18n || {};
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
				// only the head changes: a new rendering would build the tab's GWT widgets again, which set the title
				$(instance.element).find(".toro-entity-title").first().text(instance.title);
			};
			w.addEventListener("pagetitlechange", instance.onTitle);
			var destroy = instance.destroy;
			instance.destroy = function () {
				w.removeEventListener("pagetitlechange", instance.onTitle);
				destroy();
			};
		}
		var box = element("div", "toro-entity-app");
		box.setAttribute("data-entity-id", p.entityId || "");
		box.appendChild(element("h2", "toro-entity-title", instance.title || document.title));
		if (p.tab) {
			box.appendChild(element("div", "toro-entity-tab", String(p.tab.selectedTabType || p.tab)));
		}
		var api = p.gwtToJsEntityApi || w.gwtApi;
		if (api && api.versionCompare && p.entityId) {
			var compare = element("a", "toro-entity-compare", "Versions");
			compare.href = "#" + (api.versionCompare(p.entityId) || "");
			box.appendChild(compare);
		}
		if (api && api.copyAddress && p.gwtConfig && p.gwtConfig.copyAddressIconActivated) {
			var copy = element("button", "btn btn-link", "Copy address");
			copy.onclick = function () {
				api.copyAddress();
			};
			box.appendChild(copy);
		}
		el.appendChild(box);
		entityTabWidgets(p, box, instance);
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
		((o.config && o.config.gwtReactContainers) || []).forEach(function (module) {
			var tab = element("a", "toro-profile-tab" + (module === instance.state.tab ? " active" : ""), module);
			tab.href = "javascript:void(0)";
			tab.onclick = function () {
				instance.selectTab(module);
			};
			box.appendChild(tab);
		});
		el.appendChild(box);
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
	/** The heading of the search page. */
	searchfilter.SearchPageHeader = app(function (el) {
		el.appendChild(element("h1", "toro-search-header", i18nText("search") || "Search"));
	});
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
			// a place of its own: the home page (history token "home") with the preview
			getPreviewLink: function (documentId, parentId) {
				return previewToken("home", documentId, parentId);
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
		showColor();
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
		box.appendChild(element("div", "toro-news-counts", "\u2665 " + (post.like ? post.like.likeCount : 0)
			+ "  \u{1F4AC} " + (post.numberOfComments || 0)));
		return box;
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
	/** One post with its comments. */
	just.news.WorkstreamMessageDetailsComponent = nativeApp("toro-news-post-details", function (props) {
		var id = encodeURIComponent(props.postId);
		return Promise.all([getJson("/mobile/api/v1/feed/posts/" + id), getJson("/mobile/api/v1/feed/posts/" + id + "/comments")])
			.then(function (loaded) {
				var comments = element("ul", "toro-news-comments");
				(loaded[1].comments || loaded[1] || []).forEach(function (comment) {
					comments.appendChild(element("li", null, (comment.author ? comment.author.name + ": " : "") + ((comment.content && comment.content.text) || "")));
				});
				return [postElement(loaded[0], props), comments];
			});
	});

	w.Im = w.Im || w.Immutable;

	// --- u4: the entity app's tab content (JustEntityAppWidget) ---
	/**
	 * Places the GWT widget of the selected tab below the entity app's head: "ENTITY_TAB:<widget type>" with the tab's
	 * widget parameters, and for a page inside a tab (a widget type other than the tab's) its "ENTITY_TAB_HEADER"
	 * breadcrumb first. The widgets of the previous rendering are removed from the GWT component first.
	 */
	function entityTabWidgets(p, box, instance) {
		var widget = p.widget;
		if (!widget || !widget.replaceElementWithGWTWidget) {
			return;
		}
		(instance.gwtWidgetIds || []).forEach(function (id) {
			widget.removeGwtWidgetById(id);
		});
		instance.gwtWidgetIds = [];
		var tab = p.tab;
		if (!tab || !tab.widgetType) {
			return;
		}
		var types = tab.widgetType !== tab.selectedTabType ? ["ENTITY_TAB_HEADER", "ENTITY_TAB"] : ["ENTITY_TAB"];
		types.forEach(function (kind) {
			var place = element("div", "toro-entity-" + kind.toLowerCase().replace(/_/g, "-"));
			box.appendChild(place);
			var id = widget.replaceElementWithGWTWidget(place, kind + ":" + tab.widgetType, tab.widgetParams || null, null);
			if (id != null) {
				instance.gwtWidgetIds.push(id);
			}
		});
	}
})(window, window.jQuery);
