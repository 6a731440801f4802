// Stand-in for Goety's GoetyEffects: only the members this mod calls.
package com.Polarice3.Goety.common.effects;

public class GoetyEffects {
}
