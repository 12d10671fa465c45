package net.calretix.captured;

import net.minecraftforge.fml.common.Mod;

/**
 * Entry class that Forge constructs. The loader registers the @Mod.EventBusSubscriber classes
 * itself.
 */
@Mod("captured")
public class CapturedMod {
    public CapturedMod() {
        CapturedConfig.register();
        NetworkHandler.register();
    }
}
