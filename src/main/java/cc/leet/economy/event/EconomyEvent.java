package cc.leet.economy.event;

import cc.leet.economy.Economy;

import cn.nukkit.event.Cancellable;
import cn.nukkit.event.plugin.PluginEvent;

/**
 * Cancellable plugin event that carries the name of whoever caused the balance change; the issuer
 * is stored exactly as given.
 */
public class EconomyEvent extends PluginEvent implements Cancellable {

    private String issuer;

    /**
     * Creates a new instance of EconomyEvent.
     * @param plugin The plugin instance.
     * @param issuer The entity causing the update.
     */
    public EconomyEvent(Economy plugin, String issuer) {
        super(plugin);
        this.issuer = issuer;
    }

    /**
     * Gets the issuer of this Economy task.
     * @return The entity causing the update.
     */
    public String getIssuer() {
        return issuer;
    }
}
