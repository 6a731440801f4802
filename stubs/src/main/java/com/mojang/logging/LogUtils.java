// Stand-in for Minecraft 1.20.1's LogUtils: only the members this mod calls.
package com.mojang.logging;

public class LogUtils {
}
