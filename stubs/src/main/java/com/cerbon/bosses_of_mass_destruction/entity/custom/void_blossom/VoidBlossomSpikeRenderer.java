// Stand-in for Bosses of Mass Destruction's VoidBlossomSpikeRenderer: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.bosses_of_mass_destruction.client.render.IRenderer;

public class VoidBlossomSpikeRenderer implements IRenderer<VoidBlossomEntity> {
}
