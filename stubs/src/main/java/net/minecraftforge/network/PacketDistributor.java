// Stand-in for Forge's PacketDistributor: ALL, every player of the running server.
package net.minecraftforge.network;

public enum PacketDistributor {
    ALL;

    public PacketDistributor noArg() {
        return this;
    }
}
