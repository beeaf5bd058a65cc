/*
 * Checks that a level timeline made with a delay of 0 hands its pending message to the listener
 * when a message of another event type arrives, and that dispose passes nothing more on.
 */
package com.evvato.duet.devicesdk.utilities;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelTimelineTest {

    static class Caller extends Service implements ILevelTimeline {
    }

    @Test
    public void withoutATimelineAMessageOfANewTypeStillSendsThePendingOne() {
        final List<String> heard = new ArrayList<String>();
        // a delay of 0 is refused: no timeline is made, yet messages still go through
        LevelTimeline timeline = new LevelTimeline(new Caller(), 0, new ILevelTimelineListener() {
            public void handleLevelTimelineEvent(ILevelTimeline caller) {
                // The listener is handed the timeline itself and reads the event type and message
                // from it.
                LevelTimeline t = (LevelTimeline) caller;
                heard.add(t.getEventType().getName() + " " + t.getMessage());
            }
        });
        timeline.setMessage(PowerState.ON, "10");
        timeline.setMessage(PowerState.OFF, "20");
        timeline.dispose();
        assertEquals("[ON 10]", heard.toString());
        // "20" stays stored after dispose without ever reaching the listener.
        assertEquals("20", timeline.getMessage());
    }
}
