package com.galdebex.fight.extra;

import com.galdebex.fight.principal.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

//Constructor Object for parameters and other addons
public class Extra {
	//Plugin Instance
	private Main plugin;
	public Extra(Main instance){
		plugin = instance;
	}
	
	//Cria HashMaps para cada mensagem do tipo MULTI e NORMAIS
	private static HashMap<String, String> mensagensNormais = new HashMap<String, String>();
	/**
	 * Both maps are static, so every Extra instance reads what the last getMensagens call loaded.
	 */
	private static HashMap<String, ArrayList> mensagensMultiLinhas = new HashMap<String, ArrayList>();
	
	//Method used to get and set messages from config.yml
	public void getMensagens() {
		// The map is emptied first so options removed from config.yml don't keep old values. Later
		// reads of these keys unbox the Boolean, so this method must run before them.
		plugin.opcoesConfig.clear();
		//seta as configuracoes pre-determinadas
		plugin.quantidadeP = plugin.getConfig().getDouble("Configurar.QuantidadeASerPaga");
		
		//addiciona as configuracoes pre-determinadas
		plugin.opcoesConfig.put("PagarParaParticipar", plugin.getConfig().getBoolean("Configurar.PagarParaParticipar"));
		plugin.opcoesConfig.put("AtivarFogos", plugin.getConfig().getBoolean("Configurar.AtivarFogos"));
		plugin.opcoesConfig.put("AutoStart", plugin.getConfig().getBoolean("InicioAutomatico.Ativar"));
		plugin.opcoesConfig.put("AtivarEfeitos", plugin.getConfig().getBoolean("Configurar.AtivarEfeitos"));
		plugin.opcoesConfig.put("AnunciarGlobalPerdeu", plugin.getConfig().getBoolean("Configurar.AnunciarGlobalPerdeu"));
		plugin.opcoesConfig.put("AtivarPremio", plugin.getConfig().getBoolean("Configurar.AtivarPremio"));
		plugin.opcoesConfig.put("AnunciarGlobalSaiuAposTrancar", plugin.getConfig().getBoolean("Configurar.AnunciarGlobalSaiuAposTrancar"));
		plugin.opcoesConfig.put("AtivarTag", plugin.getConfig().getBoolean("Configurar.AtivarTag"));
		plugin.opcoesConfig.put("AtivarMoney", plugin.getConfig().getBoolean("Configurar.AtivarMoney"));
		
		//addiciona as mensagens com somente uma linha
		ConfigurationSection msgUmaLinha = plugin.getConfig().getConfigurationSection("MensagensUmaLinha");
		mensagensNormais.clear();
		// @prefix and Premio go in before the MensagensUmaLinha loop, so a key of the same name in
		// that section replaces them. UltimoVencedor and Tag go in after the loop and win over the
		// section.
		mensagensNormais.put("@prefix", plugin.getConfig().getString("Configurar.PrefixDasMensagens"));
		mensagensNormais.put("Premio", plugin.getConfig().getString("Configurar.Premio"));
		for (String mensagens1 : msgUmaLinha.getKeys(false)) {
		mensagensNormais.put(mensagens1,msgUmaLinha.getString(mensagens1));
		}
		mensagensNormais.put("UltimoVencedor", plugin.getConfig().getString("Extra.UltimoVencedor"));
		mensagensNormais.put("Tag", plugin.getConfig().getString("Configurar.Tag"));
		
		//addiciona as mensagens com varias linhas
		ConfigurationSection msgMulti = plugin.getConfig().getConfigurationSection("MensagensMultiLinhas");
		mensagensMultiLinhas.clear();
		for (String mensagens2 : msgMulti.getKeys(false)) {
		mensagensMultiLinhas.put(mensagens2,(ArrayList) msgMulti.getStringList(mensagens2));
		}
		//seta o tempo de teleporte entre lutas
		plugin.tempoparaTP = plugin.getConfig().getLong("Configurar.TempoParaTeleportarEntreLutas");
	}
	
	//metodo usado pra atualizar o ultimo vencedor no hashmap a partir da config
	public void setVencedor(Player vencedor) {
		// The name is read back from config, so Extra.UltimoVencedor must already hold the new
		// winner when this runs.
		mensagensNormais.put("UltimoVencedor", plugin.getConfig().getString("Extra.UltimoVencedor"));
	}
	
	//Pegar mensagens normais de uma linha
	public String pegaMsgN(String valor) {
		// Returns null for a key that was not loaded, and callers chain replace straight onto the
		// result.
		return mensagensNormais.get(valor);
	}
	//Pegar mensagens multi (varias linhas)
	public ArrayList<String> pegaMsgM(String valor) {
		return mensagensMultiLinhas.get(valor);
	}
}
