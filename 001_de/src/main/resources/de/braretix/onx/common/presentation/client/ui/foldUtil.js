/*
 * Folds of user generated HTML (used by FoldUtil): every heading (h1-h6) of a foldable root opens and closes the
 * elements after it up to the next heading of the same or a higher level.
 *   makeFoldable(root)    makes the headings under root foldable (again callable: headings already done stay)
 *   openParents(element)  opens every closed fold that hides the element
 *   onOpenCallbacks       Map from root element to the function called with root when a fold under root opens
 *                         (set by FoldUtil.setOpenCallback)
 */
(function (w) {
	var HEADING = /^H([1-6])$/;

	function level(element) {
		var match = HEADING.exec(element.tagName);
		return match ? parseInt(match[1], 10) : 7;
	}

	function sectionOf(heading) {
		var nodes = [];
		var next = heading.nextElementSibling;
		while (next && level(next) > level(heading)) {
			nodes.push(next);
			next = next.nextElementSibling;
		}
		return nodes;
	}

	function notifyOpened(heading) {
		var callbacks = w.onOpenCallbacks;
		if (!callbacks) {
			return;
		}
		for (var node = heading.parentElement; node; node = node.parentElement) {
			var callback = callbacks.get(node);
			if (typeof callback === 'function') {
				callback(node);
				return;
			}
		}
	}

	function setOpen(heading, open) {
		heading.classList.toggle('fold-closed', !open);
		heading.classList.toggle('fold-open', open);
		var section = sectionOf(heading);
		for (var i = 0; i < section.length; i++) {
			section[i].style.display = open ? '' : 'none';
		}
		if (open) {
			notifyOpened(heading);
		}
	}

	w.makeFoldable = function (root) {
		var headings = root.querySelectorAll('h1,h2,h3,h4,h5,h6');
		for (var i = 0; i < headings.length; i++) {
			var heading = headings[i];
			if (heading.getAttribute('data-foldable') === 'true') {
				continue;
			}
			heading.setAttribute('data-foldable', 'true');
			heading.classList.add('foldable', 'fold-open');
			heading.addEventListener('click', function () {
				setOpen(this, this.classList.contains('fold-closed'));
			});
		}
	};

	w.openParents = function (element) {
		for (var node = element; node && node !== document.body; node = node.parentElement) {
			var limit = level(node);
			for (var previous = node.previousElementSibling; previous; previous = previous.previousElementSibling) {
				var previousLevel = level(previous);
				if (previousLevel < limit) {
					if (previous.classList.contains('fold-closed')) {
						setOpen(previous, true);
					}
					limit = previousLevel;
				}
			}
		}
	};
})(window);
