// Opens the print dialog once the print preview page has loaded.
window.addEventListener('load', function () {
	if (window.location.search.indexOf('print=true') >= 0) {
		window.print();
	}
});
