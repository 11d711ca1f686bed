/*
 * Plays whole events on the test server through ServidorBase. Players join, fights start on their
 * own after ticks, and deaths, server quits, hits, item drops and chat lines are sent as events,
 * with the plugin's effect checked on each. fight.player1 and fight.player2 name the current
 * fighters, and fora picks the waiting participant. Results are checked through player positions,
 * messages, inventories, the Vault balance and config.yml on disk.
 */
package com.galdebex.fight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.devpaulo.legendchat.api.Legendchat;
import com.p000ison.dev.simpleclans2.SimpleClans2;
import java.io.File;
import net.milkbowl.vault.Vault;
import net.sacredlabyrinth.phaed.simpleclans.ClanManager;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class EventoTest extends ServidorBase {

    @Test
    void eventoVaiAteOUltimoEPremiaOVencedor() throws Exception {
        // Money prizes are turned on, and Vault is enabled before Fight so the prize can be paid.
        config("Configurar.AtivarMoney", true);
        Vault vault = new Vault();
        inicia(vault);
        cmd(console, "fight iniciar");
        Player[] ps = entram(3);
        for (Player p : ps) {
            // Food is lowered so the check after the fight starts shows fighters are fed back to
            // 20.
            p.setFoodLevel(5);
        }
        // 82 ticks locks the event with all three and starts the first fight.
        ticks(82);
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        assertTrue(viu(console, "O evento foi trancado com 3 jogadores!") && viu(p1, p1.getName() + " VS " + p2.getName() + "!"));
        assertEquals(POS1, x(p1));
        assertEquals(POS2, x(p2));
        // These are the exact effects and the order in which the test server lists them after the
        // fight starts.
        assertEquals("[BLINDNESS(40,10), SLOW(40,10), HEAL(20,200)]", p1.getActivePotionEffects().toString());
        assertEquals(20, p2.getFoodLevel());
        // p1 kills p2, so p2 is out and p1 goes back to wait.
        morte(p2, p1);
        ticks(20);
        assertEquals(LOBBY, x(p1));
        // The extra 40 ticks let the next fight start between p1 and the third player.
        ticks(40);
        Player q1 = fight.player1;
        Player q2 = fight.player2;
        // The loser p2 is not picked again, and the new player1 is at POS1.
        assertTrue(q1 != p2 && q2 != p2 && x(q1) == POS1);
        // q1 beats the last other player, leaving q1 as the winner of the event.
        morte(q2, q1);
        ticks(2);
        assertTrue(viu(console, q1.getName() + " venceu o evento Fight!"));
        assertEquals(SAIDA, x(q1));
        // The prize puts five diamonds in slot 0 of the winner's inventory.
        assertEquals("DIAMOND x5", String.valueOf(q1.getInventory().getItem(0)));
        // The winner started with no money, so the whole 1000 is the money prize.
        assertEquals(1000, vault.getBalance(q1.getName()));
        // The winner's name is saved in lowercase to config.yml on disk, where the chat tag reads
        // it.
        assertEquals(q1.getName().toLowerCase(), YamlConfiguration.loadConfiguration(new File(pasta, "plugins/Fight/config.yml")).getString("Extra.UltimoVencedor"));
    }

    @Test
    void poucosJogadoresCancelamOEvento() throws Exception {
        // With a minimum of 3 and only 2 joined, the end of the joining phase cancels the event.
        comeca("Configurar.MinimoJogadores", 3);
        cmd(console, "fight iniciar");
        Player[] ps = entram(2);
        ticks(22);
        assertTrue(viu(console, "O evento foi cancelado por falta de jogadores."));
        assertEquals(SAIDA, x(ps[0]));
        assertEquals(SAIDA, x(ps[1]));
        // After the cancel, the event no longer accepts players.
        cmd(ps[0], "fight entrar");
        assertEquals("[Fight] O evento Fight nao esta acontecendo!", ultima(ps[0]));
        // Everyone quits after the lock: the spectator leaves the box with the cancel.
        Player s = jogador("S");
        cmd(console, "fight iniciar");
        Player[] tres = entram(3);
        ticks(22);
        cmd(s, "fight camarote");
        for (Player p : tres) {
            server.quit(p);
        }
        ticks(20);
        assertEquals(SAIDA, x(s));
        // After the cancel, the spectator list is empty as well as the spectator being moved out.
        assertTrue(fight.totalCamarote.isEmpty());
    }

    @Test
    void quemMorreParaOOponentePerde() throws Exception {
        comeca();
        Player[] ps = luta(3);
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        // p2 is killed by the opponent.
        PlayerDeathEvent ev = morte(p2, p1);
        assertEquals(SAIDA, x(p2));
        // In this case the drops are cleared and the death message is removed.
        assertTrue(ev.getDrops().isEmpty());
        assertNull(ev.getDeathMessage());
        assertTrue(viu(fora(ps), p1.getName() + " venceu " + p2.getName() + "!"));
        assertTrue(viu(p2, "Voce perdeu!"));
        cmd(fora(ps), "fight status");
        // The loser left, so 2 of the 3 remain.
        assertEquals("[Fight] Jogadores no evento: 2", ultima(fora(ps)));
    }

    @Test
    void outrasMortesDeLutadoresParticipantesEEspectadores() throws Exception {
        comeca();
        Player[] ps = luta(3);
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        // p1 dies without a killer, and the opponent still wins the round.
        PlayerDeathEvent ev = morte(p1, null);
        assertTrue(viu(fora(ps), p2.getName() + " venceu " + p1.getName() + "!"));
        // Unlike a death to the opponent, the one STONE drop that morte adds is kept.
        assertEquals(1, ev.getDrops().size());
        assertEquals(SAIDA, x(p1));

        comeca();
        Player s = jogador("S");
        cmd(console, "fight iniciar");
        ps = entram(4);
        // 62 ticks is fewer than the 82 luta waits, so the fighters are picked but their fight has
        // not begun yet, as the "antes da luta" message shows.
        ticks(62);
        cmd(s, "fight camarote");
        p1 = fight.player1;
        p2 = fight.player2;
        morte(p2, null);
        assertTrue(viu(p1, p2.getName() + " morreu antes da luta. " + p1.getName() + " venceu!"));
        Player espera = fora(ps);
        // A waiting participant who dies is removed from the event and sent to the exit.
        morte(espera, null);
        assertEquals("[Fight] Voce morreu e saiu do evento.", ultima(espera));
        assertEquals(SAIDA, x(espera));
        // A spectator who dies is taken out of the box and sent to the exit.
        morte(s, null);
        assertEquals(SAIDA, x(s));
        cmd(s, "fight camarotesair");
        assertEquals("[Fight] Voce nao esta no camarote!", ultima(s));
        cmd(s, "fight status");
        // Of the four, p2 and the waiting player who died are gone, leaving 2.
        assertEquals("[Fight] Jogadores no evento: 2", ultima(s));
    }

    @Test
    void lutadorQueSaiDoServidorPerdeARodada() throws Exception {
        comeca();
        Player[] ps = luta(3);
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        // A fighter who quits loses the round, and the console gets the global elimination notice.
        server.quit(p1);
        assertTrue(viu(fora(ps), p1.getName() + " saiu do evento. " + p2.getName() + " venceu!"));
        assertTrue(viu(console, p1.getName() + " saiu do servidor e foi eliminado do Fight!"));
    }

    @Test
    void saidasAntesDaLutaDeParticipantesEEspectadores() throws Exception {
        // Turning off the global quit notice is checked at the end by the missing console line.
        comeca("Configurar.AnunciarGlobalSaiuAposTrancar", false);
        Player s = jogador("S");
        cmd(console, "fight iniciar");
        Player[] ps = entram(4);
        ticks(62);
        cmd(s, "fight camarote");
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        Player espera = fora(ps);
        server.quit(p2);
        assertTrue(viu(espera, p2.getName() + " saiu do evento. " + p1.getName() + " venceu!"));
        // A waiting player who quits is still moved to the exit.
        server.quit(espera);
        assertEquals(SAIDA, x(espera));
        server.quit(s);
        assertEquals(SAIDA, x(s));
        assertFalse(viu(console, "saiu do servidor e foi eliminado"));
        Player outro = jogador("Outro");
        cmd(outro, "fight status");
        // p2 and the waiting player quit, so 2 of the 4 remain.
        assertEquals("[Fight] Jogadores no evento: 2", ultima(outro));
    }

    @Test
    void pvpSoEntreOsLutadores() throws Exception {
        comeca();
        Player[] ps = luta(3);
        Player p1 = fight.player1;
        Player p2 = fight.player2;
        Player espera = fora(ps);
        Player a = jogador("A");
        Player b = jogador("B");
        // Only the two current fighters may damage each other.
        assertTrue(bate(p1, p2));
        // A waiting participant cannot hit a fighter and is told PvP is off.
        assertFalse(bate(espera, p1));
        assertEquals("[Fight] O PvP esta desativado aqui!", ultima(espera));
        assertFalse(bate(p1, espera));
        // A fighter cannot hit someone outside the event either.
        assertFalse(bate(p2, a));
        assertFalse(bate(a, espera));
        // Two players outside the event are not affected.
        assertTrue(bate(a, b));
        PlayerDropItemEvent drop = new PlayerDropItemEvent(p1);
        server.getPluginManager().callEvent(drop);
        // A fighter cannot drop items.
        assertTrue(drop.isCancelled());
    }

    @Test
    void tagDoUltimoVencedorNoChat() throws Exception {
        // steve is preset as the last winner, as it would be saved after an event.
        config("Extra.UltimoVencedor", "steve");
        // Legendchat is enabled, so chat goes through its channel format and Fight fills the
        // {keestfight} tag.
        inicia(new Legendchat());
        Player steve = jogador("Steve");
        server.chat(steve, "oi");
        server.chat(jogador("A"), "ola");
        // Only the stored winner's line gets the [Campeao] tag.
        assertTrue(viu(console, "[Campeao]<Steve> oi") && viu(console, "<A> ola") && !viu(console, "[Campeao]<A>"));
        // Without Legendchat, Fight formats the chat line itself, still tagging the winner.
        inicia();
        server.chat(jogador("Steve"), "oi");
        assertEquals("[Campeao] Steve : oi", ultima(console));
    }

    @Test
    void fogoAmigoDosClasDuranteALuta() throws Exception {
        // The same check runs once for each clan plugin; both use ClanManager for player records.
        for (JavaPlugin clas : new JavaPlugin[] {new SimpleClans2(), new SimpleClans()}) {
            // Each pass writes a new config and starts a new server, so the passes do not share
            // state.
            config();
            inicia(clas);
            luta(2);
            ClanManager cm = clas instanceof SimpleClans ? ((SimpleClans) clas).getClanManager() : ((SimpleClans2) clas).getClanPlayerManager();
            Player p1 = fight.player1;
            Player p2 = fight.player2;
            // Friendly fire is on for both fighters during their fight.
            assertTrue(cm.getClanPlayer(p1).isFriendlyFire() && cm.getClanPlayer(p2).isFriendlyFire());
            morte(p2, p1);
            // When the fight ends, friendly fire is turned back off for both.
            assertFalse(cm.getClanPlayer(p1).isFriendlyFire() || cm.getClanPlayer(p2).isFriendlyFire());
        }
    }
}
