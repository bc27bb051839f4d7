// Stand-in for the Nukkit server: the base class of a plug-in's main class.
package cn.nukkit.plugin;

import cn.nukkit.Server;
import cn.nukkit.utils.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Gives a plug-in its server, data folder plugins/&lt;name&gt;/, logger and config.yml.
 */
public abstract class PluginBase implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private PluginLogger logger;
    private Config config;

    void init(Server server, String name) {
        this.server = server;
        this.name = name;
        this.dataFolder = new File(new File(server.getDataPath(), "plugins"), name);
        this.logger = new PluginLogger(this);
    }

    public String getName() {
        return this.name;
    }

    public Server getServer() {
        return this.server;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public PluginLogger getLogger() {
        return this.logger;
    }

    /**
     * @return config.yml of the data folder, read at the first call or the last reloadConfig.
     */
    public Config getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    /**
     * Reads config.yml of the data folder again.
     */
    public void reloadConfig() {
        this.config = new Config(new File(this.dataFolder, "config.yml"), Config.YAML);
    }

    /**
     * Writes the jar's config.yml into the data folder unless one is there.
     */
    public void saveDefaultConfig() {
        this.saveResource("config.yml");
    }

    /**
     * Copies a resource of the plug-in's jar into the data folder unless the file is there.
     * @param filename The resource's name.
     * @return true when the file was written.
     */
    public boolean saveResource(String filename) {
        File target = new File(this.dataFolder, filename);
        if (target.exists()) {
            return false;
        }
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(filename)) {
            if (in == null) {
                return false;
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath());
            return true;
        } catch (IOException e) {
            this.logger.critical("Could not save " + filename + ": " + e);
            return false;
        }
    }
}
