// Stand-in for blaze3d's PoseStack: a stack of 2D transforms that GuiGraphics draws through.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void m_85836_() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    public void m_85849_() {
        poses.pop();
    }

    public AffineTransform last() {
        return poses.peek();
    }
}
