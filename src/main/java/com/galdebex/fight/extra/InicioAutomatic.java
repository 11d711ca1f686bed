package com.galdebex.fight.extra;

import com.galdebex.fight.principal.Main;

import java.util.Calendar;

import org.bukkit.scheduler.BukkitRunnable;

//Constructor Object for InicioAutomatico in config.yml and other addons
public class InicioAutomatic {
	//plugin instance
	private Main plugin;
	public InicioAutomatic(Main instance) {
		plugin = instance;
	}
	
	//int de dia e hrs
	private int diaAuto;
	private int horaAuto;private int minAuto;
	
	//metodo pra pegar o determinado dia
	private static int getDia(String dia){
		if(dia.equalsIgnoreCase("domingo")) {
			return Calendar.SUNDAY;
		}
		if(dia.equalsIgnoreCase("segunda")){
			return Calendar.MONDAY;
		}
		if(dia.equalsIgnoreCase("terca")){
			return Calendar.TUESDAY;
		}
		if(dia.equalsIgnoreCase("quarta")) {
			return Calendar.WEDNESDAY;
		}
		if(dia.equalsIgnoreCase("quinta")){
			return Calendar.THURSDAY;
		}
		if(dia.equalsIgnoreCase("sexta")){
			return Calendar.FRIDAY;
		}else if(dia.equalsIgnoreCase("sabado")) {
			return Calendar.SATURDAY;
		}else {
			// Any other text, including an unknown day name, also yields Saturday.
			return Calendar.SATURDAY;
		}
	}
	
	//metodo pra ativaro auto só a cada 30 segundos por razões de lags
	public void ativaAuto() {
		
		//se for todos fica 0, que vale qualquer dia da semana
	if(plugin.getConfig().getString("InicioAutomatico.Dia").equalsIgnoreCase("todos")) {
		diaAuto = 0; 
	}else{
		diaAuto = getDia(plugin.getConfig().getString("InicioAutomatico.Dia"));	
	}
	//retorna hora e o minuto em variaveis separadas
			String[] hora = plugin.getConfig().getString("InicioAutomatico.Hora").split(":");
			// Expects H:M. For example, 20:30 gives hour 20 and minute 30. A value without a colon
			// or with non-digits throws here.
			horaAuto = Integer.valueOf(hora[0]);
			minAuto = Integer.valueOf(hora[1]);
			
			
	//se o modo auto for ativado ele ativa o metodo
if(plugin.opcoesConfig.get("AutoStart")) {
				checaAuto();
						}
				
}
	//subscreve BukkitRunnable pra uma task repetitiva no servidor
	private void checaAuto(){
		//cria uma task repetitiva
			new BukkitRunnable() {
				// Checked every 600 ticks, which is 30 seconds at 20 ticks per second; the first
				// check runs at once.
				@Override
				public void run() {
					//caso o modo auto for o mesmo informado ele inicia a luta
						if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == horaAuto && Calendar.getInstance().get(Calendar.MINUTE) == minAuto && (diaAuto == 0 || Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == diaAuto)) {
				// The check can match twice within the set minute, so the task is cancelled right
				// after starting.
				plugin.iniciaEvento(null);
				//canela a task pra nao se repetir
				cancel();	
						}
				}
			//task repetitiva a cada 30 segundos
			}.runTaskTimer(plugin, 0, 600);
			
			
			
		
	}

}
