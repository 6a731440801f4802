// Stand-in for Minecraft 1.20.1's NonNullList: only the members this mod calls.
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<E> extends ArrayList<E> {
}
