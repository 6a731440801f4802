// Stand-in for Cerbon's API's EventSeries: only the members this mod calls. Its events run one after
// another, each counting its delay from the end of the one before.
package com.cerbon.cerbons_api.api.general.event;

import java.util.List;

public class EventSeries {
    final List<TimedEvent> events;

    public EventSeries(TimedEvent... events) {
        this.events = List.of(events);
    }
}
