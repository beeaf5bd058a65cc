/*
 * Subscribes to the media info event by name on a transport instance, then checks that one
 * updateTrackInfo call delivers exactly one event whose payload equals the TrackInfo passed in.
 */
package com.evvato.duet.componentsdk.instance;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A changed track info reaches the handlers that the router registers for the media info event.
 */
public class MediaTransportComponentInstanceTest {

    @Test
    public void trackInfoUpdateRaisesTheMediaInfoEvent() {
        MediaTransportComponentInstance transport = new MediaTransportComponentInstance(new Integer(1));
        final List<Object> seen = new ArrayList<Object>();
        // The string must match the event name the instance raises; with any other name, seen
        // would stay empty and the size check would fail.
        transport.register("MediaTransport.MediaInfoEvent", e -> seen.add(e.getObject()));
        TrackInfo info = new TrackInfo(1, 3, new MediaTime(0, 4, 10));
        transport.api.updateTrackInfo(info);
        assertEquals(1, seen.size());
        assertEquals(info, seen.get(0));
    }
}
