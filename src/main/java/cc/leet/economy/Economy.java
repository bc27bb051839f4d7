/*
 * Starts and stops the economy plugin. On enable it stores the running instance statically, makes
 * the data folder, writes and reads the config, then builds the MoneyHandler before the Messages
 * and the six commands. Order matters because each command constructor reads getAPI() once and
 * keeps that handler, so it must exist before registration. On disable it hands off to the
 * handler's save.
 */
package cc.leet.economy;

import cc.leet.economy.command.BalanceCommand;
import cc.leet.economy.command.GiveMoneyCommand;
import cc.leet.economy.command.PayCommand;
import cc.leet.economy.command.SetMoneyCommand;
import cc.leet.economy.command.TakeMoneyCommand;
import cc.leet.economy.command.TopMoneyCommand;
import cc.leet.economy.util.Messages;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.plugin.PluginBase;

import java.nio.file.Files;

public class Economy extends PluginBase {
	
	/**
	 * Set only in onEnable, so getPlugin() returns null before the plugin has been enabled.
	 */
	private static Economy plugin;

	@SuppressWarnings("unused")
	private int version;
	private MoneyHandler moneyHandler;
	private Messages messages;

	@Override
	public void onEnable() {

		// Set instances
		plugin = this;

		// Create data folder if does not exist
		if (!Files.exists(this.getDataFolder().toPath())) {
			if (!this.getDataFolder().mkdir()) {
				this.getLogger().critical("Failed to create data folder!");
			}
		}

		// Writes the default config only when none exists yet, so reloadSettings below always has
		// a file to read.
		this.saveDefaultConfig();
		this.reloadSettings();

		// Load API
		this.moneyHandler = new MoneyHandler(this);

		// Load messages
		this.messages = new Messages(this);

		// Load commands
		this.getServer().getCommandMap().register("balance", new BalanceCommand(this));
		// Each command captures getAPI() in its constructor, which is why moneyHandler is assigned
		// above before any registration.
		this.getServer().getCommandMap().register("givemoney", new GiveMoneyCommand(this));
		this.getServer().getCommandMap().register("pay", new PayCommand(this));
		this.getServer().getCommandMap().register("setmoney", new SetMoneyCommand(this));
		this.getServer().getCommandMap().register("takemoney", new TakeMoneyCommand(this));
		this.getServer().getCommandMap().register("topmoney", new TopMoneyCommand(this));

	}

	@Override
	public void onDisable() {
		// Balances are handed to the handler's save only here, when the server disables the
		// plugin.
		this.moneyHandler.save();
	}

	public void reloadSettings() {
		this.reloadConfig();
		// The cast requires an integer under "version"; when the key is absent the default 1 is
		// used.
		this.version = (Integer) this.getConfig().get("version", 1);
	}

	public static Economy getPlugin() {
		return plugin;
	}

	public MoneyHandler getAPI() {
		return this.moneyHandler;
	}

	public Messages getMessages() {
		return this.messages;
	}

}
