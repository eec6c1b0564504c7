// Stand-in for Minecraft's Item, known by its id.
package net.minecraft.world.item;

public record Item(String id) {
    @Override
    public String toString() {
        return id;
    }
}
