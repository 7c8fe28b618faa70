/*
 * Tests menus on joined players: open and close events, close reasons, locked slots, back and
 * confirm buttons, countdown heads, barrier support and paging. Shown is a fixed menu that records
 * each onClose flag. events() registers a listener that collects open and close event names in the
 * order they fire.
 */
package net.veldetia.api.menu

import net.veldetia.api.*
import net.veldetia.api.menu.buttons.*
import net.veldetia.api.menu.menus.ConfirmMenu
import net.veldetia.api.menu.pagination.PaginatedMenu
import net.veldetia.api.menu.protocol.MenuCompatibility
import net.veldetia.api.menu.protocol.event.*
import net.veldetia.api.menu.template.MenuTemplateHandler
import net.veldetia.api.menu.template.defaults.StaticMenuTemplate
import net.veldetia.api.menu.template.menu.TemplateEditorMenu
import org.bukkit.Material.*
import org.bukkit.entity.Player
import org.bukkit.event.*
import org.bukkit.event.inventory.ClickType.*
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class MenuTest {
    private val test = TestServer()

    /** A menu of the given buttons that notes how it was closed. */
    private class Shown(private val buttons: Map<Int, Button> = mapOf()) : Menu() {
        // One entry per close, true when the player closed the menu himself.
        val closes = mutableListOf<Boolean>()
        override fun getTitle(player: Player) = "Shown"
        override fun getButtons(player: Player) = buttons
        override fun onClose(player: Player, manualClose: Boolean) { closes += manualClose }
    }

    private fun events() = mutableListOf<String>().also { events ->
        test.server.pluginManager.registerEvents(object : Listener {
            @EventHandler fun open(event: PlayerOpenInventoryEvent) { events += "open ${event.player.name}" }
            @EventHandler fun close(event: PlayerCloseInventoryEvent) { events += "close ${event.player.name}" }
        }, test.plugin)
    }

    @Test
    fun `opening and closing one's own inventory fire events on the next tick, once each`() {
        val ann = test.join("Ann")
        val events = events()
        // Nothing fires within the same tick. A second open while the inventory is open adds no
        // event, and only the first of two client closes counts.
        test.server.openOwnInventory(ann)
        assertEquals(listOf<String>(), events)
        test.tick()
        test.server.openOwnInventory(ann)
        test.tick()
        repeat(2) { test.server.closeByClient(ann); test.tick() }
        assertEquals(listOf("open Ann", "close Ann"), events)
    }

    @Test
    fun `a menu learns whether the player closed it himself`() {
        val cid = test.join("Cid")
        val menu = Shown()
        menu.openMenu(cid)
        // A client close reports true; closeInventory from code reports false.
        test.server.closeByClient(cid)
        menu.openMenu(cid)
        cid.closeInventory()
        assertEquals(listOf(true, false), menu.closes)
    }

    @Test
    fun `a menu's items cannot be taken, and nothing is shift-clicked into it`() {
        val dom = test.join("Dom")
        Shown(mapOf(0 to GlassButton(3))).openMenu(dom)
        dom.inventory.addItem(ItemStack(DIAMOND))
        // Neither click may move anything: the cursor stays empty, menu slot 1 stays empty and the
        // diamond stays in slot 0.
        test.server.click(dom, 0, LEFT)
        test.server.click(dom, 9, SHIFT_LEFT)
        assertNull(dom.openInventory.cursor)
        assertEquals(listOf(STAINED_GLASS_PANE, null), listOf(0, 1).map { dom.openInventory.topInventory.getItem(it)?.type })
        assertEquals(DIAMOND, dom.inventory.getItem(0).type)
    }

    @Test
    fun `back runs its callback once the menu is closed, and a confirm menu answers once`() {
        val dee = test.join("Dee")
        val answers = mutableListOf<Boolean>()
        val confirm = ConfirmMenu("Sure?") { answers += it }
        val menu = Shown(mapOf(0 to BackButton { confirm.openMenu(it) }))
        menu.openMenu(dee)
        // The back click closes the menu from code, hence false, and its callback then opens the
        // confirm menu.
        test.server.click(dee, 0, LEFT)
        assertEquals(listOf(false), menu.closes)
        assertEquals("Sure?", dee.title())

        // Across two clicks and a reopen of the confirm menu, exactly one answer, true, is
        // recorded.
        test.server.click(dee, 2, LEFT)
        confirm.openMenu(dee)
        test.server.click(dee, 6, LEFT)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun `a countdown shows its own head for 1 to 3 and a dot for other numbers`() {
        val eli = test.join("Eli")
        val heads = listOf(1, 2, 3, 0, 4, -1).map { CountdownButton("", it).getButtonItem(eli) }
        // 1, 2 and 3 give three distinct heads and 0 gives a fourth item; 4 and -1 give the same
        // item as 0.
        assertEquals(4, heads.distinct().size)
        assertEquals(listOf(heads[3], heads[3]), heads.drop(4))
    }

    @Test
    fun `menus use the barrier on a server that has it`() {
        assertEquals(BARRIER, MenuCompatibility.getBarrierOrReplacement())
    }

    @Test
    fun `the template editor pages by 36 with arrows at slots 0 and 8`() {
        val fay = test.join("Fay", true)
        // Items start at slot 18, so 36 items fill slots 18 to 53 and the 37th sits alone at slot
        // 18 on page 2.
        repeat(37) { MenuTemplateHandler.trackTemplate(StaticMenuTemplate("page$it")) }
        fun shown() = listOf(0, 8, 18, 19, 53).map { fay.openInventory.topInventory.getItem(it)?.type }
        TemplateEditorMenu().openMenu(fay)
        assertEquals("Menu Template Editor (1/2)", fay.title())
        assertEquals(listOf(null, ARROW, ITEM_FRAME, ITEM_FRAME, ITEM_FRAME), shown())

        test.server.click(fay, 8, LEFT)
        assertEquals("Menu Template Editor (2/2)", fay.title())
        assertEquals(listOf(ARROW, null, ITEM_FRAME, null, null), shown())
        test.server.click(fay, 0, LEFT)
        assertEquals("Menu Template Editor (1/2)", fay.title())
    }

    @Test
    fun `page arrows keep turning pages without a redraw after the click`() {
        val gus = test.join("Gus")
        val menu = object : PaginatedMenu() {
            override fun getPrePaginatedTitle(player: Player) = "Items"
            // 25 items at 10 per page make three pages.
            override fun getAllPagesButtons(player: Player) = (0 until 25).associateWith { GlassButton(1) as Button }
            override fun getMaxItemsPerPage(player: Player) = 10
        }
        menu.openMenu(gus)
        // Each title is read right after its click with no tick between, so every arrow click must
        // redraw the menu at once.
        val titles = listOf(8, 8, 0).map { test.server.click(gus, it, LEFT); gus.title() }
        assertEquals(listOf("Items (2/3)", "Items (3/3)", "Items (2/3)"), titles)
    }
}
