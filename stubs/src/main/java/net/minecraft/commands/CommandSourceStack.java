// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission; feedback goes to standard output.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final String name;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;
    private final Entity entity;

    public CommandSourceStack(String name, ServerLevel level, Vec3 position, int permission, Entity entity) {
        this.name = name;
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.entity = entity;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public Entity m_81373_() {
        return entity;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean informAdmins) {
        // Minecraft may also pass this message on to operators when informAdmins is set; this stub
        // ignores that flag and only prints.
        System.out.println("[" + name + "] " + message.get().plain());
    }

    public void m_81352_(Component message) {
        System.out.println("[" + name + "] error: " + message.plain());
    }
}
