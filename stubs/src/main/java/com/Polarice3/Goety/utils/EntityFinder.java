// Stand-in for Goety's EntityFinder: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class EntityFinder {
}
