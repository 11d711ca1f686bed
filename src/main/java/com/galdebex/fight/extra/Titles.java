package com.galdebex.fight.extra;

import com.galdebex.fight.comando.Comandos;
import com.galdebex.fight.principal.Main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

//Constructor Object for Titulos in config.yml and other addons
public class Titles {
	//Instancia do plugin
	private Main plugin;
	public Titles(Main instance) {
		plugin = instance;
	}
	//Instancia da classe de comandos
	Comandos getp = new Comandos(plugin);
	
	
	//Cria hashmaps do tipo String e Boolean pra respectivamente armazenar as mensagens dos titulos e armazenar se cada titulo esta ativado
	private static HashMap<String, String> titleMessages = new HashMap<String, String>();
	/**
	 * Static, so the titles loaded by one Titles instance are seen by all of them.
	 */
	private static HashMap<String, Boolean> titleConfig = new HashMap<String, Boolean>();
	
	//metodo para armazenar as mensagens em um hashmap
	private void getTitles() {
		//limpa pra evitar vazamento e erros
		titleMessages.clear();
		//cria infos do yml
		ConfigurationSection titlesMsg = plugin.getConfig().getConfigurationSection("Titulos");
		
		//loop pra extrair as mensagens com titulo ou subtitulo
		for(String titles : titlesMsg.getKeys(true)) {
			// getKeys(true) yields full paths such as Opcao.Titulo. The test is a substring match,
			// so Subtitulo paths also pass the Titulo check.
			if(titles.contains("Titulo") || titles.contains("Subtitulo")) {
				//cria string com a info extraida
			String msg = titlesMsg.getString(titles);
			//insere no hashmap Chave = Informacao por mensagens
			titleMessages.put(titles, msg);
			}
	
		}
		//cria um novo atributo de configurationsection com o yml novamente
		ConfigurationSection titlesConfig = plugin.getConfig().getConfigurationSection("Titulos");
		for(String configuracoes : titlesMsg.getKeys(true)) {
			//caso o nome da variavel for Ativar Arquiva em outro hashmap
			if(configuracoes.contains("Ativar")) {
				// Any path containing Ativar becomes a flag, later looked up as opcao + .Ativar.
				titleConfig.put(configuracoes, titlesConfig.getBoolean(configuracoes));
			}
		}
		
	}
	
	//exibe o titulo caso ele esteja habilitado nas configuracoes
	public void mostraTitle(Player jogadorA, Player jogadorB, String opcao) {
		//se a configuracao estiver ligada ele prossegue
		 if(titleConfig.get(opcao + ".Ativar")) {
		 //seta um titulo e subtitulo
		 String msg1 = titleMessages.get(opcao + ".Titulo");
		 // carregaTitles must have run, and the option must define Ativar, Titulo and Subtitulo; a
		 // missing one yields null here or in formateTitle. Only jogadorA receives the title,
		 // while jogadorB only fills @entrou.
		 String msg2 = titleMessages.get(opcao + ".Subtitulo");
			//envia os titulos pro jogador com os metodos formateadores
	jogadorA.sendTitle(formateTitle(msg1,jogadorA, jogadorB), formateTitle(msg2,jogadorA, jogadorB));
		 
	}
	}
	
	//Metodo para formatar as keywords referidas no yml
	private String formateTitle(String novaMsg, Player jogador,Player entrou) {
		//caso tenha o jogador um e dois
		if(novaMsg.contains("@jogadorum") && novaMsg.contains("@jogadordois")) {
			//formate os calls do call para o nome do jogador
			return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@jogadorum",plugin.player1.getName()).replace("@jogadordois", plugin.player2.getName()));
		}else //informacao do vencedor
		if(novaMsg.contains("@vencedor")) {
			return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@vencedor", plugin.vencedorEvento.getName()));
		}else if(novaMsg.contains("@segundos")) {
			//tempo indo/sendo configurado
	return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@segundos", String.valueOf(plugin.tempoentreLutas)));	
		}else if(novaMsg.contains("@ganhou") || novaMsg.contains("@perdedor")) {
			//vencedor e perdedor
			return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@ganhou", plugin.vencedor.getName()).replace("@perdedor", plugin.perdedor.getName()).replace("@saiu", plugin.perdedor.getName()));
		}else
			if(novaMsg.contains("@saiu") && novaMsg.contains("@ganhou")) {
				//vencedor e perdedor
				return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@saiu", plugin.perdedor.getName()).replace("@ganhou", plugin.vencedor.getName()));
			}else
				//caso tenha @entrou
				if(novaMsg.contains("@entrou")) {
					//retorna o jogador que entrou no evento
	return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@entrou", entrou.getName()));
				}else
					if(novaMsg.contains("@saiu")) {
						//tambem usada no mesmo caso
	return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@saiu", jogador.getName()));
				}else
					//caso tenha @max ou do totaljogadores
					if(novaMsg.contains("@totaljogadores") || novaMsg.contains("@maxjogadores")) {
						//retorna total de jogadores que entraram e o max tambem o que foi configurado
	return ChatColor.translateAlternateColorCodes('&',novaMsg.replace("@totaljogadores", String.valueOf(plugin.totalJogadores.size())).replace("@maxjogadores", String.valueOf(plugin.maxPlayers)));	
					}
		// Text with no known placeholder is only colored. The checks run top to bottom and stop at
		// the first match, so text holding @vencedor and @segundos keeps @segundos as typed.
		return ChatColor.translateAlternateColorCodes('&',novaMsg);
	}
	//metodo usado pra carregar os titulos
	public void carregaTitles() {
		getTitles();
	}
}
