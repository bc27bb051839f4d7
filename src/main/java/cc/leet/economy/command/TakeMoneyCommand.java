/*
 * Handles /takemoney, which removes a positive amount from a player's balance without letting it
 * drop below zero. Checks run in order: permission, argument count, account lookup, amount parse
 * and range, then the target's funds. After alterBalance succeeds, the sender is told, the target
 * is told if online, and an EconomyTakeMoneyEvent fires. The sender's account is created on
 * demand. A target with no account must be online to get one.
 */
package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.event.EconomyTakeMoneyEvent;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.utils.TextFormat;

public class TakeMoneyCommand extends Command {

	private Economy plugin;
	private MoneyHandler api;

	public TakeMoneyCommand(Economy plugin) {
		super("takemoney", "Take money away from a player", "/takemoney [player] [amount]");
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (!sender.hasPermission("economy.command.takemoney")) {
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
		// The sender gets an account even though only the target's balance changes.
		if (!this.api.exists(sender.getName())) {
			this.api.createPlayer(sender.getName());
		}
		// A missing target account is created only while that player is online; otherwise the
		// command stops.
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
			// Accepts any form Double.valueOf parses, such as "10", "0.5" or "1e1" (10.0).
			amount = Double.valueOf(args[1]);
		} catch(NumberFormatException ex) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}
		// Zero, negative and not-a-number amounts are refused, so this command can only remove money.
		if (!(amount > 0)) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}

		/**
		 * Take money from player
		 */
		if (this.api.getBalance(target) < amount) {
			// Taking exactly the whole balance is allowed: with 30, taking 30 leaves 0, while
			// taking 31 is refused here.
			sender.sendMessage(this.plugin.getMessages().amountTooHigh());
			return true;
		}
		// If the handler reports failure, the command stops before any target message or event.
		if (!this.api.alterBalance(target, -amount)) {
			sender.sendMessage(TextFormat.RED + "Failed to take money from " + target);
			return true;
		}
		sender.sendMessage(this.plugin.getMessages().balanceTook(amount, amount > 1 ? this.api.getPlural() : this.api.getSingular(), target));
		// Only an online target is told of the reduction.
		Player t = this.plugin.getServer().getPlayer(target);
		if (t != null) {
			t.sendMessage(this.plugin.getMessages().balanceReduced(sender.getName(), amount, amount > 1 ? this.api.getPlural() : this.api.getSingular()));
		}
		// Fired only after a successful change, with the sender's name, the target and the amount
		// taken.
		this.plugin.getServer().getPluginManager().callEvent(new EconomyTakeMoneyEvent(this.plugin, sender.getName(), target, amount));
		return true;
	
	}

}
