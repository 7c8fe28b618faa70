/*
 * Tests the plug-in's shared Gson instance. Items, locations, vectors and ids must come back from
 * a round trip equal to the original and of the same class. A menu template whose type field names
 * a class that is not a menu template must be refused with a JsonParseException.
 */
package net.veldetia.api.json

import com.google.gson.JsonParseException
import net.veldetia.api.TestServer
import net.veldetia.api.json.serializers.Serializers
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.util.bukkit.ItemUtils
import org.bukkit.*
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack
import org.bukkit.util.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class SerializersTest {
    /**
     * Built only to start a server; the world lookup and the item metas below need one running.
     */
    init {
        TestServer()
    }

    @Test
    fun `items, places, vectors and ids come back from JSON as they were`() {
        val wool = ItemStack(Material.WOOL, 3, 14)
        wool.itemMeta = wool.itemMeta.apply { displayName = "§cRed"; lore = listOf("a", "b") }
        wool.addUnsafeEnchantment(Enchantment.DURABILITY, 2)
        val head = ItemUtils.applySkullTexture(ItemStack(Material.SKULL_ITEM, 1, 3), "c2tpbg==")
        // A location with a null world and a BlockVector, a subclass of Vector, check that the
        // exact class survives as well as the fields.
        for (value in listOf(wool, head, ItemStack(Material.STONE), Location(Bukkit.getWorld("world"), 1.5, 64.0, -2.0, 90f, 10f),
                Location(null, 1.0, 2.0, 3.0), Vector(1.5, 2.0, 3.0), BlockVector(4, 5, 6), UUID.randomUUID())) {
            val back = Serializers.gson.fromJson(Serializers.gson.toJson(value), value.javaClass)
            assertEquals(value, back)
            assertEquals(value.javaClass, back.javaClass)
        }
    }

    @Test
    fun `a template naming an unknown class or one of another type is refused`() {
        // String and the button template class exist but are not menu templates; no.such.Type does
        // not exist at all.
        for (type in listOf("java.lang.String", "no.such.Type", "net.veldetia.api.menu.template.button.BasicTemplateButton"))
            assertThrows(JsonParseException::class.java) {
                Serializers.gson.fromJson("""{"type":"$type","properties":{}}""", MenuTemplate::class.java)
            }
    }
}
