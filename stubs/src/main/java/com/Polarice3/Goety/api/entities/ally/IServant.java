// Stand-in for Goety's IServant: only the members this mod calls.
package com.Polarice3.Goety.api.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;

public interface IServant extends IOwned {
}
