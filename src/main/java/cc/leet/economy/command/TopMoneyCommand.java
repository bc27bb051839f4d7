/*
 * Handles /topmoney, which lists the richest players after the sender's own rank. An optional
 * argument must pass ToolBox.isNumber and sets how many entries to show. Any count outside 3 to 50
 * falls back to 10 rather than being clamped. Entries come from getTop and are printed in the
 * map's iteration order, numbered from 1.
 */
package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.util.MoneyHandler;
import cc.leet.economy.util.ToolBox;

import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.utils.TextFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopMoneyCommand extends Command {

	private Economy plugin;
	private MoneyHandler api;

	public TopMoneyCommand(Economy plugin) {
		super("topmoney", "Checks the top 3-50 richest players", "/topmoney [3-50]");
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (!sender.hasPermission("economy.command.topmoney")) {
			sender.sendMessage(this.plugin.getMessages().noPermission());
			return true;
		}

		/**
		 * Argument must be a number
		 */
		if (args.length > 0 && !ToolBox.isNumber(args[0])) {
			// Text that fails ToolBox.isNumber ends the command without showing any list.
			sender.sendMessage(TextFormat.RED + "Only a whole number between 3-50 is supported.");
			return true;
		}

		/**
		 * Check if balance top is valid
		 */
		int amount;
		if (args.length == 0) {
			// Ten entries are shown when no argument is given.
			amount = 10;
		} else {
			amount = Integer.parseInt(args[0]);
		}

		if (amount > 50 || amount < 3) {
			// Out-of-range counts reset to 10: both "/topmoney 2" and "/topmoney 60" show ten
			// entries.
			amount = 10;
		}

		/**
		 * Print balance top
		 */
		LinkedHashMap<String, Double> top = this.api.getTop(amount);
		// The sender's rank comes from the handler and is sent before the list.
		int rank = this.api.getRank(sender.getName());
		sender.sendMessage(this.plugin.getMessages().balanceRank(rank));
		
		// Numbering follows the LinkedHashMap's insertion order from getTop, starting at 1.
		int i = 1;
		for (Map.Entry<String, Double> entry : top.entrySet()) {
			sender.sendMessage(this.plugin.getMessages().balanceTop(i, entry.getKey(), entry.getValue(), entry.getValue() > 1 ? this.api.getPlural() : this.api.getSingular()));
			i++;
		}
		return true;
	
	}

}
