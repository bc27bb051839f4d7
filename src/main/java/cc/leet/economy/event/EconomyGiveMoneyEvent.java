package cc.leet.economy.event;

import cc.leet.economy.Economy;

/**
 * Fired after /givemoney added money to a player's balance.
 */
public class EconomyGiveMoneyEvent extends EconomyEvent {

    private String target;
    private double amount;

    /**
     * Creates a new instance of EconomyGiveMoneyEvent.
     * @param plugin The plugin instance.
     * @param issuer The entity causing the update.
     * @param target The player whose balance changed.
     * @param amount The amount given.
     */
    public EconomyGiveMoneyEvent(Economy plugin, String issuer, String target, double amount) {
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
     * Gets the amount given.
     * @return The amount given.
     */
    public double getAmount() {
        return amount;
    }
}
