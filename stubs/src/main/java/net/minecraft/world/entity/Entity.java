// Stand-in for Minecraft's Entity: the type of what a command source or a damage source may be.
package net.minecraft.world.entity;

public abstract class Entity {
}
