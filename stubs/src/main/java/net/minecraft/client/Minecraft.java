// Stand-in for Minecraft's client: one local client in the host's process, its level, options, font and queued tasks.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import host.EventBus;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /** Made when the local player joins. */
    public ClientLevel f_91073_;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91104_() {
        return false;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Queued tasks first, then ClientTickEvent START, the level's clock and ClientTickEvent END. */
    public void tick() {
        runTasks();
        EventBus.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.gameTime++;
        EventBus.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
