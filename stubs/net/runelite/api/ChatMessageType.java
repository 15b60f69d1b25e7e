// Stand-in for the host: kinds of chat message (RuneLite's ChatMessageType).
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	PUBLICCHAT
}
