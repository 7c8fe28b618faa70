/*
 * Checks that menu templates survive a server restart through the menu-templates.json file in the
 * plugin's data folder. The first test writes that file by hand before the TestServer starts, so
 * only loading on enable is tested. The second builds a template in the in-game editor, stops the
 * server, empties MenuTemplateHandler and starts a new TestServer on the same folder. Both tests
 * reach the template only through the view command, so a pass needs loading, the command and the
 * preview to work together.
 */
package net.veldetia.api.menu.template

import net.veldetia.api.TestServer
import net.veldetia.api.messages
import net.veldetia.api.menu.template.menu.TemplateMenu
import net.veldetia.api.title
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

class PersistenceTest {

    @Test
    fun `enable loads the saved templates and answers the commands`() {
        // Each test gets its own temporary server root, so no file from another run is read.
        val folder = Files.createTempDirectory("server").toFile()
        File(folder, "plugins/API").mkdirs()
        // Each stored entry names the template class under type and its fields under properties.
        // An empty boundButtons map is enough for the view command to open the template.
        File(folder, "plugins/API/menu-templates.json").writeText(
            """[{"type":"net.veldetia.api.menu.template.defaults.StaticMenuTemplate","properties":{"id":"stored","name":"stored","boundButtons":{}}}]"""
        )
        val test = TestServer(folder)
        val alice = test.join("Alice", true)

        alice.performCommand("cubed menu-template view stored")

        assertEquals("Preview of stored", alice.title())
    }

    @Test
    fun `a template made in game comes back after a restart`() {
        val folder = Files.createTempDirectory("server").toFile()
        var test = TestServer(folder)
        var alice = test.join("Alice", true)
        alice.performCommand("cubed menu-template editor")
        // Slots 2 and 0 followed by the chat answer create the template, the same steps as the
        // create helper in TemplateEditorTest.
        test.server.click(alice, 2, ClickType.LEFT)
        test.server.click(alice, 0, ClickType.LEFT)
        test.server.chat(alice, "shop")
        test.tick()
        test.server.click(alice, 18, ClickType.LEFT)
        test.server.click(alice, 0, ClickType.SHIFT_LEFT)
        val sword = ItemStack(Material.DIAMOND_SWORD)
        sword.itemMeta = sword.itemMeta.apply { displayName = "${ChatColor.AQUA}Shiny" }
        // addUnsafeEnchantment skips Bukkit's checks on level and item type. The name, its colour
        // and the level are all compared after the restart.
        sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5)
        test.server.hold(alice, sword)
        test.server.click(alice, 4, ClickType.LEFT)
        test.tick()
        test.server.click(alice, 4, ClickType.SHIFT_LEFT)
        test.server.click(alice, 1, ClickType.LEFT)
        for (command in listOf("cubed", "cubed menu-template view shop")) {
            test.server.click(alice, 3, ClickType.LEFT)
            test.server.chat(alice, command)
            test.tick()
        }
        test.server.click(alice, 5, ClickType.LEFT)
        test.server.stop()
        // A new JVM would start with no templates in memory.
        MenuTemplateHandler.getTemplates().forEach(MenuTemplateHandler::forgetTemplate)

        // This is the same folder on a fresh server, so anything found now was read back from the
        // saved file.
        test = TestServer(folder)
        alice = test.join("Alice", true)
        alice.performCommand("cubed menu-template view shop")
        val icon = alice.openInventory.topInventory.getItem(4)
        assertEquals(Material.DIAMOND_SWORD, icon.type)
        assertEquals("${ChatColor.AQUA}Shiny", icon.itemMeta.displayName)
        assertEquals(mapOf(Enchantment.DAMAGE_ALL to 5), icon.enchantments)

        val template = MenuTemplateHandler.findTemplate("shop")!!
        assertTrue(template.boundButtons[0] is net.veldetia.api.menu.template.button.TemplatePlaceholderButton)
        TemplateMenu(template).openMenu(alice)
        test.server.click(alice, 4, ClickType.LEFT)
        // The help text from cubed and the preview title from the second command together show
        // that both saved commands ran.
        assertTrue(alice.messages().any { it.contains("/cubed menu-template editor") })
        assertEquals("Preview of shop", alice.title())
    }
}
