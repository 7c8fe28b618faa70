/*
 * Uses the BARRIER material where the server's Material enum has it, otherwise REDSTONE.
 */
package net.veldetia.api.menu.protocol

import net.veldetia.api.util.Reflection
import org.bukkit.Material

object MenuCompatibility {

    private val BARRIER: Material? = Reflection.getEnum(Material::class.java, "BARRIER") as Material?

    @JvmStatic
    fun getBarrierOrReplacement(): Material {
        return BARRIER ?: Material.REDSTONE
    }

}
