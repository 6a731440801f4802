// Stand-in for Cerbon's API's EventSeries: only the members this mod calls.
package com.cerbon.cerbons_api.api.general.event;

public class EventSeries {
    public EventSeries(TimedEvent... events) {
    }
}
