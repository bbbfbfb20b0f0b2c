/*
 * Describes the props of a news component as a plain JavaScript object: the native type maps to
 * the global Object, so new creates an ordinary JS object and the fields become its properties.
 * Two JsOverlay factories fill it, one for showing a single post and one for showing a channel
 * with an optional filter. Fields that a factory does not assign stay undefined on the JS object.
 * The FindBugs suppressions are needed because Java code never reads these fields; JavaScript
 * does.
 */
package de.braretix.onx.news.business;

import de.braretix.onx.common.presentation.client.ui.JustNativeApp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import jsinterop.annotations.JsOverlay;
import jsinterop.annotations.JsType;

@ParametersAreNonnullByDefault
@JsType(isNative = true, namespace = "<global>", name = "Object")
public class NewsComponentProps extends JustNativeApp.JustAppProps {

    /**
     * Set only by createWithChannelId; stays undefined for objects built from a post id.
     */
    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String channelId;

    /**
     * Set only by createWithPostId, so it is absent in channel mode.
     */
    @CheckForNull
    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String postId;

    /**
     * Set only in channel mode, and may still be null there when the caller passes no filter.
     */
    @CheckForNull
    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String filterId;

    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String locale;

    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    LinkToChannel createLinkToChannel;

    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    LinkToPost createLinkToPost;

    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String linkToFeed;

    @SuppressFBWarnings(value = "URF_UNREAD_FIELD",
            justification = "Fields are accessed in javascript.")
    String baseName;

    /**
     * Post mode: channelId and filterId are not assigned, and baseName comes from the caller.
     */
    @Nonnull
    @JsOverlay
    public static NewsComponentProps createWithPostId(String postId, String locale,
                                                      LinkToChannel linkToChannel, LinkToPost linkToPost,
                                                      String linkToFeed, String baseName) {
        NewsComponentProps props = new NewsComponentProps();
        props.postId = postId;
        props.locale = locale;
        props.createLinkToChannel = linkToChannel;
        props.createLinkToPost = linkToPost;
        props.linkToFeed = linkToFeed;
        props.baseName = baseName;
        return props;
    }

    @Nonnull
    @JsOverlay
    public static NewsComponentProps createWithChannelId(String channelId, @Nullable String filterId,
                                                         String locale,
                                                         LinkToChannel linkToChannel, LinkToPost linkToPost,
                                                         String linkToFeed) {
        NewsComponentProps props = new NewsComponentProps();
        props.channelId = channelId;
        props.filterId = filterId;
        props.locale = locale;
        props.createLinkToChannel = linkToChannel;
        props.createLinkToPost = linkToPost;
        props.linkToFeed = linkToFeed;
        // Channel mode always sends an empty base name, unlike post mode, which takes it as an
        // argument.
        props.baseName = "";
        return props;
    }
}
