package com.privavan.goetybossservants.client;

import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.entity.servant.BossServant;

import io.github.fabricators_of_create.porting_lib.entity.MultiPartEntity;
import io.github.fabricators_of_create.porting_lib.entity.PartEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_638;

import org.slf4j.Logger;

/**
 * Client-side handling and diagnostics for the parts of multi-part boss servants.
 */
public final class TwilightPartsClient {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** the last count of missing parts per boss, so each change is logged only once */
    private static final Map<class_1297, Integer> MISSING = new WeakHashMap<>();

    private TwilightPartsClient() {}

    /** Whether the entity is a part whose parent is a boss servant */
    public static boolean tickedByItsServant(class_1297 entity) {
        return entity instanceof PartEntity<?> part && part.getParent() instanceof BossServant;
    }

    /**
     * Removes the boss's parts from the client world, where they are still
     * registered under their own ids.
     */
    public static void removeParts(class_1297 boss) {
        if (!(boss.method_37908() instanceof class_638 level) || !(boss instanceof MultiPartEntity multi) || multi.getParts() == null) {
            return;
        }
        for (PartEntity<?> part : multi.getParts()) {
            // Only removes an id that still maps to this part, so an entity that has since taken
            // the id is left alone.
            if (level.method_8469(part.method_5628()) == part) {
                level.method_2945(part.method_5628(), class_1297.class_5529.field_26999);
            }
        }
    }

    /**
     * Logs a warning when a boss arrives on the client and ids from its own up
     * to its last part's are already held by other entities.
     */
    public static void noteArrival(class_1297 boss, int parentId) {
        if (!(boss.method_37908() instanceof class_638 level) || !(boss instanceof MultiPartEntity multi) || multi.getParts() == null) {
            return;
        }
        int count = multi.getParts().length;
        StringBuilder taken = new StringBuilder();
        // Covers parentId itself as well as the count ids after it, where the parts are expected.
        for (int i = 0; i <= count; ++i) {
            class_1297 there = level.method_8469(parentId + i);
            if (there != null) {
                taken.append(' ').append(parentId + i).append('=').append(class_1299.method_5890(there.method_5864()));
            }
        }
        if (taken.length() > 0) {
            LOGGER.warn("[Goety Boss Servants] {} #{} arrives on the client with ids {}..{} for its parts, some already taken:{}",
                    class_1299.method_5890(boss.method_5864()), parentId, parentId + 1, parentId + count, taken);
        }
    }

    /** Every 40 ticks, logs which of the boss's parts the client can no longer look up by id, when that count changes */
    public static void checkParts(class_1297 boss) {
        if (!(boss.method_37908() instanceof class_638 level) || !(boss instanceof MultiPartEntity multi) || multi.getParts() == null || boss.field_6012 % 40 != 0) {
            return;
        }
        int missing = 0;
        StringBuilder which = new StringBuilder();
        for (PartEntity<?> part : multi.getParts()) {
            class_1297 there = level.method_8469(part.method_5628());
            if (there != part) {
                ++missing;
                which.append(' ').append(part.method_5628()).append(there == null ? "=none" : "=" + class_1299.method_5890(there.method_5864()));
            }
        }
        // The count is stored even when it is zero, so parts that go missing again after being
        // found are logged anew.
        Integer before = MISSING.put(boss, missing);
        // before is tested for null first, so unboxing it for the value comparison cannot throw.
        if (missing > 0 && (before == null || before != missing)) {
            LOGGER.warn("[Goety Boss Servants] {} #{}: {} of its {} parts are gone from the client:{}",
                    class_1299.method_5890(boss.method_5864()), boss.method_5628(), missing, multi.getParts().length, which);
        }
    }

    /**
     * Logs, with a stack trace, a boss that is removed on the client while it is
     * still alive and the removal did not come from the server.
     */
    public static void noteRemoval(class_1297 boss, class_1297.class_5529 reason, boolean boundToServer) {
        // Skips living bosses for which method_29504 holds and removals bound to the server.
        if (boss.method_37908() instanceof class_638 && !boundToServer && !(boss instanceof class_1309 living && living.method_29504())) {
            // SLF4J logs a trailing Throwable as a stack trace, showing which caller removed the
            // boss.
            LOGGER.warn("[Goety Boss Servants] {} #{} removed on the client ({}) while the server still has it",
                    class_1299.method_5890(boss.method_5864()), boss.method_5628(), reason, new Throwable("removed by"));
        }
    }
}
