// Stand-in for Vault's net.milkbowl.vault.economy.Economy: whatever economy plug-in registers it as a service.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);
}
