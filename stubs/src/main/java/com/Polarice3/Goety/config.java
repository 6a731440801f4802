// Stand-in for Goety's config: only the members this mod calls.
package com.Polarice3.Goety;

public class config {
}
