/*
 * Tests that damage to a player fires the API's damage events. One listener records every API
 * event it gets in seen, and cancels the event when its class equals cancel. This lets a test
 * check both which events fire and that cancelling any one of them cancels the damage. Alice
 * stands behind the arrow and the hook; the zombie has no player behind it.
 */
package net.veldetia.api.events

import net.veldetia.api.TestServer
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.spawn
import org.bukkit.entity.EntityType.*
import org.bukkit.event.*
import org.bukkit.event.entity.EntityDamageEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DamageEventsTest {
    private val test = TestServer()
    private val bob = test.join("Bob")
    private val alice = test.join("Alice")
    private val seen = mutableSetOf<Event>()
    private var cancel: Class<*>? = null
    /**
     * Returns whether this event's class is the one to cancel, and records the event either way.
     */
    private fun see(e: Event) = (cancel == e.javaClass).also { seen += e }
    /**
     * Alice is passed as this arrow's source; the tests expect its hits to be reported as hers.
     */
    private val arrow = spawn(ARROW, bob.location, alice)
    private val hook = spawn(FISHING_HOOK, bob.location, alice)
    private val zombie = spawn(ZOMBIE, bob.location, null)

    init {
        test.server.pluginManager.registerEvents(object : Listener {
            @EventHandler fun a(e: PlayerDamageEvent) { e.isCancelled = see(e) }
            @EventHandler fun b(e: PlayerDamageByPlayerEvent) { e.isCancelled = see(e) }
            @EventHandler fun c(e: PlayerDamageByEntityEvent) { e.isCancelled = see(e) }
        }, test.plugin)
    }

    @Test
    fun `damage to a player fires the damage event and the one of its damager`() {
        // With no source, this arrow counts as an entity damager rather than a player.
        val stray = spawn(ARROW, bob.location, null)
        for ((damager, event) in listOf(alice to PlayerDamageByPlayerEvent(bob, alice),
                arrow to PlayerDamageByPlayerEvent(bob, alice), hook to PlayerDamageByPlayerEvent(bob, alice),
                zombie to PlayerDamageByEntityEvent(bob, zombie), stray to PlayerDamageByEntityEvent(bob, stray))) {
            seen.clear()
            assertFalse(test.server.damage(bob, damager).isCancelled)
            // The set comparison also proves that no other API event fired for the hit.
            assertEquals(setOf(PlayerDamageEvent(bob), event), seen)
        }
    }

    @Test
    fun `cancelling an API event cancels the damage`() {
        // A null damager means damage with no entity behind it, which only the plain damage event
        // covers; cancelling that event alone must still cancel the damage.
        for ((damager, type) in listOf(null to PlayerDamageEvent::class, alice to PlayerDamageByPlayerEvent::class,
                arrow to PlayerDamageByPlayerEvent::class, hook to PlayerDamageByPlayerEvent::class,
                zombie to PlayerDamageByEntityEvent::class)) {
            cancel = type.java
            assertTrue(test.server.damage(bob, damager).isCancelled, "$damager")
        }
    }

    @Test
    fun `damage already cancelled fires no API event`() {
        test.server.pluginManager.registerEvents(object : Listener {
            // Cancels every damage event at the lowest priority, ahead of listeners at higher
            // priorities; seen must then stay empty.
            @EventHandler(priority = EventPriority.LOWEST) fun a(e: EntityDamageEvent) { e.isCancelled = true }
        }, test.plugin)
        test.server.damage(bob, alice)
        assertEquals(setOf<Event>(), seen)
    }
}
