/*
 * A template button that shows an item icon. On left click it opens its redirect destination if
 * one is set, or otherwise runs its commands as the clicking player. Editor clicks open
 * ActionEditor, unbind the button from its template slot, or hand the player a copy of the icon.
 * ActionEditor lets the user pick a redirect from the template's destinations or edit the command
 * list in a text editor. Every change rewrites all templates through MenuTemplateHandler.saveData.
 */
package net.veldetia.api.menu.template.button

import java.lang.reflect.Type
import net.veldetia.api.menu.Button
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.menus.TextEditorMenu
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.menu.template.MenuTemplateButton
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.menu.template.button.redirect.MenuDestination
import net.veldetia.api.util.bukkit.Tasks
import net.veldetia.api.util.bukkit.prompt.EzPrompt
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

class BasicTemplateButton(icon: ItemStack) : MenuTemplateButton(), CloneableMenuTemplateButton {

	/**
	 * The icon getter may change this stored item in place, so the blank name stays on it once
	 * added.
	 */
	private val baseIcon: ItemStack = icon

	/**
	 * A var so that clone and onSave can swap in a whole new list.
	 */
	private var commandList = mutableListOf<String>()

	/**
	 * When set, it overrides the command list on left click.
	 */
	private var redirect: MenuDestination? = null

	val commands get() = commandList.toList()

	// Glass panes without a custom name get a blank one
	override val icon: ItemStack get() {
		// The blank name is added when the item has no meta or its meta has no display name.
		if (baseIcon.type == Material.STAINED_GLASS_PANE && !(baseIcon.hasItemMeta() && baseIcon.itemMeta.hasDisplayName())) {
			val meta = baseIcon.itemMeta
			meta.displayName = " "
			// Bukkit's getItemMeta returns a copy, so the edited meta must be written back.
			baseIcon.itemMeta = meta
		}
		return baseIcon
	}

	/**
	 * Built on every access, so it reflects the redirect as it is now.
	 */
	override val actions: List<ButtonAction> get() {
		if (redirect != null) {
			return listOf(ButtonAction(ClickType.LEFT, ChatColor.GREEN) { menu, player, menuTemplate, _ ->
				redirect!!.openMenu(player, menu, menuTemplate)
			})
		} else {
			return listOf(ButtonAction(ClickType.LEFT, ChatColor.GREEN) { _, player, _, _ ->
				commandList.forEach { command ->
					player.performCommand(command)
				}
			})
		}
	}

	override val editorActions get() = listOf(
		ButtonAction(ClickType.SHIFT_LEFT, ChatColor.GREEN, "edit actions") { menu, player, template, _ ->
			ActionEditor(menu, template).openMenu(player)
		},
		ButtonAction(ClickType.SHIFT_RIGHT, ChatColor.RED, "delete button") { _, _, template, slot ->
			template.boundButtons.remove(slot)
			MenuTemplateHandler.saveData()
		},
		ButtonAction(ClickType.MIDDLE, ChatColor.AQUA, "copy item") { _, player, _, _ ->
			player.inventory.addItem(baseIcon.clone())
			player.updateInventory()
		}
	)

	override val abstractType: Type get() {
		return BasicTemplateButton::class.java
	}

	override fun clone(): MenuTemplateButton {
		return BasicTemplateButton(baseIcon.clone()).also {
			// The command list is copied, so edits to the clone stay apart, while the redirect
			// object is shared.
			it.commandList = commandList.toMutableList()
			it.redirect = redirect
		}
	}

	inner class ActionEditor(val previousMenu: Menu, private val template: MenuTemplate<*>) : Menu() {
		override fun getTitle(player: Player) = "Edit Button Actions"
		override fun getButtons(player: Player) = hashMapOf<Int, Button>(
			0 to SetRedirectButton(),
			1 to EditCommandsButton(),
		)

		override fun onClose(player: Player, manualClose: Boolean) {
			// Only a manual close goes back, after a one-tick delay, to the menu that opened this
			// editor.
			if (manualClose) Tasks.delayed(1L) { previousMenu.openMenu(player) }
		}

		inner class SetRedirectButton() : Button() {
			override fun getName(player: Player) = ChatColor.AQUA.toString() + ChatColor.BOLD + "Set Redirect"
			override fun getMaterial(player: Player) = Material.ENDER_PEARL

			override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
				PickRedirectDestination {
					// Setting a redirect makes the button stop running its commands.
					redirect = it
					MenuTemplateHandler.saveData()
				}.openMenu(player)
			}

			private inner class PickRedirectDestination(private val onSelect: (MenuDestination) -> Unit) : Menu() {
				override fun getTitle(player: Player) = "Pick Redirect Destination"
				override fun getButtons(player: Player): Map<Int, Button> {
					val buttons = HashMap<Int, Button>()
					template.templateButtonRedirectionDestinations.forEach { destination ->
						buttons[buttons.size] = DestinationButton(destination)
					}
					return buttons
				}

				private inner class DestinationButton(private val destination: MenuDestination) : Button() {
					override fun getName(player: Player) = ChatColor.YELLOW.toString() + destination.name
					override fun getMaterial(player: Player) = Material.BEACON

					override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
						// Only left clicks select, then control returns to the ActionEditor.
						if (clickType.isLeftClick) {
							onSelect(destination)
							this@ActionEditor.openMenu(player)
						}
					}
				}
			}
		}

		private inner class EditCommandsButton : Button() {
			override fun getName(player: Player) = ChatColor.AQUA.toString() + ChatColor.BOLD + "Edit Commands"
			override fun getMaterial(player: Player) = Material.COMMAND

			override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
				// Passes the editor's previous menu, so closing the text editor skips back past
				// the ActionEditor.
				CommandsTextEditor(previousMenu).openMenu(player)
			}
		}
	}

	/**
	 * Starts from a snapshot of the current commands.
	 */
	inner class CommandsTextEditor(val previousMenu: Menu) : TextEditorMenu(commands.toList()) {
		override fun getPrePaginatedTitle(player: Player) = "Edit Button Commands"

		override fun onSave(player: Player, list: List<String>) {
			// Replaces the whole list with the saved lines, then persists.
			commandList = list.toMutableList()
			MenuTemplateHandler.saveData()
		}

		override fun onClose(player: Player) {
			// Unlike ActionEditor, this reopens the previous menu on every close.
			Tasks.delayed(1L) { previousMenu.openMenu(player) }
		}

		override fun getPromptBuilder(player: Player, index: Int): EzPrompt.Builder {
			// Each command entry is limited to 100 characters.
			return EzPrompt.Builder()
				.promptText(ChatColor.GREEN.toString() + "Please enter the new command.")
				.charLimit(100)
		}

	}
}
