// Stand-in for Goety's IOwned: only the members this mod calls.
package com.Polarice3.Goety.api.entities;

public interface IOwned {
}
