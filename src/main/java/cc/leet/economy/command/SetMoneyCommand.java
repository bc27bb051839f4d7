/*
 * Handles /setmoney, which replaces a player's balance with a given positive value. Checks run in
 * order: permission, argument count, account lookup, value parse and range. Then comes setBalance,
 * then messages to the sender and, if online, the target. It ends with an EconomySetMoneyEvent.
 * The sender's account is created on demand, and the target needs either an account or to be
 * online now. A failed setBalance ends the command with an error and no event.
 */
package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.event.EconomySetMoneyEvent;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.utils.TextFormat;

public class SetMoneyCommand extends Command {
	
	private Economy plugin;
	private MoneyHandler api;

	public SetMoneyCommand(Economy plugin) {
		super("setmoney", "Sets the players balance", "/setmoney [player] [balance]");
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (!sender.hasPermission("economy.command.setmoney")) {
			sender.sendMessage(this.plugin.getMessages().noPermission());
			return true;
		}

		/**
		 * Bad command usage
		 */
		if (args.length < 2) {
			// No arguments sends both the amount and player messages; one argument sends only the
			// amount message.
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
		// The sender gets an account even though only the target's balance is changed.
		if (!this.api.exists(sender.getName())) {
			this.api.createPlayer(sender.getName());
		}
		// A missing target account is created only while that player is online; offline unknown
		// names are refused.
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
		double balance;
		try {
			// Accepts any form Double.valueOf parses, for example "2.5" or "1e2" (100.0).
			balance = Double.valueOf(args[1]);
		} catch(NumberFormatException ex) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}
		// Zero, negatives and not-a-number are refused, so this command cannot set a balance to 0.
		if (!(balance > 0)) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}

		/**
		 * Set players balance
		 */
		if (!this.api.setBalance(target, balance)) {
			// When setBalance reports failure the command stops before any message to the target
			// or event.
			sender.sendMessage(TextFormat.RED + "Failed to set balance for " + target + ". Please report this!");
			return true;
		}

		/**
		 * Message players of event
		 */
		sender.sendMessage(this.plugin.getMessages().balanceSet(target, balance, balance > 1 ? this.api.getPlural() : this.api.getSingular()));
		// The target is told only when online; an offline target learns nothing from this command.
		Player t = this.plugin.getServer().getPlayer(target);
		if (t != null) {
			t.sendMessage(this.plugin.getMessages().balanceChanged(balance, balance > 1 ? this.api.getPlural() : this.api.getSingular(), sender.getName()));
		}
		// Fired only after a successful set, with the sender's name, the target and the new
		// balance.
		this.plugin.getServer().getPluginManager().callEvent(new EconomySetMoneyEvent(this.plugin, sender.getName(), target, balance));
		return true;
	
	}

}
