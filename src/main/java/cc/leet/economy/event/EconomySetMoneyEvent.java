package cc.leet.economy.event;

import cc.leet.economy.Economy;

/**
 * Fired after /setmoney replaced a player's balance.
 */
public class EconomySetMoneyEvent extends EconomyEvent {

    private String target;
    private double balance;

    /**
     * Creates a new instance of EconomySetMoneyEvent.
     * @param plugin The plugin instance.
     * @param issuer The entity causing the update.
     * @param target The player whose balance changed.
     * @param balance The new balance.
     */
    public EconomySetMoneyEvent(Economy plugin, String issuer, String target, double balance) {
        super(plugin, issuer);
        this.target = target;
        this.balance = balance;
    }

    /**
     * Gets the player whose balance changed.
     * @return The target player.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Gets the new balance.
     * @return The new balance.
     */
    public double getBalance() {
        return balance;
    }
}
