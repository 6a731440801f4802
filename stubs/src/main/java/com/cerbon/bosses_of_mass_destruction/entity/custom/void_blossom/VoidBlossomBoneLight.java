// Stand-in for Bosses of Mass Destruction's VoidBlossomBoneLight: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.bosses_of_mass_destruction.client.render.IBoneLight;
import com.cerbon.bosses_of_mass_destruction.client.render.IRenderer;

public class VoidBlossomBoneLight implements IBoneLight, IRenderer<VoidBlossomEntity> {
}
