/*
 * Handles /givemoney, which adds a positive amount to a player's balance. The flow is permission,
 * argument count, target lookup, amount parse and range check, then the balance change, a message
 * to the sender and an EconomyGiveMoneyEvent. Unlike the other commands, it never creates an
 * account for the sender. A target with no account is accepted only while online, and gets one
 * then.
 */
package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.event.EconomyGiveMoneyEvent;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;

public class GiveMoneyCommand extends Command {

	private Economy plugin;
	private MoneyHandler api;

	public GiveMoneyCommand(Economy plugin) {
		super("givemoney", "Gives a specified amount of money to a player", "/givemoney [player] [amount]");
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (!sender.hasPermission("economy.command.givemoney")) {
			sender.sendMessage(this.plugin.getMessages().noPermission());
			return true;
		}

		/**
		 * Bad command usage
		 */
		if (args.length < 2) {
			// With no arguments both messages go out, amount first; with only a player name only
			// the amount message is sent.
			if (args.length < 2) {
				sender.sendMessage(this.plugin.getMessages().amountMissing());
			}
			if (args.length < 1) {
				sender.sendMessage(this.plugin.getMessages().playerMissing());
			}
			return true;
		}

		/**
		 * Check if player even exists
		 */
		String target = args[0];
		if (!this.api.exists(target)) {
			Player player = this.plugin.getServer().getPlayer(args[0]);
			if (player != null) {
				this.api.createPlayer(target);
			} else {
				sender.sendMessage(this.plugin.getMessages().playerNotExists());
				return true;
			}
		}

		/**
		 * Check if amount specified is in correct format
		 */
		
		double amount;
		try {
			// Double.valueOf accepts forms such as "1e3" (1000.0) as well as "25" or "2.5".
			amount = Double.valueOf(args[1]);
		} catch(NumberFormatException ex) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}
		// Zero, negative and not-a-number amounts are refused, so this command can only add money.
		if (!(amount > 0)) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}

		/**
		 * Give player money
		 */
		this.api.alterBalance(target, amount);
		// The sender is told before the event fires; the target is not messaged by this command.
		sender.sendMessage(this.plugin.getMessages().balanceGiven(amount, amount > 1 ? this.api.getPlural() : this.api.getSingular(), target));
		// The event is fired only after the balance change, carrying the sender's name, the target
		// and the amount.
		this.plugin.getServer().getPluginManager().callEvent(new EconomyGiveMoneyEvent(this.plugin, sender.getName(), target, amount));
		return true;
	
	}

}
