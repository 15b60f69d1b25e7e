// Stand-in for the host: a chat message event (RuneLite's ChatMessage).
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;

public record ChatMessage(ChatMessageType type, String message)
{
	public ChatMessageType getType()
	{
		return type;
	}

	public String getMessage()
	{
		return message;
	}
}
