// Stand-in for Goety's IServant: only the members this mod calls.
package com.Polarice3.Goety.api.entities.ally;

import api.entities.IOwned;
import com.Polarice3.Goety;

public interface IServant extends Goety.IOwned {
}
