package cc.leet.economy.util;

import cc.leet.economy.Economy;

import cn.nukkit.utils.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps balances in memory, keyed by lower-cased player name, backed by the balance section of
 * money.yml.
 */
public class MoneyHandler {

    private Economy plugin;
    private Config money;
    private File moneyFile;
    private String cSymbol;
    private String cSingle;
    private String cPlural;
    private double startBalance;
    private HashMap<String, Double> players;

    /**
     * Create a new MoneyHandler
     * @param plugin The plugin instance.
     */
    public MoneyHandler(Economy plugin) {
        this.plugin = plugin;
        this.players = new HashMap<>();
        this.moneyFile = new File(plugin.getDataFolder(), "money.yml");
        if (!moneyFile.exists()) {
            // The bundled file is copied only when none exists, so saved balances are not
            // overwritten at start.
            plugin.saveResource("money.yml");
        }
        this.money = new Config(moneyFile, Config.YAML);
        this.cSymbol = (String) plugin.getConfig().getNested("currency.symbol", "$");
        this.cSingle = (String) plugin.getConfig().getNested("currency.single", "Dollar");
        this.cPlural = (String) plugin.getConfig().getNested("currency.plural", "Dollars");
        this.startBalance = ((Number) plugin.getConfig().getNested("currency.start-balance", 100D)).doubleValue();
        load();
    }

    /**
     * Get a player's current balance
     * @param player The player to retrieve the balance of.
     * @return The players balance.
     */
    public double getBalance(String player) {
        player = player.toLowerCase();
        // An unknown name is created with the start balance and written to disk before it is read.
        // When createPlayer refuses a negative start balance, nothing is stored and 0 is returned.
        if (!players.containsKey(player)) {
            createPlayer(player);
        }
        return players.getOrDefault(player, 0D);
    }

    /**
     * Get the entire HashMap of players.
     * @return The players HashMap.
     */
    public HashMap<String, Double> getBalanceAll() {
        return players;
    }

    public String getSymbol() {
        return cSymbol;
    }

    public String getSingular() {
        return cSingle;
    }

    public String getPlural() {
        return cPlural;
    }

    /**
     * Set a players balance
     * @param player The player to modify the balance of.
     * @param balance The new balance.
     * @return true or false.
     */
    public boolean setBalance(String player, double balance) {
        player = player.toLowerCase();
        if (!exists(player)) {
            // A name absent from both memory and file is accepted only if a player with that name
            // is online.
            if (plugin.getServer().getPlayer(player) == null) {
                return false;
            }
            createPlayer(player, balance);
        }
        // Written through to money.yml at once, unlike alterBalance.
        money.setNested("balance." + player, balance);
        money.save();
        players.put(player, balance);
        // Both sides compare as double, so this holds after the put unless balance is NaN.
        return players.get(player) == balance;
    }

    /**
     * Change a players balance by a given amount
     * @param player The player to alter the balance of.
     * @param balance The amount to add, or subtract if negative.
     * @return true or false.
     */
    public boolean alterBalance(String player, double balance) {
        player = player.toLowerCase();
        // A zero change is refused and reported as false.
        if (balance == 0) {
            return false;
        }
        if (!exists(player)) {
            // Unknown names, online or not, get the start balance first. The second check fails
            // when createPlayer refused a negative start balance.
            createPlayer(player);
            if (!exists(player)) {
                return false;
            }
        }
        double b = getBalance(player);
        // Withdrawals may not go below zero: with 30 held, -50 is refused while -30 leaves 0.
        if (balance < 0 && b + balance < 0) {
            return false;
        }
        // Only memory is updated; the change reaches money.yml on the next save(). Both branches
        // equal b + balance.
        players.put(player, balance > 0 ? b + balance : b - Math.abs(balance));
        // False when the amount is too small to change b; as a double, 1e17 + 1 is still 1e17.
        return players.get(player) != b;
    }

    /**
     * Create a player with the default startBalance
     * @param player The player to create.
     */
    public void createPlayer(String player) {
        createPlayer(player, startBalance);
    }

    /**
     * Create a player with a specific balance.
     * @param player The player to create.
     * @param balance The balance of the new player.
     */
    public void createPlayer(String player, double balance) {
        player = player.toLowerCase();
        // Negative balances are logged and nothing is stored, so callers must check exists
        // afterwards.
        if (balance < 0) {
            plugin.getLogger().emergency("Attempted to create player " + player + " with balance " + balance + " which is a negative value.");
            return;
        }
        money.setNested("balance." + player, balance);
        money.save();
        players.put(player, balance);
    }

    /**
     * Save the players HashMap.
     */
    public void save() {
        // Overwrites the whole balance section with the in-memory map.
        money.set("balance", players);
        money.save();
    }

    /**
     * Check whether a player exists or not.
     * @param player The player to check.
     * @return true or false.
     */
    public boolean exists(String player) {
        player = player.toLowerCase();
        if (players.containsKey(player)) {
            return true;
        }
        // Falls back to the file and caches what it finds, so later calls hit the map.
        if (money.getNested("balance." + player) != null) {
            players.put(player, ((Number) money.getNested("balance." + player)).doubleValue());
            return true;
        }
        return false;
    }

    /**
     * Load the players Configuration into our HashMap
     */
    public void load() {
        // Entries are added to the existing map with keys as written in the file; they are not
        // lower-cased here.
        LinkedHashMap<String, Double> all = (LinkedHashMap) money.get("balance");
        for (Map.Entry<?, ?> entry : all.entrySet()) {
            players.put(entry.getKey().toString(), ((Number) entry.getValue()).doubleValue());
        }
    }

    /**
     * Get a LinkedHashMap of the top players and their balances.
     * @param amount The number of players to return.
     * @return LinkedHashMap
     */
    public LinkedHashMap getTop(int amount) {
        // Insertion order is rank order, highest balance first. An amount of zero or less gives an
        // empty map.
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        int i = 0;
        for (Map.Entry<String, Double> entry : sortByValue(players)) {
            if (i < amount) {
                i++;
                map.put(entry.getKey(), entry.getValue());
            } else {
                break;
            }
        }
        return map;
    }

    /**
     * Get a players current rank.
     * @param player The player to get the rank of.
     * @return Int The rank or -1
     */
    public int getRank(String player) {
        player = player.toLowerCase();
        // Only cached players are ranked; any other name gets -1.
        if (!players.containsKey(player)) return -1;
        // Ranks start at 1: with a=50, b=80 and c=20, the rank of a is 2. Equal balances get
        // different ranks in HashMap order.
        int i = 1;
        for (Map.Entry<String, Double> entry : sortByValue(players)) {
            if (entry.getKey().equalsIgnoreCase(player)) {
                break;
            }
            ++i;
        }
        return i;
    }

    /**
     * Sort a map's entries by value, highest first.
     * @param map The map to sort.
     * @param <K> The key type.
     * @param <V> The value type.
     * @return The sorted entries.
     */
    private <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> sortByValue(Map<K, V>  map) {
        // Sorts a copy and leaves the map untouched. Comparing e2 to e1 gives descending order,
        // and the stable sort keeps ties in the map's iteration order.
        List<Map.Entry<K,V>> sortedEntries = new ArrayList<>(map.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<K,V>>() {
            @Override
            public int compare(Map.Entry<K,V> e1, Map.Entry<K,V> e2) {
                return e2.getValue().compareTo(e1.getValue());
            }
        });
        return sortedEntries;
    }
}
