// Stand-in for Bukkit's PluginCommand: a command from a plugin.yml, run by its executor; when that answers
// false, the sender gets the usage line.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit's, an unset executor refuses instead of falling back to the plugin's onCommand,
 * and errors are messaged, not thrown.
 */
public class PluginCommand extends Command {
    private final String usage;
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin owner) {
        super(name);
        this.usage = usage;
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !owner.isEnabled()) {
            sender.sendMessage("O comando " + label + " nao pode ser usado: o plugin " + owner.getName() + " esta desativado");
            return false;
        }
        boolean ok;
        try {
            ok = executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("Ocorreu um erro interno ao executar o comando");
            return false;
        }
        if (!ok && usage != null) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return ok;
    }
}
