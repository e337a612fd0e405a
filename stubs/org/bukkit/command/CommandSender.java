// Stand-in for Paper's CommandSender: an Adventure Audience that also takes plain text.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);
}
