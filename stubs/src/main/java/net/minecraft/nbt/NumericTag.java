// Stand-in for Minecraft 1.20.1's NumericTag: a number (or int array) value of a compound or list.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

/**
 * All numbers and int arrays share this class, told apart by id alone; Minecraft's NumericTag is
 * abstract, with int arrays apart.
 */
public class NumericTag implements Tag {
    private final byte id;
    private final Object value;

    NumericTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    Object value() {
        return value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return value instanceof int[] array ? new NumericTag(id, array.clone()) : this;
    }

    @Override
    public String m_7916_() {
        return value instanceof int[] array ? Arrays.toString(array) : String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && other.id == id && Objects.deepEquals(other.value, value);
    }

    @Override
    public int hashCode() {
        return value instanceof int[] array ? Arrays.hashCode(array) : Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
