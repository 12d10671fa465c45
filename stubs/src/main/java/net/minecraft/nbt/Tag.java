// Stand-in for Minecraft's Tag: a value of the saved-data tree, with its type id (9 list, 10 compound).
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    byte getId();
}
