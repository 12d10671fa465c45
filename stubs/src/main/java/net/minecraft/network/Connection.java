// Stand-in for Minecraft's Connection: a player's link to a client; only the local player's reaches one.
package net.minecraft.network;

public class Connection {
    public final boolean local;

    public Connection(boolean local) {
        this.local = local;
    }
}
