package cc.leet.economy.event;

import cc.leet.economy.Economy;

/**
 * Fired after /pay moved money from the issuer to a target.
 */
public class EconomyAlterMoneyEvent extends EconomyEvent {

    private String target;
    private double amount;
    private boolean added;

    /**
     * Creates a new instance of EconomyAlterMoneyEvent.
     * @param plugin The plugin instance.
     * @param issuer The entity causing the update.
     * @param target The player whose balance changed.
     * @param amount The amount moved.
     * @param added Whether the amount was added to the target.
     */
    public EconomyAlterMoneyEvent(Economy plugin, String issuer, String target, double amount, boolean added) {
        super(plugin, issuer);
        this.target = target;
        this.amount = amount;
        this.added = added;
    }

    /**
     * Gets the player whose balance changed.
     * @return The target player.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Gets the amount moved.
     * @return The amount moved.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Gets whether the amount was added to the target.
     * @return true when added.
     */
    public boolean isAdded() {
        return added;
    }
}
