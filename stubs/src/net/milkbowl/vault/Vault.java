// Stand-in for the Vault plugin: registers an in-memory Economy and logs every change of a balance.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this);
    }

    @Override
    public double getBalance(String player) {
        return balances.getOrDefault(player.toLowerCase(), 0.0);
    }

    @Override
    public void withdrawPlayer(String player, double amount) {
        // Withdrawal never fails here and can leave a balance below zero; Vault's withdrawPlayer
        // returns a response that can report failure.
        depositPlayer(player, -amount);
    }

    @Override
    public void depositPlayer(String player, double amount) {
        balances.put(player.toLowerCase(), getBalance(player) + amount);
        System.out.println("[Vault] " + player + ": " + (amount < 0 ? "" : "+") + amount + ", saldo " + getBalance(player));
    }
}
