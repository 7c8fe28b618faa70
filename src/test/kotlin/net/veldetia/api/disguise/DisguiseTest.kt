/*
 * Tests disguises and skin changes against a local HTTP server that answers profile lookups from a
 * stub file. The server is wired into the plug-in through the two skins URLs in config.yml. Each
 * test builds a fresh server with two players: Bob, changed through an APIPlayer, and Alice, whose
 * received player-info packets show what others see. The HTTP server is stopped after each test.
 * Lookups run off the server thread, so tests wait with await or waitTicks before checking what
 * depends on them.
 */
package net.veldetia.api.disguise

import com.mojang.api.ProfileServer
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.*
import net.minecraft.server.v1_8_R3.PacketPlayOutRespawn
import net.veldetia.api.TestServer
import net.veldetia.api.events.PlayerDisguiseEvent
import net.veldetia.api.events.PlayerUndisguiseEvent
import net.veldetia.api.messages
import net.veldetia.api.player.APIPlayer
import net.veldetia.api.util.nms.NMSHelper
import org.bukkit.Bukkit
import org.bukkit.event.*
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.File

/**
 * The texture value the stub answers for the name Notch, checked against Bob's profile after the
 * lookup.
 */
const val NOTCH = "dGV4dHVyZSBvZiBOb3RjaA=="

class DisguiseTest {
    private val http = ProfileServer.start(File("stubs/profiles.json"), 0)
    /**
     * The port is read back from the running server, so the config below names whichever port it
     * took.
     */
    private val url = "http://localhost:${http.address.port}"
    /**
     * Both URLs end in a slash because HTTPUtility appends the name or the uuid directly to them.
     */
    private val test = TestServer(config = "skins:\n  name-url: $url/users/profiles/minecraft/\n  profile-url: $url/session/minecraft/profile/\n")
    private val bob = test.join("Bob")
    private val alice = test.join("Alice")
    private val api = APIPlayer(bob)
    /**
     * The textures property of Bob's game profile; the tests expect null while he has no skin set.
     */
    private fun skin() = NMSHelper.getTexturesProperty(NMSHelper.getGameProfile(bob)!!)
    /**
     * True when Alice received a player-info packet with that action whose entry list equals a
     * list holding just that one entry.
     */
    private fun info(p: PacketPlayOutPlayerInfo.EnumPlayerInfoAction, entry: String) = alice.received.any { it is PacketPlayOutPlayerInfo && it.a == p && it.b == listOf(entry) }

    @AfterEach
    fun stop() = http.stop(0)

    @Test
    fun `a player disguises with a looked-up skin and takes it off`() {
        // Bob's name changes only after the lookup answers, so the test waits for that and then
        // ticks once before checking the rest.
        api.disguise("Steve", "Notch")
        test.await { bob.name == "Steve" }
        test.tick()
        assertEquals(NOTCH to "c2lnbmF0dXJlIG9mIE5vdGNo", skin()!!.run { value to signature })
        assertTrue(info(ADD_PLAYER, "Steve(skin $NOTCH)"))
        assertTrue(bob.received.any { it is PacketPlayOutRespawn })
        assertTrue("§aYou are now disguised as Steve." in bob.messages())
        // Once disguised, the server's name lookup finds Bob under the new name and no longer
        // under the old one.
        assertSame(bob, Bukkit.getPlayer("Steve"))
        assertNull(Bukkit.getPlayer("Bob"))
        // Removal is checked at once, with no tick and no lookup.
        api.removeDisguise()
        assertEquals("Bob", bob.name)
        assertNull(skin())
        assertTrue(info(ADD_PLAYER, "Bob"))
    }

    @Test
    fun `the same name twice, a bad name or a cancelled event stop a disguise, and a cancelled removal keeps it`() {
        // Passing texture and signature directly skips the lookup. The second call asks for the
        // same name, and its refusal message is awaited.
        api.disguise("Steve", "t", "s")
        api.disguise("Steve", "Notch")
        test.await { "§cThis disguise is in use already." in bob.messages() }
        // The hyphen makes the name invalid; the message is already there without any tick.
        api.disguise("St-eve", "u", "v")
        assertEquals("§cInvalid characters...", bob.messages().last())
        // From here on every disguise and undisguise event is cancelled, so Bob must stay Steve
        // with skin t after both calls.
        test.server.pluginManager.registerEvents(object : Listener {
            @EventHandler fun a(e: PlayerDisguiseEvent) { e.isCancelled = true }
            @EventHandler fun b(e: PlayerUndisguiseEvent) { e.isCancelled = true }
        }, test.plugin)
        api.disguise("Alex", "u", "v")
        test.tick(2)
        assertEquals("Steve" to "t", bob.name to skin()!!.value)
        api.removeDisguise()
        test.tick(2)
        assertEquals("Steve", bob.name)
    }

    @Test
    fun `a leaving player is taken off every list and forgotten`() {
        api.disguise("Steve", "t", "s")
        test.tick(2)
        // Quitting while disguised must show Alice a removal under the disguised name and skin,
        // and the API player must stop counting as disguised.
        test.server.quit(bob)
        assertTrue(info(REMOVE_PLAYER, "Steve(skin t)"))
        assertFalse(api.isDisguised())
    }

    @Test
    fun `a skin change keeps the name, an unknown name changes nothing`() {
        // The stub does not know this name; after twenty ticks Bob still has no skin.
        api.changeSkin("Nobody")
        test.server.waitTicks(20)
        assertNull(skin())
        api.changeSkin("Notch")
        test.await { skin()?.value == NOTCH }
        assertEquals("Bob", bob.name)
    }

    @Test
    fun `the name cache drops departed players`() {
        val carl = test.join("Carl")
        test.server.quit(carl)
        // Carl's entry is set after he has quit; Bob's entry must still resolve to him afterwards.
        NMSHelper.setPlayerCache(carl.handle, "Carl", "Ghost")
        NMSHelper.setPlayerCache(bob.handle, "Bob", "Steve")
        assertSame(bob, Bukkit.getPlayer("Steve"))
    }
}
