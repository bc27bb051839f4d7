package cc.leet.economy.util;

import cc.leet.economy.Economy;

import cn.nukkit.utils.TextFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads message templates from the plugin config, falling back to built-in defaults, and renders
 * them with colour tags and positional values.
 */
public class Messages {

    /**
     * Shared by every instance and keyed by TextFormat field name; each call to findColors
     * replaces it.
     */
    private static HashMap<String, String> colors;

    private String no_permission;
    private String balance_own;
    private String balance_other;
    private String balance_too_low;
    private String balance_sent;
    private String balance_received;
    private String balance_reduced;
    private String balance_given;
    private String balance_set;
    private String balance_changed;
    private String balance_took;
    private String balance_rank;
    private String balance_top;
    private String amount_missing;
    private String amount_invalid;
    private String amount_too_high;
    private String player_missing;
    private String player_not_exists;

    /**
     * Create a new instance of Messages
     * @param plugin The plugin instance.
     */
    public Messages(Economy plugin) {
        // Colours must be loaded before any message is parsed. The map is static, so this also
        // refreshes it for existing instances.
        findColors();
        // A missing key yields the default shown. A value that is not a string fails this cast.
        this.no_permission = (String) plugin.getConfig().getNested("messages.no-permission", "%red%You don''t have permission to do that.");
        this.balance_own = (String) plugin.getConfig().getNested("messages.balance.own", "%yellow%Your balance is %green%{0} %yellow%{1}");
        this.balance_other = (String) plugin.getConfig().getNested("messages.balance.other", "%yellow%{0}s balance is %green%{1} %yellow%{2}");
        this.balance_too_low = (String) plugin.getConfig().getNested("messages.balance.too-low", "%red%You do not have enough money.");
        this.balance_sent = (String) plugin.getConfig().getNested("messages.balance.sent", "%yellow%You sent %green%{0} %yellow%{1} to %green%{2}");
        this.balance_received = (String) plugin.getConfig().getNested("messages.balance.received", "%green%{0} %yellow%sent you %green%{1} %yellow%{2}");
        this.balance_reduced = (String) plugin.getConfig().getNested("messages.balance.reduced", "%yellow%{0} took %green%{1} %yellow%{2} from you");
        this.balance_took = (String) plugin.getConfig().getNested("messages.balance.took", "%yellow%You took %green%{0} %yellow%{1} from %green%{2}");
        this.balance_given = (String) plugin.getConfig().getNested("messages.balance.given", "%green%{0} %yellow%{1} was given to %green%{2}");
        this.balance_set = (String) plugin.getConfig().getNested("messages.balance.set", "%green%{0}%yellow%''s balance has been set to %green%{1} %yellow%{2}");
        this.balance_changed = (String) plugin.getConfig().getNested("messages.balance.changed", "%yellow%Your balance has been set to %green%{0} %yellow%{1} by %green%{2}");
        this.balance_rank = (String) plugin.getConfig().getNested("messages.balance.rank", "%yellow%Your rank is %green%{0}");
        this.balance_top = (String) plugin.getConfig().getNested("messages.balance.top", "%yellow%{0}. {1} - %green%{2} %yellow%{3}");
        this.amount_missing = (String) plugin.getConfig().getNested("messages.amount-missing", "%red%You need to specify an amount.");
        this.amount_invalid = (String) plugin.getConfig().getNested("messages.amount-invalid", "%red%The specified amount is invalid!");
        this.amount_too_high = (String) plugin.getConfig().getNested("messages.amount-too-high", "%yellow%The amount was higher than the target''s balance.");
        this.player_missing = (String) plugin.getConfig().getNested("messages.player.missing", "%red%You need to specify a player.");
        this.player_not_exists = (String) plugin.getConfig().getNested("messages.player.not-exists", "%red%The specified player does not exist.");
    }

    /**
     * Find every Color available in TextFormat
     */
    public static void findColors() {
        // Starts from an empty map each time, so repeated calls do not accumulate entries.
        colors = new HashMap<>();
        Field[] declaredFields = TextFormat.class.getDeclaredFields();
        for (Field field : declaredFields) {
            // Only static fields are read, and for those the argument passed to get is ignored.
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    // ESCAPE is not offered as a colour tag.
                    if (!field.getName().equalsIgnoreCase("ESCAPE")) {
                        colors.put(field.getName(), (String) TextFormat.class.getDeclaredField(field.getName()).get(String.class));
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // A failed lookup skips only that field; the remaining fields are still read.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Apply values to the message with color preset.
     *
     * @param message The message to use.
     * @param params  The parameters to parse in the Message.
     * @return The parsed message.
     */
    private String parse(String message, Object... params) {
        // Colours are substituted before formatting, so tags inside the values (a player name, for
        // example) stay literal. MessageFormat numbers values from {0} and formats doubles by the
        // default locale, so 1234.5 may appear as 1,234.5. It treats a single quote as the start
        // of quoted text.
        return MessageFormat.format(parseColors(message), params);
    }

    /**
     * Parse all available colors in the message
     *
     * @param msg The message to parse.
     * @return The message but colored.
     */
    private String parseColors(String msg) {
        String message = msg;
        // Replacement order follows the HashMap and is unspecified. Tags with no matching colour
        // are left as typed.
        for (Map.Entry<String, String> color : colors.entrySet()) {
            // A tag is the lower-cased field name between percent signs, so field RED becomes
            // %red%.
            String colorKey = "%" + color.getKey().toLowerCase() + "%";
            if (message.contains(colorKey)) {
                message = message.replaceAll(colorKey, color.getValue());
            }
        }
        return message;
    }

    /**
     * Get noPermission message from config
     * @return Message
     */
    public String noPermission() {
        return parse(no_permission);
    }

    /**
     * Get balance_own message from config
     * @param balance The player's balance.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceOwn(double balance, String currency) {
        // The argument order fixes the placeholders: {0} is the balance and {1} the currency. A
        // custom template must use the same numbering.
        return parse(balance_own, balance, currency);
    }

    /**
     * Get balance_other message from config
     * @param player The player to display the balance of.
     * @param balance The target's balance.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceOther(String player, double balance, String currency) {
        // {0} is the player, {1} the balance and {2} the currency.
        return parse(balance_other, player, balance, currency);
    }

    /**
     * Get balance_too_low message from config
     * @return Message
     */
    public String balanceTooLow() {
        return parse(balance_too_low);
    }

    /**
     * Get balance_sent message from config
     * @param amount The amount to send.
     * @param currency The currency symbol.
     * @param player The player receiving the money.
     * @return Message
     */
    public String balanceSent(double amount, String currency, String player) {
        // {0} is the amount, {1} the currency and {2} the receiver.
        return parse(balance_sent, amount, currency, player);
    }

    /**
     * Get balance_received message from config
     * @param sender The sender of the money.
     * @param amount The amount sent.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceReceived(String sender, double amount, String currency) {
        return parse(balance_received, sender, amount, currency);
    }

    /**
     * Get balance_reduced message from config.
     * @param player The player who removed the money.
     * @param amount The amount removed.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceReduced(String player, double amount, String currency) {
        return parse(balance_reduced, player, amount, currency);
    }

    /**
     * Get balance_took message from config.
     * @param amount The amount taken.
     * @param currency The currency symbol
     * @param player The player who the money was taken from.
     * @return Message
     */
    public String balanceTook(double amount, String currency, String player) {
        return parse(balance_took, amount, currency, player);
    }

    /**
     * Get balance_given message from config.
     * @param amount The amount given.
     * @param currency The currency symbol.
     * @param receiver The player who was given the money.
     * @return Message
     */
    public String balanceGiven(double amount, String currency, String receiver) {
        return parse(balance_given, amount, currency, receiver);
    }

    /**
     * Get balance_set message from config.
     * @param player The player who has their balance set.
     * @param balance The new balance.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceSet(String player, double balance, String currency) {
        return parse(balance_set, player, balance, currency);
    }

    /**
     * Get balance_changed message from Config.
     * @param balance The new balance.
     * @param currency The currency symbol.
     * @param sender The player who changed the balance.
     * @return Message
     */
    public String balanceChanged(double balance, String currency, String sender) {
        return parse(balance_changed, balance, currency, sender);
    }

    /**
     * Get balance_rank message from Config.
     * @param rank The player's current rank.
     * @return Message
     */
    public String balanceRank(int rank) {
        // The rank is an int, so with the default locale 1200 is shown as 1,200.
        return parse(balance_rank, rank);
    }

    /**
     * Get balance_top message from Config.
     * @param rank The rank of the player.
     * @param player The player who is being display.
     * @param balance The balance of the player.
     * @param currency The currency symbol.
     * @return Message
     */
    public String balanceTop(int rank, String player, double balance, String currency) {
        // {0} is the rank, {1} the name, {2} the balance and {3} the currency.
        return parse(balance_top, rank, player, balance, currency);
    }

    /**
     * Get amount_missing message from Config.
     * @return Message
     */
    public String amountMissing() {
        return parse(amount_missing);
    }

    /**
     * Get amount_invalid message from Config.
     * @return Message
     */
    public String amountInvalid() {
        return parse(amount_invalid);
    }

    /**
     * Get amount_too_high message from config.
     * @return Message
     */
    public String amountTooHigh() {
        return parse(amount_too_high);
    }

    /**
     * Get player_missing message from config.
     * @return Message
     */
    public String playerMissing() {
        return parse(player_missing);
    }

    /**
     * Get player_not_exists message from config.
     * @return Message
     */
    public String playerNotExists() {
        return parse(player_not_exists);
    }
}
