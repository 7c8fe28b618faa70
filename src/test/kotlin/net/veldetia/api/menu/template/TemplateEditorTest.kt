/*
 * Drives the template editor through commands, slot clicks, drags and chat answers on a
 * TestServer. Each test then checks titles, slots, the templates that MenuTemplateHandler tracks
 * and the saved JSON file. JUnit makes a new instance for each test, so each test also gets a new
 * TestServer. Templates made with create are tracked by the handler, while the redirect test edits
 * a ListTemplate that it never tracks.
 */
package net.veldetia.api.menu.template

import net.veldetia.api.*
import net.veldetia.api.menu.Menu
import net.veldetia.api.menu.template.button.*
import net.veldetia.api.menu.template.defaults.StaticMenuTemplate
import net.veldetia.api.menu.template.menu.*
import org.bukkit.ChatColor
import org.bukkit.Material.*
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.ClickType.*
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.File

class TemplateEditorTest {
    private val test = TestServer()

    private fun CraftPlayer.click(slot: Int, type: ClickType = LEFT) = test.server.click(this, slot, type)

    /**
     * Each answer is followed by one tick before the caller's next click or check.
     */
    private fun CraftPlayer.answer(text: String) = test.server.chat(this, text).also { test.tick() }

    /**
     * Opens the editor, clicks slots 2 and 0, and answers the ID prompt. On success the editor
     * comes back with the new template at slot 18. A refused ID leaves no menu open.
     */
    private fun CraftPlayer.create(id: String) {
        performCommand("cubed menu-template editor")
        click(2)
        click(0)
        answer(id)
    }

    private fun CraftPlayer.top() = openInventory.topInventory

    /**
     * MenuTemplateHandler keeps templates from one test to the next, so without this an ID such as
     * taken would clash with a later test.
     */
    @AfterEach
    fun forget() = MenuTemplateHandler.getTemplates().forEach(MenuTemplateHandler::forgetTemplate)

    @Test
    fun `the editor opens for operators only`() {
        val ada = test.join("Ada", true)
        val bob = test.join("Bob")
        ada.performCommand("cubed menu-template editor")
        bob.performCommand("cubed menu-template editor")

        assertEquals("Menu Template Editor", ada.title())
        assertNull(Menu.currentlyOpenedMenus[bob.uniqueId])
        assertEquals(listOf("${ChatColor.RED}You do not have permission to use this command."), bob.messages())
    }

    @Test
    fun `a template is created with an ID typed in chat`() {
        val cara = test.join("Cara", true)
        // Sixteen_Chars-16 has exactly 16 characters, mixing letters, digits, an underscore and a
        // hyphen, which puts it right on the limits the next test goes past.
        cara.create("Sixteen_Chars-16")

        assertEquals("Menu Template Editor", cara.title())
        assertEquals("${ChatColor.YELLOW}Sixteen_Chars-16", cara.top().getItem(18).itemMeta.displayName)
    }

    @Test
    fun `an ID that is taken, too long or off the pattern is refused`() {
        val dan = test.join("Dan", true)
        // Only the first create succeeds. TAKEN clashes with taken although the case differs,
        // Seventeen_Chars-1 has 17 characters, and no spaces contains a space.
        for (id in listOf("taken", "TAKEN", "Seventeen_Chars-1", "no spaces")) dan.create(id)

        assertEquals(listOf("taken"), MenuTemplateHandler.getTemplates().map { it.id })
        assertNull(Menu.currentlyOpenedMenus[dan.uniqueId])
        for (refusal in listOf("already exists", "at most 16 characters", "not allowed")) {
            assertTrue(dan.messages().any { refusal in it }, refusal)
        }
    }

    @Test
    fun `a template is deleted only when the deletion is confirmed`() {
        val eve = test.join("Eve", true)
        eve.create("doomed")
        // A right click on the template's slot asks for confirmation. Slot 6 backs out; after the
        // editor is reopened, slot 2 deletes.
        eve.click(18, RIGHT)
        assertEquals("Are you sure?", eve.title())
        eve.click(6)
        assertNotNull(MenuTemplateHandler.findTemplate("doomed"))

        eve.performCommand("cubed menu-template editor")
        eve.click(18, RIGHT)
        eve.click(2)
        assertNull(MenuTemplateHandler.findTemplate("doomed"))
        assertEquals("Menu Template Editor", eve.title())
        assertNull(eve.top().getItem(18))
        // The file check shows that the deletion is written to disk at once, not only removed from
        // memory.
        assertFalse("doomed" in File(test.plugin.dataFolder, "menu-templates.json").readText())
    }

    @Test
    fun `the layout editor paints, removes and copies buttons, and a close goes back to the editor`() {
        val fin = test.join("Fin", true)
        fin.create("painted")
        fin.click(18)
        assertEquals("Editing Template - painted", fin.title())
        val bound = MenuTemplateHandler.findTemplate("painted")!!.boundButtons

        fin.click(0, SHIFT_LEFT)
        test.server.hold(fin, ItemStack(DIAMOND))
        fin.click(4)
        test.server.hold(fin, ItemStack(EMERALD, 2))
        test.server.drag(fin, 5, 6)
        // A drag that touches a bound slot is refused as a whole.
        test.server.hold(fin, ItemStack(IRON_INGOT, 2))
        // Slot 6 is already bound, so the iron lands in neither slot. That is why slot 7 is
        // missing from the keys below.
        test.server.drag(fin, 6, 7)
        test.tick()
        assertTrue(bound[0] is TemplatePlaceholderButton)
        assertEquals(setOf(0, 4, 5, 6), bound.keys)
        assertEquals(listOf(SKULL_ITEM, DIAMOND, EMERALD), listOf(0, 4, 5).map { fin.top().getItem(it).type })
        assertTrue(fin.top().getItem(4).itemMeta.lore.any { "edit actions" in it })

        // A shift-right click removes the emerald at slot 5. A middle click on slot 4 puts a
        // diamond in Fin's inventory, and slot 4 stays bound.
        fin.click(5, SHIFT_RIGHT)
        fin.click(4, MIDDLE)
        assertEquals(setOf(0, 4, 6), bound.keys)
        assertNull(fin.top().getItem(5))
        assertTrue(fin.inventory.contents.any { it?.type == DIAMOND })
        // Reloading from the file gives the same keys, so the removal was saved and not only
        // applied to the open layout.
        MenuTemplateHandler.initialLoad()
        assertEquals(setOf(0, 4, 6), MenuTemplateHandler.findTemplate("painted")!!.boundButtons.keys)

        test.server.closeByClient(fin)
        test.tick()
        assertEquals("Menu Template Editor", fin.title())
    }

    @Test
    fun `a button's commands are edited in the text editor and run on click`() {
        val gus = test.join("Gus", true)
        val template = StaticMenuTemplate("acts").also(MenuTemplateHandler::trackTemplate)
        EditTemplateLayoutMenu(template).openMenu(gus)
        test.server.hold(gus, ItemStack(DIAMOND))
        gus.click(4)
        test.tick()
        gus.click(4, SHIFT_LEFT)
        assertEquals("Edit Button Actions", gus.title())
        // Closing the actions editor goes back to this template's layout, just as closing the
        // layout goes back to the editor.
        test.server.closeByClient(gus)
        test.tick()
        assertEquals("Editing Template - acts", gus.title())

        gus.click(4, SHIFT_LEFT)
        gus.click(1)
        // Both lines are added first. After the steps at slot 9 and the answer, the final preview
        // shows neither help text nor an Unknown-command message, so only the view command is left
        // to run.
        for (line in listOf("cubed", "bogus")) {
            gus.click(3)
            gus.answer(line)
        }
        gus.click(9, RIGHT)
        gus.click(9)
        gus.answer("cubed menu-template view acts")
        gus.click(5)
        test.tick()
        assertEquals("Editing Template - acts", gus.title())
        gus.click(4, SHIFT_LEFT)
        gus.click(0)
        assertEquals("Pick Redirect Destination", gus.title())
        // The picker is empty for a StaticMenuTemplate. For ListTemplate, in the next test, its
        // single destination appears at slot 0.
        assertTrue(gus.top().contents.all { it == null })

        TemplateMenu(template).openMenu(gus)
        gus.click(4)
        assertEquals("Preview of acts", gus.title())
        assertTrue(gus.messages().none { "/cubed" in it || "Unknown" in it })
    }

    @Test
    fun `a picked redirect takes the place of the button's commands`() {
        val hal = test.join("Hal", true)
        val template = ListTemplate("redirected")
        template.boundButtons[4] = BasicTemplateButton(ItemStack(DIAMOND)).runs("cubed")
        EditTemplateLayoutMenu(template).openMenu(hal)
        hal.click(4, SHIFT_LEFT)
        hal.click(0)
        assertEquals("${ChatColor.YELLOW}Log", hal.top().getItem(0).itemMeta.displayName)
        hal.click(0)
        assertEquals("Edit Button Actions", hal.title())

        TemplateMenu(template).openMenu(hal)
        hal.click(4)
        // The redirect's openMenu ran and cubed sent no help text, so the picked redirect runs in
        // place of the button's commands.
        assertEquals(listOf("redirect"), template.calls)
        assertEquals(listOf<String>(), hal.messages())
    }

    @Test
    fun `one pick of a button type places one button, and it is saved`() {
        val ivy = test.join("Ivy", true)
        val template = ListTemplate("picked").also(MenuTemplateHandler::trackTemplate)
        val layout = EditTemplateLayoutMenu(template)
        layout.openMenu(ivy)
        ivy.click(0, SHIFT_LEFT)
        ivy.click(1)
        // Picking a type puts a chest on the cursor. The click on slot 0 then places a Beacon
        // button and saves it.
        assertEquals(CHEST, ivy.openInventory.cursor.type)
        ivy.click(0)
        assertTrue("BEACON" in File(test.plugin.dataFolder, "menu-templates.json").readText())

        layout.openMenu(ivy)
        // Reopening the layout clears the cursor, and the next click binds nothing new, so one
        // pick places exactly one button.
        assertNull(ivy.openInventory.cursor)
        ivy.click(1)
        assertEquals(setOf(0), template.boundButtons.keys)
    }
}
