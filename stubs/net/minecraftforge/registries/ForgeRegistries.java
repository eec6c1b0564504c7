// Stand-in for Forge's ForgeRegistries: a handful of the game's items.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Six items here, where the game's registry holds every registered item.
     */
    public static final Registry<Item> ITEMS = new Registry<>(List.of(new Item("minecraft:stone"),
            new Item("minecraft:apple"), new Item("minecraft:diamond"), new Item("minecraft:oak_log"),
            new Item("minecraft:iron_ingot"), new Item("minecraft:bread")));

    public record Registry<V>(List<V> values) {
        public Collection<V> getValues() {
            return values;
        }
    }
}
