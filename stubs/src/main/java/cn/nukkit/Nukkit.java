// Stand-in for the Nukkit server: the start, which loads ./plugins and reads commands from standard input.
package cn.nukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts a server in the working folder: loads and enables every jar in plugins/, then runs each
 * line typed as a command until "stop" or the end of input, and disables the plug-ins.
 */
public class Nukkit {

    /**
     * Runs the server.
     * @param args Not used.
     * @throws Exception When a plug-in cannot be loaded or input cannot be read.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars) {
            server.getPluginManager().loadPlugin(jar);
        }
        server.getPluginManager().enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.runLine(line);
        }
        server.getPluginManager().disablePlugins();
    }
}
