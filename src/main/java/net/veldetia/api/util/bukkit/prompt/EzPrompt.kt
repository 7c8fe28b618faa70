package net.veldetia.api.util.bukkit.prompt

import net.veldetia.api.API
import net.veldetia.api.util.bukkit.Tasks
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerQuitEvent
import java.util.UUID

/**
 * Asks a player for one line of chat. The line is not broadcast; one past the limit or off the
 * pattern is refused with a message, any other goes to the input handler. Either way the prompt ends.
 */
class EzPrompt private constructor(private val builder: Builder) : Listener {

    /**
     * Null until start. Only chat from this player is taken.
     */
    private var playerId: UUID? = null

    /**
     * Closes the player's open view, sends the prompt and waits for his next chat line.
     */
    fun start(player: Player) {
        playerId = player.uniqueId
        player.closeInventory()
        player.sendMessage(builder.text)
        // Each prompt is its own listener and unregisters itself when it ends.
        Bukkit.getPluginManager().registerEvents(this, API.instance)
    }

    /**
     * LOWEST runs first, so later handlers see the line already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    fun onChat(event: AsyncPlayerChatEvent) {
        if (event.player.uniqueId != playerId) return
        event.isCancelled = true
        // Unregistering at once means a second line sent before the answer runs goes to chat as
        // usual.
        HandlerList.unregisterAll(this)
        // Chat arrives off the server thread; the answer is handled on it.
        Tasks.sync { answer(event.player, event.message) }
    }

    @EventHandler
    fun onQuit(event: PlayerQuitEvent) {
        // Quitting ends the prompt without calling the input handler.
        if (event.player.uniqueId == playerId) HandlerList.unregisterAll(this)
    }

    private fun answer(player: Player, input: String) {
        // The limit counts UTF-16 chars of the line.
        if (input.length > builder.limit) {
            player.sendMessage("${ChatColor.RED}Your input may be at most ${builder.limit} characters long.")
        } else if (builder.pattern?.matches(input) == false) {
            player.sendMessage("${ChatColor.RED}Your input contains characters that are not allowed.")
        } else {
            builder.onInput(input)
        }
    }

    class Builder {
        internal var text = ""
        internal var limit = Int.MAX_VALUE
        internal var pattern: Regex? = null
        /**
         * With no handler set, the line is dropped.
         */
        internal var onInput: (String) -> Unit = {}

        fun promptText(text: String) = apply { this.text = text }

        fun charLimit(limit: Int) = apply { this.limit = limit }

        fun regex(pattern: Regex) = apply { this.pattern = pattern }

        fun acceptInput(onInput: (String) -> Unit) = apply { this.onInput = onInput }

        fun build() = EzPrompt(this)
    }

    companion object {
        val IDENTIFIER_PROMPT = "${ChatColor.GREEN}Please type an ID in chat (letters, digits, - and _)."
        /**
         * Needs at least one character.
         */
        val IDENTIFIER_REGEX = Regex("[A-Za-z0-9_-]+")
    }
}
