// Stand-in for Minecraft's player Inventory: keeps the stacks given.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * An unbounded list; a real inventory has fixed slots and merges stacks.
     */
    public final List<ItemStack> stacks = new ArrayList<>();
    private final String owner;

    public Inventory(String owner) {
        this.owner = owner;
    }

    public boolean m_36054_(ItemStack stack) {
        System.out.println("[" + owner + "] + " + stack.count + " " + stack.item);
        return stacks.add(stack);
    }
}
