/*
 * Enables the plug-in by building the logger, config.yml, lang.yml, the handle and the notifier,
 * then connecting block breaks and the veinguard command to them. The listener and the command
 * keep only this plugin and reach the shared parts through the getters, so they use whatever
 * instances onEnable stored.
 */
package com.renlarel.veinguard;

import com.renlarel.veinguard.command.VeinGuardCommand;
import com.renlarel.veinguard.handle.Notifier;
import com.renlarel.veinguard.handle.VeinGuardHandle;
import com.renlarel.veinguard.listener.BlockBreakListener;
import com.renlarel.veinguard.util.ConfigFile;
import com.renlarel.veinguard.util.Lang;
import com.renlarel.veinguard.util.logger.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of VeinGuard: creates its parts and registers the block-break listener and the command.
 */
public class VeinGuard extends JavaPlugin {

    // Private fields
    private Logger log;
    /**
     * Set only in onEnable, so each is null until the server enables the plug-in.
     */
    private ConfigFile configFile;
    private Lang lang;
    private VeinGuardHandle veinGuard;
    private Notifier notifier;

    @Override
    public void onEnable() {
        // The logger and config come before the handle, whose constructor reads them
        log = new Logger(this);
        configFile = new ConfigFile(this, "config.yml");
        lang = new Lang(this);
        veinGuard = new VeinGuardHandle(this);
        notifier = new Notifier(this);

        Bukkit.getPluginManager().registerEvents(new BlockBreakListener(this), this);
        // getCommand looks up the veinguard entry declared in plugin.yml; if that entry is missing
        // it gives null and enabling fails here.
        getCommand("veinguard").setExecutor(new VeinGuardCommand(this));
    }

    public Logger getLog() {
        return log;
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public Lang getLang() {
        return lang;
    }

    public VeinGuardHandle getVeinGuard() {
        return veinGuard;
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
