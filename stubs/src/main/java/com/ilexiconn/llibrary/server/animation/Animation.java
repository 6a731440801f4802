// Stand-in for LLibrary's Animation: only the members this mod calls.
package com.ilexiconn.llibrary.server.animation;

public class Animation {
}
