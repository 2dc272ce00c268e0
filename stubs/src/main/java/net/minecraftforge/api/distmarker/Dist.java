// Stand-in for Forge 47's Dist.
package net.minecraftforge.api.distmarker;

/** Which physical side a process plays. */
public enum Dist { CLIENT, DEDICATED_SERVER }
