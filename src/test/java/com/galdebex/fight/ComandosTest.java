/*
 * Tests each /fight subcommand on a fresh test server built by ServidorBase, sending commands as
 * an ordinary player, the op Admin or the console. Results are read from the last message a sender
 * got, from config.yml and kit.yml on disk, or from a player's x coordinate, which config sets to
 * 1 through 5 for lobby, pos1, pos2, camarote and saida. Most tests call comeca first, which
 * rewrites config and starts a new server. They then advance time with ticks, so the joining phase
 * ends and the first fight begins before the later checks.
 */
package com.galdebex.fight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import net.milkbowl.vault.Vault;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ComandosTest extends ServidorBase {

    @Test
    void setsGuardamOLugarNaConfig() throws Exception {
        comeca();
        // Yaw 90 and pitch 10 are set so every saved place is the same known location, which is
        // serialized as world;x;y;z;yaw;pitch with doubles.
        admin.teleport(new Location(server.getWorld("world"), 7, 65, 8, 90, 10), TeleportCause.COMMAND);
        String[] lugares = {"Lobby", "Pos1", "Pos2", "Camarote", "Saida"};
        for (String lugar : lugares) {
            // Each subcommand is "set" plus the lowercased place, for example "fight setcamarote".
            cmd(admin, "fight set" + lugar.toLowerCase());
        }
        // The file is read from disk, so the assertion passes only if each set command saved the
        // config and did not just change it in memory.
        YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(pasta, "plugins/Fight/config.yml"));
        for (String lugar : lugares) {
            assertEquals("world;7.0;65.0;8.0;90.0;10.0", c.getString("Lugares." + lugar));
        }
        // jogador grants only keestfight.normal and not op, so a set command must be refused.
        Player steve = jogador("Steve");
        cmd(steve, "fight setsaida");
        assertEquals("[Fight] Voce nao tem permissao!", ultima(steve));
    }

    @Test
    void kitVaiParaOsLutadoresMesmoDepoisDeReiniciar() throws Exception {
        comeca();
        // The console's give puts the sword in the first free slot, which is slot 0 of Admin's
        // empty inventory.
        cmd(console, "give Admin diamond_sword");
        admin.getInventory().setItem(39, new ItemStack("DIAMOND_HELMET", 1));
        // setarkit takes the items out of Admin's inventory, as the two null checks show,
        // including the armor slot 39.
        cmd(admin, "fight setarkit");
        assertNull(admin.getInventory().getItem(0));
        assertNull(admin.getInventory().getItem(39));
        assertTrue(new String(Files.readAllBytes(new File(pasta, "plugins/Fight/kit.yml").toPath())).contains("DIAMOND_SWORD"));
        // inicia builds a new server in the same folder without calling config, so the fighters'
        // kit can only come from the saved kit.yml.
        inicia();
        luta(2);
        // Both fighters get the whole kit: the sword in slot 0 for player1 and the helmet in armor
        // slot 39 for player2.
        assertEquals("DIAMOND_SWORD x1", String.valueOf(fight.player1.getInventory().getItem(0)));
        assertEquals("DIAMOND_HELMET x1", String.valueOf(fight.player2.getInventory().getItem(39)));
    }

    @Test
    void iniciarRecusaSemLugarEAnunciaAsVezesConfiguradas() throws Exception {
        // Setting Lugares.Saida to null removes the key from the YAML, so the exit place is
        // undefined.
        comeca("Lugares.Saida", null);
        cmd(admin, "fight iniciar");
        assertEquals("[Fight] A saida do evento nao foi definida!", ultima(admin));
        // With Repetir set to 2, the announcement should go out twice, one second apart, as config
        // sets the spacing.
        comeca("MensagensMultiLinhas.Repetir", 2);
        cmd(console, "fight iniciar");
        ticks(22);
        // Exactly two announcement lines are counted, matching Repetir 2.
        assertEquals(2, console.messages.stream().filter(m -> m.contains("Use /fight entrar")).count());
        assertTrue(viu(console, "Faltam 2 segundos") && viu(console, "Faltam 1 segundos"));
        // The console started the event, so Admin's start is refused too: the running state does
        // not depend on the sender.
        cmd(admin, "fight iniciar");
        assertEquals("[Fight] O evento Fight ja foi iniciado!", ultima(admin));
    }

    @Test
    void entrarLevaAoLobbyEAvisaOsOutros() throws Exception {
        comeca();
        Player a = jogador("A");
        Player b = jogador("B");
        cmd(a, "fight entrar");
        // Joining before iniciar is refused.
        assertEquals("[Fight] O evento Fight nao esta acontecendo!", ultima(a));
        cmd(console, "fight iniciar");
        cmd(a, "fight entrar");
        cmd(b, "fight entrar");
        assertEquals(LOBBY, x(a));
        // A also sees B's join, with the count first, which drops to 1 when a player leaves in
        // sairLevaASaidaEAvisaOsOutros.
        assertTrue(viu(a, "Voce entrou no evento Fight!") && viu(a, "B entrou no evento! (2/20)"));
        cmd(a, "fight entrar");
        assertEquals("[Fight] Voce ja esta participando do evento!", ultima(a));
        // With the single repeat that config sets, 22 ticks ends the joining phase, so later joins
        // are refused as fights already started.
        ticks(22);
        Player c = jogador("C");
        cmd(c, "fight entrar");
        assertEquals("[Fight] As lutas ja comecaram, nao e possivel entrar!", ultima(c));
        // x = 0 is where players arrive, so C was not moved.
        assertEquals(0, x(c));
    }

    @Test
    void entrarPedeInventarioVazioDinheiroEVaga() throws Exception {
        // config runs before the server starts, turning on paid entry and capping the event at one
        // player.
        config("Configurar.PagarParaParticipar", true, "Configurar.MaximoJogadores", 1);
        Vault vault = new Vault();
        // The Vault plugin is enabled before Fight so its Economy service is registered when Fight
        // enables.
        inicia(vault);
        cmd(console, "fight iniciar");
        Player a = jogador("A");
        Player b = jogador("B");
        Player c = jogador("C");
        // Slot 0 is in the main inventory and 38 is an armor slot. Each one alone blocks entry,
        // and it is cleared again so the next pass tests only one slot.
        for (int slot : new int[] {0, 38}) {
            a.getInventory().setItem(slot, new ItemStack("DIRT", 1));
            cmd(a, "fight entrar");
            assertEquals("[Fight] Esvazie seu inventario e sua armadura para entrar!", ultima(a));
            a.getInventory().setItem(slot, null);
        }
        cmd(a, "fight entrar");
        // With a balance of 0, A is refused and told the price of 100.0.
        assertEquals("[Fight] Voce precisa de 100.0 para participar!", ultima(a));
        for (String nome : new String[] {"A", "B", "C"}) {
            vault.depositPlayer(nome, 150);
        }
        cmd(a, "fight entrar");
        // 150 deposited minus the 100 entry fee leaves 50.
        assertEquals(50, vault.getBalance("A"));
        assertEquals(LOBBY, x(a));
        cmd(b, "fight entrar");
        // A already fills the limit of 1, so B is refused and not charged, keeping all 150.
        assertEquals("[Fight] O evento esta lotado!", ultima(b));
        assertEquals(150, vault.getBalance("B"));
        assertEquals(0, x(b));
        // keestfight.joinfull lets C join past the limit, but C still pays the fee: 150 − 100 =
        // 50.
        c.addPermission("keestfight.joinfull");
        cmd(c, "fight entrar");
        assertTrue(viu(c, "O evento esta lotado, mas voce pode entrar."));
        assertEquals(50, vault.getBalance("C"));
        assertEquals(LOBBY, x(c));
    }

    @Test
    void sairLevaASaidaEAvisaOsOutros() throws Exception {
        comeca();
        Player a = jogador("A");
        Player b = jogador("B");
        // Leaving before the event starts is refused.
        cmd(a, "fight sair");
        assertEquals("[Fight] O evento Fight nao esta acontecendo!", ultima(a));
        cmd(console, "fight iniciar");
        cmd(a, "fight entrar");
        cmd(b, "fight entrar");
        cmd(a, "fight sair");
        assertEquals(SAIDA, x(a));
        // B sees A leave, and the count drops from 2 to 1.
        assertTrue(viu(b, "A saiu do evento! (1/20)"));
        cmd(a, "fight sair");
        assertEquals("[Fight] Voce nao esta participando do evento!", ultima(a));

        // A new server and config give a clean event for the fight case.
        comeca();
        luta(2);
        cmd(fight.player1, "fight sair");
        assertEquals("[Fight] Voce nao pode sair durante uma luta!", ultima(fight.player1));
        // A fighter who tries to leave stays at POS1.
        assertEquals(POS1, x(fight.player1));
    }

    @Test
    void camaroteSoDuranteAsLutas() throws Exception {
        comeca();
        Player s = jogador("S");
        cmd(console, "fight iniciar");
        cmd(s, "fight camarote");
        // The spectator box is refused while announcements are still running.
        assertEquals("[Fight] O evento ainda esta iniciando!", ultima(s));
        Player[] ps = entram(2);
        // Two players have joined, so these ticks end the joining phase and the fights begin.
        ticks(22);
        cmd(s, "fight camarote");
        assertEquals(CAMAROTE, x(s));
        cmd(s, "fight camarote");
        assertEquals("[Fight] Voce ja esta no camarote!", ultima(s));
        cmd(ps[0], "fight camarote");
        // A participant cannot enter the spectator box.
        assertEquals("[Fight] Voce esta participando do evento!", ultima(ps[0]));
        cmd(s, "fight camarotesair");
        // Leaving the box sends the spectator to the exit, not back to the lobby.
        assertEquals(SAIDA, x(s));
        cmd(s, "fight camarotesair");
        assertEquals("[Fight] Voce nao esta no camarote!", ultima(s));
    }

    @Test
    void statusContaOsJogadores() throws Exception {
        comeca();
        Player s = jogador("S");
        cmd(s, "fight status");
        assertEquals("[Fight] O evento Fight nao esta acontecendo!", ultima(s));
        cmd(console, "fight iniciar");
        entram(2);
        cmd(s, "fight status");
        // Only the two who joined are counted; S, who only ran status, is not.
        assertEquals("[Fight] Jogadores no evento: 2", ultima(s));
    }

    @Test
    void kickTiraQuemEsperaERecusaOsOutros() throws Exception {
        comeca();
        cmd(admin, "fight kick L1");
        assertEquals("[Fight] O evento Fight nao esta acontecendo!", ultima(admin));
        cmd(console, "fight iniciar");
        Player[] ps = entram(3);
        // A kick with no name is refused before any lookup.
        cmd(admin, "fight kick");
        assertEquals("[Fight] Voce nao especificou um jogador!", ultima(admin));
        cmd(admin, "fight kick Admin");
        assertEquals("[Fight] Este jogador nao esta no evento", ultima(admin));
        // L1 is still waiting in the lobby, since no fight has begun, so the kick succeeds.
        cmd(admin, "fight kick L1");
        assertEquals(SAIDA, x(ps[0]));
        assertTrue(viu(ps[0], "Voce foi expulso do evento por Admin") && viu(ps[1], "O jogador L1 foi expulso do evento por Admin!"));
        // After L1's kick, L2 and L3 remain; 82 ticks is what luta waits for the first fight to
        // start, so player1 is fighting.
        ticks(82);
        cmd(admin, "fight kick " + fight.player1.getName());
        assertEquals("[Fight] Este jogador esta numa luta, aguarde!", ultima(admin));
    }

    @Test
    void stoparCancelaTudo() throws Exception {
        comeca();
        cmd(admin, "fight stopar");
        assertEquals("[Fight] O evento nao foi iniciado para para-lo!", ultima(admin));
        Player[] ps = luta(3);
        Player s = jogador("S");
        cmd(s, "fight camarote");
        // This puts an item into the fighter's inventory, so the null check at the end shows the
        // stop clears it.
        cmd(console, "give " + fight.player1.getName() + " dirt");
        // The fighter is held in a local so the final check does not depend on fight.player1 after
        // the stop.
        Player lutador = fight.player1;
        cmd(console, "fight stopar");
        assertTrue(viu(console, "O evento foi cancelado por um administrador."));
        // All three participants and the spectator end at the exit.
        for (Player p : new Player[] {ps[0], ps[1], ps[2], s}) {
            assertEquals(SAIDA, x(p));
        }
        assertNull(lutador.getInventory().getItem(0));
        // If no console message is added over 200 ticks, the stop left no announcement or fight
        // timer running.
        int antes = console.messages.size();
        ticks(200);
        assertEquals(antes, console.messages.size());
    }
}
