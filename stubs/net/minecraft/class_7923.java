// Stand-in for Minecraft's Registries (class_7923): the sound registry, filled once with a short
// list of vanilla sound ids.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        // Only these ids are registered, so any other vanilla sound id is missing here, while
        // Minecraft's sound registry holds every vanilla sound event.
        for (String path : List.of(
                "ambient.cave", "block.amethyst_block.break", "block.amethyst_block.chime",
                "block.amethyst_cluster.break", "block.amethyst_cluster.place", "block.anvil.land",
                "block.anvil.use", "block.bell.use", "block.chain.break", "block.chain.fall",
                "block.chain.hit", "block.chain.place", "block.chain.step", "block.chest.open",
                "block.glass.break", "block.note_block.bell", "block.note_block.chime",
                "block.note_block.pling", "entity.arrow.hit_player", "entity.blaze.hurt",
                "entity.experience_orb.pickup", "entity.generic.explode", "entity.item.break",
                "entity.player.attack.crit", "entity.player.attack.sweep", "entity.player.levelup",
                "entity.zombie.attack_iron_door", "item.armor.equip_netherite", "item.axe.strip",
                "item.shield.block", "item.shield.break", "item.totem.use", "item.trident.hit",
                "item.trident.return", "item.trident.throw", "ui.button.click")) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            field_41172.register(id, class_3414.method_47908(id));
        }
    }

    private class_7923() {
    }
}
