/*
 * Checks the view command and the TemplateMenu that shows a template: tab completion, refusals,
 * filling placeholders from list entries, running a button's commands, the close hook and live
 * updates. ListTemplate is a MenuTemplate whose button factory, redirect destination and onClose
 * are simple enough to watch, and it records each call it gets in calls; TemplateEditorTest uses
 * it too. runs sets a BasicTemplateButton's commands without going through the editor.
 */
package net.veldetia.api.menu.template

import net.veldetia.api.*
import net.veldetia.api.menu.*
import net.veldetia.api.menu.template.button.*
import net.veldetia.api.menu.template.button.redirect.MenuDestination
import net.veldetia.api.menu.template.defaults.StaticMenuTemplate
import net.veldetia.api.menu.template.menu.TemplateMenu
import net.veldetia.api.util.bukkit.ItemBuilder
import org.bukkit.*
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** A template with list entries, one button type ("Beacon") and one redirect ("Log"); notes its calls. */
class ListTemplate(id: String, override val listEntries: List<String> = listOf()) : MenuTemplate<String>(id) {
    /**
     * Gets "redirect" from the Log destination and "close" from onClose, in the order the calls
     * happen.
     */
    val calls = mutableListOf<String>()
    override fun createEntryButton(entry: String) = Button.placeholder(ItemBuilder.of(Material.PAPER).name(entry).build())
    /**
     * This is a getter, so each read builds a new list holding a new factory object.
     */
    override val templateButtonFactories get() = listOf(object : MenuTemplateButtonFactory {
        override val name = "Beacon"
        override fun createButton() = BasicTemplateButton(ItemStack(Material.BEACON))
    })
    override val templateButtonRedirectionDestinations get() = listOf(object : MenuDestination {
        override val name = "Log"
        override fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>) { calls += "redirect" }
    })
    override fun onClose(player: Player) { calls += "close" }
    override val abstractType get() = ListTemplate::class.java
}

/**
 * Sets the private commandList field by reflection. getDeclaredField looks only at the runtime
 * class itself, so it throws NoSuchFieldException if the field is renamed or moved to a
 * superclass.
 */
fun BasicTemplateButton.runs(vararg commands: String) = apply {
    javaClass.getDeclaredField("commandList").apply { isAccessible = true }.set(this, commands.toMutableList())
}

class TemplateViewTest {
    private val test = TestServer()

    @AfterEach
    fun forget() = MenuTemplateHandler.getTemplates().forEach(MenuTemplateHandler::forgetTemplate)

    @Test
    fun `view completes template ids and shows the layout`() {
        val vic = test.join("Vic", true)
        for (id in listOf("shop", "SHED", "other")) MenuTemplateHandler.trackTemplate(StaticMenuTemplate(id))
        MenuTemplateHandler.findTemplate("shop")!!.boundButtons[3] = BasicTemplateButton(ItemStack(Material.DIAMOND))

        // The prefix matches in either case, and SHED comes before shop even though shop was
        // tracked first; other is left out.
        assertEquals(listOf("SHED", "shop"), test.server.tabComplete(vic, "cubed menu-template view sh"))
        vic.performCommand("cubed menu-template view shop")

        assertEquals("Preview of shop", vic.title())
        val top = vic.openInventory.topInventory
        assertEquals(listOf(Material.SKULL_ITEM, Material.DIAMOND), listOf(0, 3).map { top.getItem(it).type })
    }

    @Test
    fun `view refuses non-operators, unknown ids and a missing id`() {
        val uma = test.join("Uma", true)
        val ugo = test.join("Ugo")
        MenuTemplateHandler.trackTemplate(StaticMenuTemplate("kept"))

        ugo.performCommand("cubed menu-template view kept")
        uma.performCommand("cubed menu-template view unknown")
        uma.performCommand("cubed menu-template view")

        assertEquals(listOf<String>(), test.server.tabComplete(ugo, "cubed menu-template view "))
        // Neither player is left with an open menu.
        assertNull(Menu.currentlyOpenedMenus[ugo.uniqueId] ?: Menu.currentlyOpenedMenus[uma.uniqueId])
        assertEquals(listOf("${ChatColor.RED}You do not have permission to use this command."), ugo.messages())
        assertEquals(listOf("${ChatColor.RED}Usage: /cubed menu-template view <template>"), uma.messages())
    }

    @Test
    fun `a template menu runs its buttons and fills placeholders lowest slot first`() {
        val tia = test.join("Tia", true)
        // There are three entries but only two placeholders, so c is never shown.
        val template = ListTemplate("listed", listOf("a", "b", "c"))
        // 17 comes before 2 in the map's own order.
        template.boundButtons += mapOf(17 to TemplatePlaceholderButton(), 2 to TemplatePlaceholderButton(),
            5 to BasicTemplateButton(ItemStack(Material.DIAMOND)).runs("cubed"))
        TemplateMenu(template).openMenu(tia)

        val top = tia.openInventory.topInventory
        // Entries are handed out by slot number, a to slot 2 and b to slot 17, whatever order the
        // map holds them in.
        assertEquals(listOf("a", "b"), listOf(2, 17).map { top.getItem(it).itemMeta.displayName })
        test.server.click(tia, 5, ClickType.RIGHT)
        // A right click runs nothing. Only the left click runs cubed, whose reply names the editor
        // command.
        assertEquals(listOf<String>(), tia.messages())
        test.server.click(tia, 5, ClickType.LEFT)
        assertTrue(tia.messages().any { "/cubed menu-template editor" in it })

        test.server.closeByClient(tia)
        TemplateMenu(template).openMenu(tia)
        tia.closeInventory()
        assertEquals(listOf("close"), template.calls)
    }

    @Test
    fun `a live template menu shows changes to the template while open`() {
        val lia = test.join("Lia", true)
        val template = StaticMenuTemplate("live")
        // With autoUpdate the open menu follows edits to the template. The edit made after opening
        // must appear within the three ticks waited below.
        TemplateMenu(template, autoUpdate = true, autoUpdateInterval = 50).openMenu(lia)
        template.boundButtons[4] = BasicTemplateButton(ItemStack(Material.EMERALD))

        test.server.waitTicks(3)

        assertEquals(Material.EMERALD, lia.openInventory.topInventory.getItem(4)?.type)
    }
}
