/*
 * Converts items to flat JSON objects and back. serialize always writes material, amount and data
 * value, then adds name, lore, head texture and enchantments only when present; deserialize
 * rebuilds the item from the same keys and skips any optional one that is absent. The texture is
 * read out of the skull meta's private profile field and written back through
 * ItemUtils.applySkullTexture.
 */
package net.veldetia.api.json.serialize

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.mojang.authlib.GameProfile
import net.veldetia.api.util.bukkit.ItemUtils
import net.veldetia.api.util.nms.NMSHelper
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta
import java.lang.reflect.Type

/**
 * An item as plain JSON: material, amount, data value, display name, lore, enchantments and a
 * head's skin texture.
 */
class ItemStackAdapter : JsonSerializer<ItemStack>, JsonDeserializer<ItemStack> {

    override fun serialize(src: ItemStack, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        json.addProperty("type", src.type.name)
        json.addProperty("amount", src.amount)
        // The durability doubles as the data value, such as a dye colour or head type, and is read
        // back as a short.
        json.addProperty("data", src.durability)
        if (src.hasItemMeta()) {
            val meta = src.itemMeta
            if (meta.hasDisplayName()) json.addProperty("name", meta.displayName)
            if (meta.hasLore()) json.add("lore", JsonArray().apply { meta.lore.forEach { add(it) } })
            if (meta is SkullMeta) {
                // The texture sits in the meta's private profile, where ItemUtils.applySkullTexture put it.
                val profile = meta.javaClass.getDeclaredField("profile").apply { isAccessible = true }.get(meta) as GameProfile?
                profile?.let { NMSHelper.getTexturesProperty(it) }?.let { json.addProperty("texture", it.value) }
            }
        }
        // Enchantments are keyed by their name, which Enchantment.getByName reads back on load.
        if (src.enchantments.isNotEmpty()) {
            json.add("enchantments", JsonObject().apply { src.enchantments.forEach { (enchantment, level) -> addProperty(enchantment.name, level) } })
        }
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ItemStack {
        val source = json.asJsonObject
        // type, amount and data must all be present; Material.valueOf throws on a name that is not
        // a material.
        val item = ItemStack(Material.valueOf(source["type"].asString), source["amount"].asInt, source["data"].asShort)
        // Meta is fetched and set back only when a name or lore exists, so a plain item is left
        // without meta changes.
        if (source.has("name") || source.has("lore")) {
            val meta = item.itemMeta
            source["name"]?.let { meta.displayName = it.asString }
            source["lore"]?.let { lore -> meta.lore = lore.asJsonArray.map { it.asString } }
            item.itemMeta = meta
        }
        // serialize writes this key only for skull meta, so only heads reach applySkullTexture.
        source["texture"]?.let { ItemUtils.applySkullTexture(item, it.asString) }
        // addUnsafeEnchantment applies each level as stored, without the usual level cap or item
        // check.
        source["enchantments"]?.asJsonObject?.entrySet()?.forEach { (name, level) ->
            item.addUnsafeEnchantment(Enchantment.getByName(name), level.asInt)
        }
        return item
    }
}
