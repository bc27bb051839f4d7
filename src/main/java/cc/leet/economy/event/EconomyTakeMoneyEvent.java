package cc.leet.economy.event;

import cc.leet.economy.Economy;

/**
 * Fired after /takemoney removed money from a player's balance.
 */
public class EconomyTakeMoneyEvent extends EconomyEvent {

    private String target;
    private double amount;

    /**
     * Creates a new instance of EconomyTakeMoneyEvent.
     * @param plugin The plugin instance.
     * @param issuer The entity causing the update.
     * @param target The player whose balance changed.
     * @param amount The amount taken.
     */
    public EconomyTakeMoneyEvent(Economy plugin, String issuer, String target, double amount) {
        super(plugin, issuer);
        this.target = target;
        this.amount = amount;
    }

    /**
     * Gets the player whose balance changed.
     * @return The target player.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Gets the amount taken.
     * @return The amount taken.
     */
    public double getAmount() {
        return amount;
    }
}
