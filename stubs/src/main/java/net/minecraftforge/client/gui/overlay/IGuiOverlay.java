// Stand-in for Forge's IGuiOverlay: a layer of the HUD; the host hands it no gui object.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface IGuiOverlay {
    void render(Object gui, GuiGraphics graphics, float partialTick, int width, int height);
}
