// Stand-in for Minecraft's Component: a chat text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /** The text without its § formatting codes. */
    public String plain() {
        return text.replaceAll("§.", "");
    }
}
