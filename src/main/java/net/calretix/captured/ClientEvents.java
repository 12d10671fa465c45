/*
 * Client-side presentation for capture points: a HUD overlay, particles around each point, a
 * fountain burst on capture and a timed victory banner. ModBusEvents registers the "captured_hud"
 * overlay above all others, whose callback draws renderHUD each frame; ForgeBusEvents, at the end
 * of each client tick, spawns point particles and advances the victory countdown. Both paths work
 * on copies returned by ClientData, so drawing happens outside its lock. spawnCaptureFountain is
 * public so packet handling can trigger it for one position.
 */
package net.calretix.captured;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

public class ClientEvents {

    @Mod.EventBusSubscriber(modid = "captured", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("captured_hud", (gui, graphics, partialTick, width, height) -> {
                ClientEvents.renderHUD(graphics, width, height);
            });
        }
    }

    @Mod.EventBusSubscriber(modid = "captured", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeBusEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                var mc = Minecraft.m_91087_();
                // Particles and the victory countdown advance only while f_91073_ is set and
                // m_91104_ is false, so the banner's 200 steps count only such ticks.
                if (mc.f_91073_ != null && !mc.m_91104_()) {
                    spawnPointVisuals(mc);
                    ClientData.tickVictory();
                }
            }
        }
    }

    private static void spawnPointVisuals(Minecraft mc) {
        var points = ClientData.getPoints();
        for (var p : points) {
            int color = getTeamColor(p.owner);
            // The packed RGB is split into 0–1 channels for the dust colour: 0xFF5555 gives r =
            // 1.0 and g = b = 85/255, about 0.33.
            float r = ((color >> 16) & 0xFF) / 255f;
            float g = ((color >> 8) & 0xFF) / 255f;
            float b = (color & 0xFF) / 255f;

            DustParticleOptions options = new DustParticleOptions(new Vector3f(r, g, b), 1.0f);

            // 1. Спавним вокруг точки "пузыри"
            for (int i = 0; i < 3; i++) {
                // Each tick adds three dust particles at random angles on a ring of p.radius
                // around the block centre, half a block above its base.
                double angle = mc.f_91073_.f_46441_.m_188500_() * Math.PI * 2;
                double px = p.pos.m_123341_() + 0.5 + Math.cos(angle) * p.radius;
                double pz = p.pos.m_123343_() + 0.5 + Math.sin(angle) * p.radius;
                mc.f_91073_.m_7106_(options, px, p.pos.m_123342_() + 0.5, pz, 0, 0, 0);
            }

            // 2. Вертикальные лучи для захваченных точек
            if (!p.owner.equals("neutral") && !p.owner.equals("none")) {
                for (int i = 0; i < 6; i++) {
                    double py = p.pos.m_123342_() + 0.2 + mc.f_91073_.f_46441_.m_188500_() * 4.0;
                    double ox = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.4;
                    double oz = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.4;
                    mc.f_91073_.m_7106_(options, p.pos.m_123341_() + 0.5 + ox, py, p.pos.m_123343_() + 0.5 + oz, 0, 0.1, 0);
                }
            } else {
                // Нейтральная точка: редкие частицы в центре (раз в 4 тика)
                if (mc.f_91073_.m_46467_() % 4 == 0) {
                    mc.f_91073_.m_7106_(ParticleTypes.f_123796_, p.pos.m_123341_() + 0.5, p.pos.m_123342_() + 0.5, p.pos.m_123343_() + 0.5, 0, 0.05, 0);
                }
            }
        }
    }

    public static void spawnCaptureFountain(BlockPos pos, String team) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // СПЕЦ-ЭФФЕКТ ФОНТАНА
        for (int i = 0; i < 100; i++) {
            double vx = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.7;
            double vz = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.7;
            double vy = mc.f_91073_.f_46441_.m_188500_() * 1.5; // Сильное вверх

            mc.f_91073_.m_7106_(ParticleTypes.f_123815_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, vx, vy, vz);
            mc.f_91073_.m_7106_(ParticleTypes.f_123747_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 0, 0, 0);
            mc.f_91073_.m_7106_(ParticleTypes.f_123767_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, vx, vy, vz);
        }
    }

    private static void renderHUD(GuiGraphics graphics, int width, int height) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;

        String vTeam = ClientData.getVictoryTeam();
        // The banner is drawn under a threefold scale, so coordinates are in scaled units: width/6
        // becomes width/2 on screen, centring the text, and height/6 - 10 lands 30 px above
        // mid-height; the closing call restores the transform before the icons.
        if (vTeam != null) {
            String text = vTeam.toUpperCase() + " ПОБЕДИЛА!";
            int color = getTeamColor(vTeam);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85841_(3f, 3f, 3f);
            graphics.m_280056_(mc.f_91062_, text, (int)(width / 6f - mc.f_91062_.m_92895_(text) / 2f), (int)(height / 6f - 10), color, true);
            graphics.m_280168_().m_85849_();
        }

        var points = ClientData.getPoints();
        if (points.isEmpty()) return;

        int iconSize = 24;
        int spacing = 45;
        // Icons here are 24 px with 45 px spacing: three points span 2*45+24 = 114, so on a
        // 320-wide screen startX = 160-57 = 103.
        int totalW = (points.size() - 1) * spacing + iconSize;
        int startX = (width / 2) - (totalW / 2), y = 10;

        for (var p : points) {
            renderIcon(graphics, mc, p, startX, y, iconSize);
            startX += spacing;
        }

        renderHorizontalScores(graphics, mc, width, height);
    }

    private static void renderIcon(GuiGraphics graphics, Minecraft mc, S2CSyncPointsPacket.PointData p, int x, int y, int size) {
        // While any team is capturing, the icon grows by 8 and shifts by 4 each way to stay
        // centred.
        boolean activelyCapturing = !p.capturingTeam.equals("none");
        int renderSize = activelyCapturing ? size + 8 : size;
        int rx = x - (renderSize - size) / 2, ry = y - (renderSize - size) / 2;

        graphics.m_280509_(rx - 1, ry - 1, rx + renderSize + 1, ry + renderSize + 1, 0xFFFFFFFF);
        graphics.m_280509_(rx, ry, rx + renderSize, ry + renderSize, 0xFF000000);
        int ownerColor = getTeamColor(p.owner);
        graphics.m_280509_(rx + 2, ry + 2, rx + renderSize - 2, ry + renderSize - 2, 0xFF000000 | ownerColor);

        // The bar shows while a capture is active, while a neutral point has partial progress, or
        // while an owned point is below captureTime.
        if (activelyCapturing || (p.owner.equals("neutral") && p.progress > 0) || (!p.owner.equals("neutral") && p.progress < p.captureTime)) {
            float pct = (float)p.progress / p.captureTime;
            // When another team is taking an owned point, a gray bar anchored right shows what
            // remains, (renderSize-4)*(1-pct): at 32 px and pct 0.25 that is 21 px; otherwise a
            // bar grows from the left in the capturer's colour, or the owner's when nobody is
            // capturing.
            if (!p.owner.equals("neutral") && !p.capturingTeam.equals("none") && !p.capturingTeam.equals(p.owner)) {
                int gray = 0xFFAAAAAA;
                int barWidth = (int)((renderSize - 4) * (1.0f - pct));
                graphics.m_280509_(rx + renderSize - 2 - barWidth, ry + renderSize - 6, rx + renderSize - 2, ry + renderSize - 2, gray);
            } else {
                String capturer = p.capturingTeam.equals("none") ? p.owner : p.capturingTeam;
                int capColor = getTeamColor(capturer);
                graphics.m_280509_(rx + 2, ry + renderSize - 6, rx + 2 + (int)((renderSize - 4) * pct), ry + renderSize - 2, 0xFF000000 | capColor);
            }
        }
        String label = p.name.length() > 0 ? p.name.substring(0, 1).toUpperCase() : "?";
        graphics.m_280056_(mc.f_91062_, label, rx + renderSize / 2 - 4, ry + renderSize / 2 - 4, 0xFFFFFFFF, true);
    }

    private static void renderHorizontalScores(GuiGraphics graphics, Minecraft mc, int width, int height) {
        var scores = ClientData.getTeamScores();
        int winScore = ClientData.getWinScore();
        if (scores.isEmpty()) return;
        // totalWidth counts every map entry at 120 px each; with two entries on a 320-wide screen
        // the first column starts at 160-120+10 = 50 and the next at 170.
        int barW = 100, totalWidth = (scores.size() * (barW + 20));
        int sx = (width / 2) - (totalWidth / 2) + 10, sy = 45;
        for (var entry : scores.entrySet()) {
            String team = entry.getKey();
            if (team.equals("none") || team.equals("neutral")) continue;
            int score = entry.getValue(), color = getTeamColor(team);
            // Each column stacks the label at sy over a bordered 5 px bar from sy+10 to sy+15.
            graphics.m_280056_(mc.f_91062_, team.toUpperCase() + ": " + score, sx, sy, 0xFFFFFFFF, true);
            graphics.m_280509_(sx - 1, sy + 9, sx + barW + 1, sy + 16, 0xFFFFFFFF);
            graphics.m_280509_(sx, sy + 10, sx + barW, sy + 15, 0xFF000000);
            float pct = Math.min(1.0f, (float)score / winScore);
            graphics.m_280509_(sx, sy + 10, sx + (int)(barW * pct), sy + 15, 0xFF000000 | color);
            sx += barW + 20;
        }
    }

    /**
     * Same resolution order as the overlay's helper, but teamName must be non-null because equals
     * is called on it first.
     */
    private static int getTeamColor(String teamName) {
        if (teamName.equals("neutral") || teamName.equals("none")) return 0xAAAAAA;
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            PlayerTeam team = mc.f_91073_.m_6188_().m_83489_(teamName);
            if (team != null && team.m_7414_().m_126665_() != null) return team.m_7414_().m_126665_();
        }
        if (teamName.equalsIgnoreCase("red")) return 0xFF5555;
        if (teamName.equalsIgnoreCase("blue")) return 0x5555FF;
        return 0xFFFFFF;
    }
}
