// Stand-in for the Bukkit API's Event: what PluginManager.callEvent hands to the handlers.
package org.bukkit.event;

public abstract class Event {
}
