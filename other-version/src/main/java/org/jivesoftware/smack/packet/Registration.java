// 替身: asmack 的 Registration (XEP-0077 注册), 比 Smack 3.2.1 多 setUsername/setPassword/addAttribute
package org.jivesoftware.smack.packet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XEP-0077 register query. Children come out in the order their keys were first added; putting an
 * existing key again replaces the value but keeps its position.
 */
public class Registration extends IQ {
    private String instructions;
    /**
     * LinkedHashMap keeps insertion order, so username is written before password if set in that
     * order.
     */
    private Map<String, String> attributes = new LinkedHashMap<String, String>();

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Replaces the map outright; later setUsername/addAttribute calls write into the map passed
     * here.
     */
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setUsername(String username) {
        attributes.put("username", username);
    }

    public void setPassword(String password) {
        attributes.put("password", password);
    }

    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /**
     * Each map key becomes an element name and each value its text, e.g. username=a&b gives
     * <username>a&amp;b</username>.
     */
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder("<query xmlns=\"jabber:iq:register\">");
        if (instructions != null) buf.append("<instructions>").append(instructions).append("</instructions>");
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            buf.append('<').append(entry.getKey()).append('>').append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        buf.append(getExtensionsXML()).append("</query>");
        return buf.toString();
    }

    /**
     * Escapes the five XML special characters; e.g. "<1>" becomes "&lt;1&gt;". Returns null for
     * null.
     */
    private static String escape(String value) {
        if (value == null) return null;
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
