package org.lanvoto.randomyzer;

import net.minecraftforge.common.ForgeConfigSpec;

// Randomyzer registers this as the COMMON config; the settings live in ConfigCommand.
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Built with no entries defined, so this spec holds no values.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();
}
