/*
 * Draws a heads-up display from the client copies in ClientData: a centred row of square
 * capture-point icons, then one score bar per team below them. Each frame the HUD lambda reads the
 * point list, places each icon and hands it to renderPointIcon, then calls renderScoreSliders.
 * Both helpers colour shapes through getTeamColor, whose 24-bit RGB result is made opaque with
 * 0xFF000000.
 */
package net.calretix.captured;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class CapturedOverlay {
    public static final IGuiOverlay HUD = (gui, graphics, partialTick, width, height) -> {
        var mc = Minecraft.m_91087_();
        // Nothing at all is drawn while mc.f_91066_.f_92062_ is true.
        if (mc.f_91066_.f_92062_) return;

        // 1. Рисуем иконки точек
        List<S2CSyncPointsPacket.PointData> points = ClientData.getPoints();
        if (!points.isEmpty()) {
            // Icons are 20 px wide with left edges 35 px apart, so the row spans (n-1)*35+20;
            // three points give 90, and on a 320-wide screen startX = 160-45 = 115, placing icons
            // at 115, 150 and 185.
            int spacing = 35, totalWidth = (points.size() - 1) * spacing + 20;
            int startX = (width / 2) - (totalWidth / 2), y = 10;
            for (var p : points) {
                renderPointIcon(graphics, p, startX, y);
                startX += spacing;
            }
        }

        // 2. Рисуем бегунки очков
        renderScoreSliders(graphics, width);
    };

    private static void renderPointIcon(GuiGraphics graphics, S2CSyncPointsPacket.PointData p, int x, int y) {
        int baseSize = 20;
        // A neutral point counts as in progress once progress is above zero; an owned point counts
        // while progress is still below captureTime.
        boolean progressChanging = p.owner.equals("neutral") ? p.progress > 0 : p.progress < p.captureTime;
        int size = progressChanging ? 26 : baseSize;

        // An active icon grows to 26 px and moves left and up by (26-20)/2 = 3, so it stays
        // centred on the 20 px slot.
        int renderX = x - (size - baseSize) / 2;
        int renderY = y - (size - baseSize) / 2;

        // Рамка и подложка
        graphics.m_280509_(renderX - 1, renderY - 1, renderX + size + 1, renderY + size + 1, 0xFFFFFFFF);
        graphics.m_280509_(renderX, renderY, renderX + size, renderY + size, 0xFF000000);
        int ownerColor = getTeamColor(p.owner);
        graphics.m_280509_(renderX + 1, renderY + 1, renderX + size - 1, renderY + size - 1, 0xFF000000 | ownerColor);

        if (progressChanging) {
            // With no capturing team the bar takes the owner's colour.
            String activeTeam = p.capturingTeam.equals("none") ? p.owner : p.capturingTeam;
            int captureColor = getTeamColor(activeTeam);
            float pct = (float)p.progress / p.captureTime;
            // The bottom 4 px strip fills in proportion to progress: progress 50 of captureTime
            // 100 on a 26 px icon gives 13 px.
            int progressWidth = (int)(size * pct);
            graphics.m_280509_(renderX, renderY + size - 4, renderX + size, renderY + size, 0xAA000000);
            graphics.m_280509_(renderX, renderY + size - 4, renderX + progressWidth, renderY + size, 0xFF000000 | captureColor);
        }

        String initial = p.name.length() > 0 ? p.name.substring(0, 1).toUpperCase() : "?";
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, initial, renderX + size / 2 - 4, renderY + size / 2 - 4, 0xFFFFFFFF, true);
    }

    private static void renderScoreSliders(GuiGraphics graphics, int screenWidth) {
        var scores = ClientData.getTeamScores();
        int winScore = ClientData.getWinScore();

        if (scores.isEmpty()) return;

        int y = 50; // Сразу под иконками
        for (var entry : scores.entrySet()) {
            String teamName = entry.getKey();
            // Rows for "none" and "neutral" are skipped; the rest follow the copied HashMap's
            // iteration order, 25 px apart.
            if (teamName.equals("none") || teamName.equals("neutral")) continue;

            int score = entry.getValue();
            int color = getTeamColor(teamName);

            int barWidth = 120;
            int barHeight = 8;
            int x = (screenWidth / 2) - (barWidth / 2);

            // Имя команды и цифры
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, teamName.toUpperCase() + ": " + score, x, y - 10, 0xFFFFFFFF, true);

            // Бегунок
            graphics.m_280509_(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xFFFFFFFF);
            graphics.m_280509_(x, y, x + barWidth, y + barHeight, 0xFF000000);

            // The fill stops at the full bar once score reaches winScore; score 500 of 1000 fills
            // 60 of 120 px.
            float pct = Math.min(1.0f, (float)score / winScore);
            graphics.m_280509_(x, y, x + (int)(barWidth * pct), y + barHeight, 0xFF000000 | color);

            y += 25;
        }
    }

    /**
     * Resolution order: gray for null, "neutral" or "none"; then the colour of a scoreboard team
     * of that name in the current level, when it has one; then fixed red or blue for those names
     * in any case; otherwise white.
     */
    private static int getTeamColor(String teamName) {
        if (teamName == null || teamName.equals("neutral") || teamName.equals("none")) {
            return 0xAAAAAA; // Серый для нейтрала
        }
        var mc = Minecraft.m_91087_();
        // 1. Ищем чистый цвет команды по имени
        if (mc.f_91073_ != null) {
            PlayerTeam team = mc.f_91073_.m_6188_().m_83489_(teamName);
            if (team != null && team.m_7414_().m_126665_() != null) {
                return team.m_7414_().m_126665_();
            }
        }

        // 2. Фоллбэк для стандартных имен, если команда не найдена
        if (teamName.equalsIgnoreCase("red")) return 0xFF5555;
        if (teamName.equalsIgnoreCase("blue")) return 0x5555FF;

        // 3. Если вообще ничего не нашли - возвращаем чистый белый (FFFFFF)
        return 0xFFFFFF;
    }
}
