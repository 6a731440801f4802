// Stand-in for Goety's Research: a research a player can learn, by id.
package com.Polarice3.Goety.common.research;

public record Research(String id) {
}
