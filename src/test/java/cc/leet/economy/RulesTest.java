/*
 * Checks the balance rules of the money API, the number test for typed amounts, and how the four
 * money commands refuse missing or bad arguments. Each test gets a new server in its own temporary
 * folder, so no balances carry over.
 */
package cc.leet.economy;

import cc.leet.economy.util.MoneyHandler;
import cc.leet.economy.util.ToolBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Arrays;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the commands rest on.
 */
public class RulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestServer server;
    private MoneyHandler api;

    /**
     * Runs before each test, after JUnit has created a new temporary folder, so each test starts
     * with no accounts.
     */
    @Before
    public void start() throws Exception {
        this.server = new TestServer(this.folder.getRoot());
        this.api = Economy.getPlugin().getAPI();
    }

    @Test
    public void alterBalanceRefusesZeroAndOverdraftButAllowsExactlyZero() {
        this.api.createPlayer("Bob", 30);
        // A change of zero is refused, and so is one that would take the balance below zero.
        assertFalse(this.api.alterBalance("Bob", 0));
        assertFalse(this.api.alterBalance("Bob", -50));
        assertEquals(30, this.api.getBalance("Bob"), 0);
        // Taking exactly the whole 30 is allowed and leaves 0.
        assertTrue(this.api.alterBalance("Bob", -30));
        assertEquals(0, this.api.getBalance("Bob"), 0);
    }

    @Test
    public void createPlayerWithNegativeBalanceStoresNothing() {
        // A negative starting balance is refused, and no account is created.
        this.api.createPlayer("Neg", -5);
        assertFalse(this.api.exists("Neg"));
    }

    @Test
    public void topAndRankOrderByBalanceHighestFirst() {
        this.api.createPlayer("a", 50);
        this.api.createPlayer("b", 80);
        this.api.createPlayer("c", 20);
        // getTop(2) keeps the two highest, b at 80 then a at 50, and leaves out c.
        assertEquals(Arrays.asList("b", "a"), new ArrayList<Object>(this.api.getTop(2).keySet()));
        // The rank lookup ignores case, and an unknown name gives -1.
        assertEquals(2, this.api.getRank("A"));
        assertEquals(-1, this.api.getRank("nobody"));
    }

    @Test
    public void isNumberAcceptsOnlyWholeNumbersThatFitAnInt() {
        assertTrue(ToolBox.isNumber("12"));
        assertTrue(ToolBox.isNumber("-4"));
        assertFalse(ToolBox.isNumber("abc"));
        assertFalse(ToolBox.isNumber("2.5"));
        assertFalse(ToolBox.isNumber(""));
        // 99999999999 is larger than the int maximum 2147483647, so parseInt rejects it.
        assertFalse(ToolBox.isNumber("99999999999"));
    }

    @Test
    public void missingArgumentsAreNamed() {
        for (String command : new String[] { "pay", "givemoney", "takemoney", "setmoney" }) {
            // With no arguments, the missing amount is reported before the missing player.
            assertEquals(command, "You need to specify an amount.\nYou need to specify a player.", this.server.run(command));
            assertEquals(command, "You need to specify an amount.", this.server.run(command + " Bob"));
        }
    }

    @Test
    public void nonNumberAndNonPositiveAmountsAreRefused() {
        // Brings Bob online at the start balance of 100 so that each command has a real target.
        this.server.run("@Bob balance");
        for (String command : new String[] { "pay", "givemoney", "takemoney", "setmoney" }) {
            for (String amount : new String[] { "abc", "0", "-5", "NaN" }) {
                assertEquals(command + " " + amount, "The specified amount is invalid!", this.server.run(command + " Bob " + amount));
            }
        }
        // None of the sixteen refused attempts changed Bob's balance.
        assertEquals(100, this.api.getBalance("Bob"), 0);
    }
}
