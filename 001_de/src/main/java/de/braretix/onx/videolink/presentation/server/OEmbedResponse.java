/*
 * A mutable bean for one oEmbed reply: the embed type, version, ready-made HTML, player width and
 * height, and a thumbnail URL with its size. VideoController.oembed fills each of these fields
 * through the setters and returns the object as the response body.
 */
package de.braretix.onx.videolink.presentation.server;

public class OEmbedResponse {

    private String _type;
    private String _version;
    private String _html;
    private int _width;
    private int _height;
    /**
     * Under JavaBean naming, getThumbnail_url and its siblings give the property names
     * thumbnail_url, thumbnail_width and thumbnail_height, which is the underscore form the oEmbed
     * keys use. The int fields stay 0 until they are set.
     */
    private String _thumbnail_url;
    private int _thumbnail_width;
    private int _thumbnail_height;

    public OEmbedResponse() {
    }

    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    public void setVersion(String version) {
        _version = version;
    }

    public String getVersion() {
        return _version;
    }

    public void setHtml(String html) {
        _html = html;
    }

    public String getHtml() {
        return _html;
    }

    public void setWidth(int width) {
        _width = width;
    }

    public int getWidth() {
        return _width;
    }

    public void setHeight(int height) {
        _height = height;
    }

    public int getHeight() {
        return _height;
    }

    public void setThumbnail_url(String thumbnailUrl) {
        _thumbnail_url = thumbnailUrl;
    }

    public String getThumbnail_url() {
        return _thumbnail_url;
    }

    public void setThumbnail_width(int thumbnailWidth) {
        _thumbnail_width = thumbnailWidth;
    }

    public int getThumbnail_width() {
        return _thumbnail_width;
    }

    public void setThumbnail_height(int thumbnailHeight) {
        _thumbnail_height = thumbnailHeight;
    }

    public int getThumbnail_height() {
        return _thumbnail_height;
    }

}
