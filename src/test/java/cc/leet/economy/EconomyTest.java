/*
 * Starts a fresh server in a temporary folder for each test and drives the plug-in only through
 * typed lines, comparing the printed text, with colour codes stripped, against exact strings. A
 * line beginning with "@Name" runs as that player and brings them online, so most tests first type
 * "@Bob balance" to create Bob at the start balance of 100. Balances are then read back through
 * the plug-in's API, and one test installs a listener to check which events the money commands
 * fire.
 */
package cc.leet.economy;

import cc.leet.economy.event.EconomyAlterMoneyEvent;
import cc.leet.economy.event.EconomyEvent;
import cc.leet.economy.event.EconomyGiveMoneyEvent;
import cc.leet.economy.event.EconomySetMoneyEvent;
import cc.leet.economy.event.EconomyTakeMoneyEvent;
import cc.leet.economy.util.MoneyHandler;

import cn.nukkit.event.EventHandler;
import cn.nukkit.event.Listener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One test for each feature of the plug-in, each typed at a started server as its users would.
 */
public class EconomyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the saved balance file from the plug-in's data folder under the temporary server root.
     */
    private String moneyFile() throws Exception {
        return new String(Files.readAllBytes(new File(this.folder.getRoot(), "plugins/Economy/money.yml").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesFilesAndStopSavesBalancesForTheNextStart() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        assertTrue(new File(this.folder.getRoot(), "plugins/Economy/config.yml").isFile());
        // Bob exists in the balance file only after this first command; giving 25 then makes 125.
        server.run("@Bob balance");
        server.run("givemoney Bob 25");
        server.stop();
        // Saved names are lower-cased ("bob"), and amounts are written as doubles, so 125 shows as
        // 125.0.
        assertTrue(this.moneyFile().contains("bob: 125.0"));
        assertEquals("Bob> Your balance is 125 Dollars", new TestServer(this.folder.getRoot()).run("@Bob balance"));
        // Overwrites the saved file by hand with an integer to check that a new start reads
        // balances from disk.
        Files.write(new File(this.folder.getRoot(), "plugins/Economy/money.yml").toPath(), "balance:\n  bob: 7\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("Bob> Your balance is 7 Dollars", new TestServer(this.folder.getRoot()).run("@Bob balance"));
    }

    @Test
    public void balanceShowsOwnAndOtherAndRefusesUnknownOffline() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        assertEquals("Bob> Your balance is 100 Dollars", server.run("@Bob bal"));
        // The expected text has no apostrophe in "Bobs", and any change to that message template
        // breaks this line.
        assertEquals("Bobs balance is 100 Dollars", server.run("money Bob"));
        // "Nobody" never came online and has no account, so the lookup is refused.
        assertEquals("The specified player does not exist.", server.run("balance Nobody"));
    }

    @Test
    public void payMovesMoneyAndTellsTheTargetButRefusesSelfAndTooMuch() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        server.run("@Alice balance");
        // Alice starts at 100, and one pay line prints both the sender's confirmation and the
        // target's notice.
        assertEquals("Bob> You sent 30 Dollars to Alice\nAlice> Bob sent you 30 Dollars", server.run("@Bob pay Alice 30"));
        // The self-payment check ignores case, since "bob" matches the sender Bob.
        assertEquals("Bob> You can't pay yourself.", server.run("@Bob pay bob 5"));
        // Bob holds 70 after paying 30, so 71 is one more than he has.
        assertEquals("Bob> You do not have enough money.", server.run("@Bob pay Alice 71"));
        MoneyHandler api = Economy.getPlugin().getAPI();
        assertEquals(70, api.getBalance("Bob"), 0);
        assertEquals(130, api.getBalance("Alice"), 0);
        server.run("setmoney Alice 100000000000000000");
        // When the credit to Alice is refused, the test expects the debit from Bob to be undone
        // too, so his balance stays at 70.
        assertEquals("Bob> Failed to alter Alice balance. Please report this!", server.run("@Bob pay Alice 1"));
        assertEquals(70, api.getBalance("Bob"), 0);
    }

    @Test
    public void giveMoneyAddsAndNeedsThePermission() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        server.run("@Bob balance");
        assertEquals("25 Dollars was given to Bob", server.run("givemoney Bob 25"));
        // Bob is a player, and players hold only permissions that a plug-in declares with
        // "default: true", so givemoney is refused; the balance check below confirms that nothing
        // was added.
        assertTrue(server.run("@Bob givemoney Bob 25").endsWith("permission to do that."));
        assertEquals(125, Economy.getPlugin().getAPI().getBalance("Bob"), 0);
    }

    @Test
    public void takeMoneyRemovesButNotMoreThanHeld() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        server.run("@Bob balance");
        // Bob is online, so the console's takemoney also notifies him, with the console named
        // CONSOLE.
        assertEquals("You took 30 Dollars from Bob\nBob> CONSOLE took 30 Dollars from you", server.run("takemoney Bob 30"));
        assertTrue(server.run("takemoney Bob 71").startsWith("The amount was higher than the target"));
        assertEquals(70, Economy.getPlugin().getAPI().getBalance("Bob"), 0);
    }

    @Test
    public void setMoneyReplacesAndConfirmsTheNewBalance() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        server.run("@Bob balance");
        assertEquals("Bob's balance has been set to 50 Dollars\nBob> Your balance has been set to 50 Dollars by CONSOLE", server.run("setmoney Bob 50"));
        assertEquals(50, Economy.getPlugin().getAPI().getBalance("Bob"), 0);
    }

    @Test
    public void topMoneyShowsRankThenRichestFirst() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        MoneyHandler api = Economy.getPlugin().getAPI();
        // Created without an amount, CONSOLE gets the start balance of 100 and ranks 4th, between
        // cal at 200 and dan at 50.
        api.createPlayer("CONSOLE");
        String[] names = { "Dan", "Ann", "Eve", "Cal", "Ben", "Fay" };
        double[] balances = { 50, 500, 20, 200, 300, 40 };
        for (int i = 0; i < names.length; i++) {
            api.createPlayer(names[i], balances[i]);
        }
        // Names come back lower-cased and sorted by balance, highest first, and the list is cut to
        // the five requested.
        assertEquals("Your rank is 4\n1. ann - 500 Dollars\n2. ben - 300 Dollars\n3. cal - 200 Dollars\n4. console - 100 Dollars\n5. dan - 50 Dollars",
                server.run("topmoney 5"));
        assertEquals("Only a whole number between 3-50 is supported.", server.run("topmoney abc"));
    }

    @Test
    public void configSetsCurrencyAndMessageTemplates() throws Exception {
        File data = new File(this.folder.getRoot(), "plugins/Economy");
        data.mkdirs();
        // Sets a start balance of 5, singular and plural currency names, and a balance template
        // whose "%red%" placeholder becomes a colour code.
        Files.write(new File(data, "config.yml").toPath(), ("version: 1\ncurrency:\n  single: Coin\n  plural: Coins\n  start-balance: 5\n"
                + "messages:\n  balance:\n    own: \"%red%You hold {0} {1}\"\n").getBytes(StandardCharsets.UTF_8));
        TestServer server = new TestServer(this.folder.getRoot());
        // Uses raw because run would strip the colour code that this line checks.
        assertEquals("Bob> \u00a7cYou hold 5 Coins", server.raw("@Bob balance"));
        // An amount of 1 uses the singular currency name.
        assertEquals("1 Coin was given to Bob", server.run("givemoney Bob 1"));
    }

    @Test
    public void apiReadsAndChangesBalances() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        MoneyHandler api = Economy.getPlugin().getAPI();
        api.createPlayer("Zed");
        assertTrue(api.setBalance("Zed", 40));
        // Looks the name up in lower case and then in upper case: 40 + 2.5 = 42.5.
        assertTrue(api.alterBalance("zed", 2.5));
        assertEquals(42.5, api.getBalance("ZED"), 0);
        // Whole amounts print without decimals (100), but fractions keep them.
        assertEquals("Zeds balance is 42.5 Dollars", server.run("balance Zed"));
    }

    /** Records what another plug-in's listener would receive. */
    public static class Recorder implements Listener {
        final List<EconomyEvent> events = new ArrayList<>();

        /**
         * Taking the base EconomyEvent lets this one method receive each subclass, because
         * callEvent matches on the parameter type.
         */
        @EventHandler
        public void onEconomy(EconomyEvent event) {
            this.events.add(event);
        }
    }

    @Test
    public void eachMoneyCommandFiresItsEvent() throws Exception {
        TestServer server = new TestServer(this.folder.getRoot());
        Recorder recorder = new Recorder();
        server.server.getPluginManager().registerEvents(recorder, Economy.getPlugin());
        server.run("@Bob balance");
        // A zero amount is refused and fires nothing, so only four events are recorded; "@Bob
        // balance" fires none either.
        server.run("givemoney Bob 0");
        server.run("givemoney Bob 25");
        server.run("takemoney Bob 5");
        server.run("setmoney Bob 50");
        server.run("@Bob pay CONSOLE 10");
        assertEquals(4, recorder.events.size());
        EconomyGiveMoneyEvent give = (EconomyGiveMoneyEvent) recorder.events.get(0);
        assertEquals("CONSOLE Bob 25.0", give.getIssuer() + " " + give.getTarget() + " " + give.getAmount());
        EconomyTakeMoneyEvent take = (EconomyTakeMoneyEvent) recorder.events.get(1);
        assertEquals("CONSOLE Bob 5.0", take.getIssuer() + " " + take.getTarget() + " " + take.getAmount());
        EconomySetMoneyEvent set = (EconomySetMoneyEvent) recorder.events.get(2);
        assertEquals("CONSOLE Bob 50.0", set.getIssuer() + " " + set.getTarget() + " " + set.getBalance());
        EconomyAlterMoneyEvent pay = (EconomyAlterMoneyEvent) recorder.events.get(3);
        // Pay reports the payer as the issuer and the payee as the target, with added set to true.
        assertEquals("Bob CONSOLE 10.0 true", pay.getIssuer() + " " + pay.getTarget() + " " + pay.getAmount() + " " + pay.isAdded());
    }
}
