// Stand-in for Goety's ModEntityType: only the members this mod calls.
package com.Polarice3.Goety.common.entities;

public class ModEntityType {
}
