// Stand-in for Minecraft's GuiGraphics: draws fills and strings into an image, through its PoseStack.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** Fills the rectangle between two corners with an ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setTransform(pose.last());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its top left at x, y; a colour without alpha is opaque. A shadow is drawn a pixel down and right, darker. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        graphics.setTransform(pose.last());
        graphics.setFont(font.awtFont);
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 8);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
}
