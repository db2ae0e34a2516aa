// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/** The plugin only cancels it; the server keeps the player and the level. */
public class FoodLevelChangeEvent extends Event {
}
