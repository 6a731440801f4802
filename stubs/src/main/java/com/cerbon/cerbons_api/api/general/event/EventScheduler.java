// Stand-in for Cerbon's API's EventScheduler: only the members this mod calls.
package com.cerbon.cerbons_api.api.general.event;

public class EventScheduler {
    public void addEvent(TimedEvent event) {
    }

    public void addEvent(EventSeries event) {
    }
}
