// Stand-in for Bosses of Mass Destruction's LichBoneLight: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import com.cerbon.bosses_of_mass_destruction.client.render.IBoneLight;

public class LichBoneLight implements IBoneLight {
}
