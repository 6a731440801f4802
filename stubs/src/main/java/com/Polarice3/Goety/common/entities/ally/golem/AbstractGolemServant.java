// Stand-in for Goety's AbstractGolemServant: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety;
import common.entities.ally.Summoned;

public class AbstractGolemServant extends Goety.Summoned {
}
