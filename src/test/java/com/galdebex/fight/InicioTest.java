/*
 * Checks how the plugin starts and its admin-side commands. It covers creating and reloading its
 * files, refusing to run when Autor or Vers in config is changed, help that depends on the sender,
 * reloading config with salvar, the title test, and automatic start by weekday and time. Each case
 * starts a new server in the test folder, and some change the JVM default time zone, which is
 * restored before the test ends.
 */
package com.galdebex.fight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.devpaulo.legendchat.api.Legendchat;
import com.p000ison.dev.simpleclans2.SimpleClans2;
import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;
import net.milkbowl.vault.Vault;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class InicioTest extends ServidorBase {

    @Test
    void primeiroInicioCriaOsArquivosEOSeguinteOsCarrega() throws Exception {
        // All three plugins are enabled before Fight, and the console reports each one found.
        inicia(new Vault(), new Legendchat(), new SimpleClans2());
        File dados = new File(pasta, "plugins/Fight");
        assertTrue(new File(dados, "config.yml").isFile() && new File(dados, "kit.yml").isFile());
        assertTrue(viu(console, "SimpleClans2 encontrado") && viu(console, "Legendchat encontrado") && viu(console, "Vault encontrado"));
        // The lobby is set at Admin's spot, which the test checks as 0, 64, 0 after saving.
        cmd(admin, "fight setlobby");
        // Both files are deleted before the disable, so the check after it shows the disable
        // writes them again from memory.
        new File(dados, "config.yml").delete();
        new File(dados, "kit.yml").delete();
        server.getPluginManager().disablePlugin(fight);
        assertTrue(new File(dados, "kit.yml").isFile());
        assertEquals("world;0.0;64.0;0.0;0.0;0.0", YamlConfiguration.loadConfiguration(new File(dados, "config.yml")).getString("Lugares.Lobby"));

        // The second start loads the rewritten config, and with no plugins enabled it reports
        // Vault not found.
        inicia();
        assertTrue(viu(console, "A configuracao foi carregada com sucesso!") && viu(console, "Vault nao encontrado!"));
        cmd(admin, "fight iniciar");
        // This folder's config came from the plugin's default file, not from config, so the exit
        // was never set.
        assertEquals("[Fight] A saida do evento nao foi definida!", ultima(admin));
    }

    @Test
    void autorOuVersaoErradosDesativamOPlugin() throws Exception {
        // Each pass changes only Autor or only Vers, and either one alone disables the plugin.
        for (String[] errado : new String[][] {{"Autor", "Outro"}, {"Vers", "1.0.4"}}) {
            comeca(errado[0], errado[1]);
            assertTrue(viu(console, "Ouve um erro ao detectar a versao ou o autor!"));
            assertFalse(fight.isEnabled());
            cmd(admin, "fight");
            // Once disabled, /fight shows no help.
            assertFalse(viu(admin, "/fight entrar"));
        }
    }

    @Test
    void ajudaMostraOsComandosDeCadaUm() throws Exception {
        comeca();
        Player steve = jogador("Steve");
        cmd(steve, "fight");
        cmd(admin, "fight");
        cmd(console, "fight");
        cmd(console, "fight setlobby");
        assertTrue(viu(steve, "/fight entrar") && !viu(steve, "/fight iniciar"));
        assertTrue(viu(admin, "/fight setarkit"));
        assertTrue(viu(console, "/fight iniciar") && viu(console, "/fight stopar"));
        // The console gets the help, but set commands are refused because they need a player.
        assertEquals("[Fight] O console nao pode usar comandos do Fight!", ultima(console));
    }

    @Test
    void salvarRecarregaAConfigDoDisco() throws Exception {
        comeca();
        Player steve = jogador("Steve");
        cmd(steve, "fight salvar");
        // Without permission for salvar, steve gets the player help line.
        assertEquals("/fight [entrar|sair|camarote|camarotesair|status]", ultima(steve));
        File arquivo = new File(pasta, "plugins/Fight/config.yml");
        YamlConfiguration c = YamlConfiguration.loadConfiguration(arquivo);
        c.set("MensagensUmaLinha.SemPermissao", "Proibido!");
        c.save(arquivo);
        // salvar reads config.yml from disk again, so the changed no-permission text is used right
        // away.
        cmd(console, "fight salvar");
        cmd(steve, "fight setpos1");
        assertEquals("Proibido!", ultima(steve));
    }

    @Test
    void testeMostraOTitulo() throws Exception {
        comeca();
        Player steve = jogador("Steve");
        cmd(steve, "fight teste");
        // The title goes to the player's recorded titles, so it can be checked as text.
        assertEquals("Fight | O evento esta iniciando! /fight entrar", steve.titles.get(0));
    }

    @Test
    void inicioAutomaticoNoDiaENaHora() throws Exception {
        String[] dias = {"domingo", "segunda", "terca", "quarta", "quinta", "sexta", "sabado"};
        Calendar agora = Calendar.getInstance();
        // DAY_OF_WEEK starts at 1 for Sunday, so subtracting 1 lines it up with dias, which starts
        // at domingo.
        int hoje = agora.get(Calendar.DAY_OF_WEEK) - 1;
        // The hour and minute are not zero-padded, for example "9:5", and the automatic start
        // still accepts this form.
        String hora = agora.get(Calendar.HOUR_OF_DAY) + ":" + agora.get(Calendar.MINUTE);
        for (String dia : new String[] {"todos", dias[hoje], dias[(hoje + 1) % 7]}) {
            comeca("InicioAutomatico.Ativar", true, "InicioAutomatico.Dia", dia, "InicioAutomatico.Hora", hora);
            // A few ticks are enough for the automatic check to run.
            ticks(3);
            assertEquals(dia != dias[(hoje + 1) % 7], viu(console, "O evento Fight esta iniciando!"), dia);
        }
        // todos still starts on the next day: the two zones are 24 hours apart, so only the day differs.
        TimeZone fuso = TimeZone.getDefault();
        try {
            // The time is read while the zone is UTC−12, then the zone is moved to UTC+12 before
            // the ticks run.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            comeca("InicioAutomatico.Ativar", true, "InicioAutomatico.Dia", "todos", "InicioAutomatico.Hora",
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE));
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-12"));
            ticks(3);
            assertTrue(viu(console, "O evento Fight esta iniciando!"));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(fuso);
        }
    }
}
