package com.privavan.goetybossservants.entity.twilight;

import java.lang.reflect.Method;

import twilightforest.entity.boss.HydraHeadContainer;

/**
 * Reads and sets Hydra head states. The state enum and its accessors are reached by
 * reflection, once, here.
 */
final class HydraHeads {
    /**
     * Found once when the class loads; if a name no longer exists, loading fails with
     * IllegalStateException, and every later use of the class fails too.
     */
    private static final Class<? extends Enum> STATE;
    private static final Method SET_NEXT_STATE;
    private static final Method GET_STATE;

    static {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Enum> state = (Class<? extends Enum>) Class.forName(
                    "twilightforest.entity.boss.HydraHeadContainer$State");
            STATE = state;
            SET_NEXT_STATE = HydraHeadContainer.class.getMethod("setNextState", state);
            GET_STATE = Class.forName("twilightforest.entity.boss.HydraHead").getMethod("getState");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The Twilight Forest's Hydra heads changed", e);
        }
    }

    private HydraHeads() {
    }

    /** Sets the head's next state and ends its current action at once. */
    static void force(HydraHeadContainer head, String state) {
        // The next state is queued first, then the current action ends.
        next(head, state);
        head.endCurrentAction();
    }

    /** Queues the given state as the head's next one. */
    static void next(HydraHeadContainer head, String state) {
        try {
            // An unknown state name throws IllegalArgumentException from Enum.valueOf, which isn't
            // caught here.
            SET_NEXT_STATE.invoke(head, Enum.valueOf(STATE, state));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't set a Hydra head's state", e);
        }
    }

    /** The name of the head's current state. */
    static String state(HydraHeadContainer head) {
        try {
            // The state is read from the head's entity, not from the container.
            return ((Enum<?>) GET_STATE.invoke(head.headEntity)).name();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't read a Hydra head's state", e);
        }
    }
}
