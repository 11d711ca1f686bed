// Stand-in for Vault's Economy service: balances by player name.
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String player);

    void withdrawPlayer(String player, double amount);

    void depositPlayer(String player, double amount);
}
