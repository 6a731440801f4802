// Stand-in for Goety's AbstractVine: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety;
import common.entities.neutral.Owned;

public class AbstractVine extends Goety.Owned {
}
