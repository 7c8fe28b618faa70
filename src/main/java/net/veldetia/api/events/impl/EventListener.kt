/*
 * Turns Bukkit damage events that hit a player into the plugin's own player damage events and
 * fires them through the plugin manager. If a listener cancels the custom event, the original
 * damage is cancelled too. The class only takes effect once it is registered as a listener.
 */
package net.veldetia.api.events.impl

import net.veldetia.api.events.PlayerDamageByEntityEvent
import net.veldetia.api.events.PlayerDamageByPlayerEvent
import net.veldetia.api.events.PlayerDamageEvent

import org.bukkit.Bukkit
import org.bukkit.entity.Arrow
import org.bukkit.entity.FishHook
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDamageEvent

class EventListener : Listener {

    /**
     * Damage that is already cancelled is skipped. EntityDamageByEntityEvent is a subclass of
     * EntityDamageEvent, so entity hits reach this handler as well, and PlayerDamageEvent fires
     * alongside the by-entity events.
     */
    @EventHandler(ignoreCancelled = true)
    fun onEntityDamage(event: EntityDamageEvent) {
        if (event.entity !is Player) {
            return
        }
        val e = PlayerDamageEvent(event.entity as Player)
        Bukkit.getPluginManager().callEvent(e)
        // Cancellation is copied one way only: if the custom event is not cancelled, the Bukkit
        // event is left as it was.
        if (e.isCancelled) {
            event.isCancelled = true
        }
    }

    @EventHandler(ignoreCancelled = true)
    fun onEntityDamage(event: EntityDamageByEntityEvent) {
        if (event.entity !is Player) {
            return
        }
        // A direct player hit, or an arrow or fishing hook shot by a player, counts as
        // player-on-player damage with the shooter as attacker. Any other damager falls through to
        // the generic event.
        if (event.damager is Player) {
            val e = PlayerDamageByPlayerEvent(event.entity as Player, event.damager as Player)
            Bukkit.getPluginManager().callEvent(e)
            if (e.isCancelled) {
                event.isCancelled = true
                return
            }
            return
        } else if (event.damager is Arrow) {
            val arrow = event.damager as Arrow
            // Arrows not shot by a player fall through, and the arrow itself becomes the damager.
            if (arrow.shooter is Player) {
                val e = PlayerDamageByPlayerEvent(event.entity as Player, arrow.shooter as Player)
                Bukkit.getPluginManager().callEvent(e)
                if (e.isCancelled) {
                    event.isCancelled = true
                    return
                }
                return
            }
        } else if (event.damager is FishHook) {
            val fishHook = event.damager as FishHook
            if (fishHook.shooter is Player) {
                val e =
                    PlayerDamageByPlayerEvent(event.entity as Player, fishHook.shooter as Player)
                Bukkit.getPluginManager().callEvent(e)
                if (e.isCancelled) {
                    event.isCancelled = true
                }
                return
            }
        }
        val e = PlayerDamageByEntityEvent(event.entity as Player, event.damager)
        Bukkit.getPluginManager().callEvent(e)
        if (e.isCancelled) {
            event.isCancelled = true
            return
        }
    }
}
