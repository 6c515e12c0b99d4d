// Stand-in only, not in the Bukkit API: what a player and the console share here, a name and the messages they
// were sent, each printed as "[<name>] <message>" and kept for tests to read.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class StandInSender implements CommandSender {

    private final String name;
    private final List<String> messages = new ArrayList<>();

    protected StandInSender(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
