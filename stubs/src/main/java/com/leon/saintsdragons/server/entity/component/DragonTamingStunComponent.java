// Stand-in for Saints Dragons' DragonTamingStunComponent: only the members this mod calls.
package com.leon.saintsdragons.server.entity.component;

/** Only a mixin target here: the mixin declares the members it uses as shadows. */
public class DragonTamingStunComponent {
}
