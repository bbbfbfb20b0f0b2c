// The script libraries that the host page loads before the GWT module (none beyond the module itself).
window.toroLibrariesLoaded = true;
