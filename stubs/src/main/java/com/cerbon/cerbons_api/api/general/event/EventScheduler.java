// Stand-in for Cerbon's API's EventScheduler: only the members this mod calls. Its owner calls
// updateEvents once a tick; each added event (or series, one event after another) runs when its time
// comes.
package com.cerbon.cerbons_api.api.general.event;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class EventScheduler {
    private final List<Deque<TimedEvent>> scheduled = new ArrayList<>();

    public void addEvent(TimedEvent event) {
        this.scheduled.add(new ArrayDeque<>(List.of(event)));
    }

    public void addEvent(EventSeries event) {
        if (!event.events.isEmpty()) {
            this.scheduled.add(new ArrayDeque<>(event.events));
        }
    }

    /** Ticks every scheduled event; those added while this runs start on the next call. */
    public void updateEvents() {
        for (Deque<TimedEvent> series : new ArrayList<>(this.scheduled)) {
            if (series.peek().tick()) {
                series.poll();
                if (series.isEmpty()) {
                    this.scheduled.remove(series);
                }
            }
        }
    }
}
