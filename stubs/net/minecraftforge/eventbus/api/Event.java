// Stand-in for Forge's base event, built on net.neoforged:bus's Event.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
}
