// Stand-in for Minecraft 1.20.1's AttributeModifier: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Equality is by identity in this stub; the game's class compares modifiers by UUID.
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getId() {
        return id;
    }

    public double m_22218_() {
        return amount;
    }

    public Operation m_22217_() {
        return operation;
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + name + ", " + operation + " " + amount + "}";
    }

    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
