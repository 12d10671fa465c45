// Stand-in for Minecraft's client options: whether the GUI is hidden.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
