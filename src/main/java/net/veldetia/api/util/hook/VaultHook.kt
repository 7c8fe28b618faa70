/*
 * Gives lazy, cached access to Vault's Economy and Permission services. Each use method first runs
 * its setup routine, which looks the service up at most once. If that lookup fails, the field
 * stays null and every later call throws IllegalStateException without retrying. The callback runs
 * with the provider as its receiver, and getBalance is a shortcut built on the economy path.
 */
package net.veldetia.api.util.hook

import net.milkbowl.vault.economy.Economy
import net.milkbowl.vault.permission.Permission
import org.bukkit.Bukkit
import java.util.UUID

object VaultHook {

    private var economy: Economy? = null
    private var attemptedEconomyHook: Boolean = false
    private var permissions: Permission? = null
    private var attemptedPermissionsHook: Boolean = false

    // Use methods
    @JvmStatic
    fun <T> useEconomy(lambda: Economy.() -> T): T {
        // useEconomy and useEconomyAndReturn run identical steps, and both return the lambda's
        // result.
        this.setupEconomy()
        if (this.economy == null) {
            throw IllegalStateException("Failed to hook into VaultAPI economy")
        }
        return lambda(this.economy!!)
    }

    @JvmStatic
    fun <T> useEconomyAndReturn(lambda: Economy.() -> T): T {
        this.setupEconomy()
        if (this.economy == null) {
            throw IllegalStateException("Failed to hook into VaultAPI economy")
        }
        return lambda(this.economy!!)
    }

    @JvmStatic
    fun usePermissions(lambda: Permission.() -> Unit) {
        this.setupPermissions()
        if (this.permissions == null) {
            throw IllegalStateException("Failed to hook into VaultAPI permissions")
        }
        lambda(this.permissions!!)
    }

    @JvmStatic
    fun <T> usePermissionsAndReturn(lambda: Permission.() -> T): T {
        this.setupPermissions()
        if (this.permissions == null) {
            throw IllegalStateException("Failed to hook into VaultAPI permissions")
        }
        return lambda(this.permissions!!)
    }

    @JvmStatic
    fun getBalance(uuid: UUID): Double {
        // Looks the player up by UUID through getOfflinePlayer, so balances can be read for
        // players who are not online.
        return useEconomyAndReturn { getBalance(Bukkit.getOfflinePlayer(uuid)) }
    }

    // Only one hook attempt is made; failures leave the field null
    private fun setupEconomy() {
        // The attempt flag is set before the lookup, so a missing Vault plugin or provider is
        // never retried by this object.
        if (this.economy == null && !this.attemptedEconomyHook) {
            this.attemptedEconomyHook = true
            try {
                if (Bukkit.getServer().pluginManager.getPlugin("Vault") == null) {
                    throw IllegalStateException("Vault is not enabled!")
                }

                // getRegistration yields null when no provider is registered. The elvis turns that
                // into an exception, which the empty catch swallows, leaving economy null.
                val rsp = Bukkit.getServer().servicesManager.getRegistration(Economy::class.java)
                        ?: throw IllegalStateException("No plugin has registered an Economy service with Vault!")

                this.economy = rsp.provider
            } catch (e: Exception) {
            }
        }
    }

    private fun setupPermissions() {
        if (this.permissions == null && !this.attemptedPermissionsHook) {
            this.attemptedPermissionsHook = true
            try {
                if (Bukkit.getServer().pluginManager.getPlugin("Vault") == null) {
                    throw IllegalStateException("Vault is not enabled!")
                }

                val rsp = Bukkit.getServer().servicesManager.getRegistration(Permission::class.java)
                        ?: throw IllegalStateException("No plugin has registered an Economy service with Vault!")

                this.permissions = rsp.provider
            } catch (e: Exception) {
            }
        }
    }

}
