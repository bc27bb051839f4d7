package cc.leet.economy.command;

import cc.leet.economy.Economy;
import cc.leet.economy.event.EconomyAlterMoneyEvent;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.Player;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.utils.TextFormat;

public class PayCommand extends Command {
	
	private Economy plugin;
	private MoneyHandler api;

	public PayCommand(Economy plugin) {
		super("pay", "Pay a player", "/pay [player] [amount]");
		this.plugin = plugin;
		this.api = plugin.getAPI();
	}

	/**
	 * Moves money from the sender to a target. Each early return leaves both balances and the
	 * event untouched.
	 */
	@Override
	public boolean execute(CommandSender sender, String s, String[] args) {

		/**
		 * Permission check
		 */
		if (!sender.hasPermission("economy.command.pay")) {
			sender.sendMessage(this.plugin.getMessages().noPermission());
			return true;
		}

		/**
		 * Bad command usage
		 */
		if (args.length < 2) {
			if (args.length < 2) {
				sender.sendMessage(this.plugin.getMessages().amountMissing());
			}
			if (args.length < 1) {
				sender.sendMessage(this.plugin.getMessages().playerMissing());
			}
			return true;
		}

		/**
		 * Check if paying self
		 */
		String target = args[0];
		// Paying yourself is refused, case-insensitively, before any account is created.
		if (target.equalsIgnoreCase(sender.getName())) {
			sender.sendMessage(TextFormat.RED + "You can't pay yourself.");
			return true;
		}

		/**
		 * Check if player even exists
		 */
		if (!this.api.exists(sender.getName())) {
			// The sender needs an account because the funds check below reads its balance.
			this.api.createPlayer(sender.getName());
		}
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
			amount = Double.valueOf(args[1]);
		} catch(NumberFormatException ex) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}
		if (!(amount > 0)) {
			sender.sendMessage(this.plugin.getMessages().amountInvalid());
			return true;
		}

		/**
		 * Pay player
		 */
		if (this.api.getBalance(sender.getName()) < amount) {
			sender.sendMessage(this.plugin.getMessages().balanceTooLow());
			return true;
		}
		// The funds check above keeps the sender from going negative: a sender with 50 can pay 50
		// but not 60. The debit runs before the credit. If the credit fails, the amount goes back
		// to the sender, and the method returns with no event.
		if (!this.api.alterBalance(sender.getName(), -amount)) {
			sender.sendMessage(TextFormat.RED + "Failed to alter your balance!");
			return true;
		}
		if (!this.api.alterBalance(target, amount)) {
			this.api.alterBalance(sender.getName(), amount);
			sender.sendMessage(TextFormat.RED + "Failed to alter " + target + " balance. Please report this!");
			return true;
		}
		sender.sendMessage(this.plugin.getMessages().balanceSent(amount, amount > 1 ? this.api.getPlural() : this.api.getSingular(), target));
		// Only an online recipient is told. Offline recipients just see the new balance later.
		Player t = this.plugin.getServer().getPlayer(target);
		if (t != null) {
			t.sendMessage(this.plugin.getMessages().balanceReceived(sender.getName(), amount, amount > 1 ? this.api.getPlural() : this.api.getSingular()));
		}
		// The last argument is always true here, since only amounts above zero get this far.
		this.plugin.getServer().getPluginManager().callEvent(new EconomyAlterMoneyEvent(this.plugin, sender.getName(), target, amount, amount > 0));
		return true;
	
	}

}
