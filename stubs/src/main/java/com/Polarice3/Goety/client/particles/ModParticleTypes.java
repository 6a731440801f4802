// Stand-in for Goety's ModParticleTypes: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

public class ModParticleTypes {
}
