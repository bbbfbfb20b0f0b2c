/*
 * Search in the page (used by BrowserSearchNavigationWidget): marks every match of a text in the page's content
 * and moves between the matches.
 *   highlightOn(text)                  marks the matches (case-insensitive) and focuses the first
 *   removeHighlight()                  removes all marks
 *   highlightAndFocusNextMatch()       focuses the next match (after the last: the first)
 *   highlightAndFocusPreviousMatch()   focuses the previous match (before the first: the last)
 */
(function (w) {
	var MARK = 'highlight';
	var FOCUS = 'highlight-focus';
	var SKIP = /^(SCRIPT|STYLE|TEXTAREA|INPUT|SELECT|NOSCRIPT)$/;
	var matches = [];
	var current = -1;

	function searchRoot() {
		return document.getElementById('connect-content') || document.body;
	}

	function textNodes(root) {
		var nodes = [];
		var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, {
			acceptNode: function (node) {
				for (var parent = node.parentNode; parent && parent !== root; parent = parent.parentNode) {
					if (SKIP.test(parent.nodeName) || (parent.classList && parent.classList.contains('browser-search'))) {
						return NodeFilter.FILTER_REJECT;
					}
				}
				return node.nodeValue ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT;
			}
		});
		while (walker.nextNode()) {
			nodes.push(walker.currentNode);
		}
		return nodes;
	}

	function mark(node, text) {
		var lower = text.toLowerCase();
		var value = node.nodeValue;
		var index = value.toLowerCase().indexOf(lower);
		while (index >= 0) {
			var match = node.splitText(index);
			node = match.splitText(text.length);
			var span = document.createElement('span');
			span.className = MARK;
			match.parentNode.replaceChild(span, match);
			span.appendChild(match);
			matches.push(span);
			value = node.nodeValue;
			index = value.toLowerCase().indexOf(lower);
		}
	}

	function focus(index) {
		if (current >= 0 && matches[current]) {
			matches[current].classList.remove(FOCUS);
		}
		if (matches.length === 0) {
			current = -1;
			return;
		}
		current = (index + matches.length) % matches.length;
		matches[current].classList.add(FOCUS);
		matches[current].scrollIntoView({ block: 'center' });
	}

	w.removeHighlight = function () {
		for (var i = 0; i < matches.length; i++) {
			var span = matches[i];
			var parent = span.parentNode;
			if (parent) {
				while (span.firstChild) {
					parent.insertBefore(span.firstChild, span);
				}
				parent.removeChild(span);
				parent.normalize();
			}
		}
		matches = [];
		current = -1;
	};

	w.highlightOn = function (text) {
		w.removeHighlight();
		if (!text) {
			return;
		}
		var nodes = textNodes(searchRoot());
		for (var i = 0; i < nodes.length; i++) {
			mark(nodes[i], text);
		}
		focus(0);
	};

	w.highlightAndFocusNextMatch = function () {
		focus(current + 1);
	};

	w.highlightAndFocusPreviousMatch = function () {
		focus(current - 1);
	};
})(window);
