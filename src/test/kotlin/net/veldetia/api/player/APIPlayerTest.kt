/*
 * Checks APIPlayer's packet sending, timed action bar, title and armour checks against a player on
 * a TestServer, where received holds the packets sent to that player. JUnit makes a new instance
 * for each test, so each test has its own server, Bob and wrapper.
 */
package net.veldetia.api.player

import net.minecraft.server.v1_8_R3.*
import net.veldetia.api.TestServer
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class APIPlayerTest {
    private val test = TestServer()
    private val bob = test.join("Bob")
    private val api = APIPlayer(bob)

    @Test
    fun `packets, a lasting action bar and a title reach the player`() {
        val packet = PacketPlayOutChat(ChatComponentText("x"), 0)
        api.sendPacket(packet)
        assertSame(packet, bob.received.last())
        api.sendActionbar("hi", 100)
        // Counts chat packets of type 2 that carry hi. More than one after 100 ticks, and none
        // added over the next 100, show that the bar repeats and then stops.
        val bars = { bob.received.count { it is PacketPlayOutChat && it.b == 2.toByte() && it.a.text == "hi" } }
        test.tick(100)
        val sent = bars()
        assertTrue(sent > 1)
        test.tick(100)
        assertEquals(sent, bars())
        api.sendTitle("a", "b")
        assertEquals(listOf("Title TIMES 10/40/10", "Title TITLE a", "Title SUBTITLE b"), bob.received.takeLast(3).map { "$it" })
    }

    @Test
    fun `armour checks look at the worn set and at carried diamond armour only`() {
        fun wear(tier: String) {
            // Bukkit orders armorContents from boots to helmet, so the pieces are listed in that
            // order.
            bob.inventory.armorContents = listOf("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET")
                .map { ItemStack(Material.valueOf("${tier}_$it")) }.toTypedArray()
        }
        wear("IRON")
        bob.inventory.setItem(0, ItemStack(Material.DIAMOND_SWORD))
        assertTrue(api.hasOnlyIronArmor())
        assertTrue(api.hasIronArmor())
        assertFalse(api.hasDiamondArmor())
        // Diamond armour carried in the inventory, not worn, is enough to make hasOnlyIronArmor
        // false, while a diamond sword was not.
        bob.inventory.setItem(0, ItemStack(Material.DIAMOND_CHESTPLATE))
        assertFalse(api.hasOnlyIronArmor())
        bob.inventory.setItem(0, null)
        wear("DIAMOND")
        assertFalse(api.hasOnlyIronArmor())
        assertTrue(api.hasDiamondArmor())
        assertFalse(api.hasIronArmor())
        bob.inventory.armorContents = arrayOfNulls(4)
        assertFalse(api.hasDiamondArmor())
        assertFalse(api.hasOnlyIronArmor())
    }
}
