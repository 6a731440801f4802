// Stand-in for Goety's EsotericTesseract: only the members this mod calls.
package com.Polarice3.Goety.common.items.magic;

public class EsotericTesseract {
}
