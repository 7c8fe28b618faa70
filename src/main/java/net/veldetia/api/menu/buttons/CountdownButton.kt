/*
 * A head button that shows one step of a countdown. Its name is the given text, and its skull
 * texture is chosen from number. The superclass gets an empty texture, and getButtonItem applies
 * the real one to the item the superclass builds.
 */
package net.veldetia.api.menu.buttons

import net.veldetia.api.util.bukkit.ItemUtils
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class CountdownButton(val text: String, val number: Int) : TexturedHeadButton("") {

    override fun getName(player: Player) = text

    /**
     * Numbers 1, 2 and 3 each have their own texture. Any other value, including 0, negatives and
     * 4 or more, falls back to OAK_WOOD_DOT.
     */
    override fun getButtonItem(player: Player): ItemStack = ItemUtils.applySkullTexture(super.getButtonItem(player), when (number) {
        1 -> OAK_WOOD_1
        2 -> OAK_WOOD_2
        3 -> OAK_WOOD_3
        else -> OAK_WOOD_DOT
    })

    /**
     * Encoded texture values that are handed to ItemUtils.applySkullTexture, one for each
     * supported number plus the fallback.
     */
    companion object {
        private const val OAK_WOOD_1 = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzFiYzJiY2ZiMmJkMzc1OWU2YjFlODZmYzdhNzk1ODVlMTEyN2RkMzU3ZmMyMDI4OTNmOWRlMjQxYmM5ZTUzMCJ9fX0="
        private const val OAK_WOOD_2 = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGNkOWVlZWU4ODM0Njg4ODFkODM4NDhhNDZiZjMwMTI0ODVjMjNmNzU3NTNiOGZiZTg0ODczNDE0MTk4NDcifX19"
        private const val OAK_WOOD_3 = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQ0ZWFlMTM5MzM4NjBhNmRmNWU4ZTk1NTY5M2I5NWE4YzNiMTVjMzZiOGI1ODc1MzJhYzA5OTZiYzM3ZTUifX19"
        private const val OAK_WOOD_DOT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzQ1NjQ4NWFhMjM2MTQzNGNiM2JlNTMxYmMxMjE2NTlmNTU1YTRhYWYyNjFkMjFhMDZkN2FmZGU1YWE2MGIyIn19fQ=="
    }
}
