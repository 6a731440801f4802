// Stand-in for Cerbon's API's TimedEvent: only the members this mod calls. Its callback runs on each of
// `duration` ticks starting `delay` ticks after it is scheduled, unless its cancel condition turns true
// first.
package com.cerbon.cerbons_api.api.general.event;

import java.util.function.Supplier;

public class TimedEvent {
    private final Runnable callback;
    private final int delay;
    private final int duration;
    private final Supplier<Boolean> shouldCancel;
    private int age;

    public TimedEvent(Runnable callback, int delay) {
        this(callback, delay, 1, () -> false);
    }

    public TimedEvent(Runnable callback, int delay, int duration, Supplier<Boolean> shouldCancel) {
        this.callback = callback;
        this.delay = delay;
        this.duration = duration;
        this.shouldCancel = shouldCancel;
    }

    /** One scheduler tick; whether the event is over (run for its duration, or cancelled). */
    boolean tick() {
        if (this.shouldCancel.get()) {
            return true;
        }
        this.age++;
        if (this.age >= this.delay) {
            this.callback.run();
        }
        return this.age >= this.delay + this.duration - 1;
    }
}
