package de.braretix.onx.workstream.business;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The feeds (workstreams) of the items: the posts of an entity or profile. The album and video
 * link services hold a reference for the feed messages of their uploads; posting, reading and
 * editing the feed (called by the mobile feed API) are not written yet, so no feed message is
 * made.
 */
@Service
@ParametersAreNonnullByDefault
public class WorkstreamService {
}
