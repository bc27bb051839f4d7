/*
 * Handles /balance (also /bal and /money) by showing the sender's own balance or a named player's
 * balance. The permission check applies only to players, so the console may always use it.
 * Accounts are made on demand for the sender and for a target who is online now. An unknown target
 * who is offline gets the not-exists message.
 */
package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;

public class BalanceCommand extends Command {

	private Economy plugin;
	private MoneyHandler api;

	public BalanceCommand(Economy plugin) {
		super("balance", "Checks the balance of a player", "/balance [optional player]", new String[] { "bal", "money" });
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (sender.isPlayer() && !sender.hasPermission("economy.command.balance")) {
			sender.sendMessage(this.plugin.getMessages().noPermission());
			return true;
		}

		/**
		 * Check if checking own balance
		 */
		boolean own = args.length < 1;
		// The name match ignores case, so a player named Steve typing "/balance steve" sees the
		// own-balance message.
		if (!own && args[0].equalsIgnoreCase(sender.getName())) {
			own = true;
		}

		/**
		 * Check if player even exists
		 */
		if (!this.api.exists(sender.getName())) {
			// The sender gets an account even when asking about someone else.
			this.api.createPlayer(sender.getName());
		}
		// A target with no account gets one only while online; otherwise the lookup stops here.
		if (!own && !this.api.exists(args[0])) {
			Player player = this.plugin.getServer().getPlayer(args[0]);
			if (player != null) {
				this.api.createPlayer(args[0]);
			} else {
				sender.sendMessage(this.plugin.getMessages().playerNotExists());
				return true;
			}
		}

		/**
		 * Print balance
		 */
		double balance = this.api.getBalance(own ? sender.getName() : args[0]);
		// The plural word is used only above 1: a balance of 1 or 0 reads singular, 2 reads
		// plural.
		boolean plural = balance > 1;
		sender.sendMessage(own 
				? this.plugin.getMessages().balanceOwn(balance, plural ? this.api.getPlural() : this.api.getSingular()) 
				: this.plugin.getMessages().balanceOther(args[0], balance, plural ? this.api.getPlural() : this.api.getSingular()));
		return true;
		
	}

}
