// Stand-in for Cerbon's API's TimedEvent: only the members this mod calls.
package com.cerbon.cerbons_api.api.general.event;

import java.util.function.Supplier;

public class TimedEvent {
    public TimedEvent(Runnable callback, int delay) {
    }

    public TimedEvent(Runnable callback, int delay, int duration, Supplier<Boolean> shouldCancel) {
    }
}
