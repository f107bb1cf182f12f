/*
 * Pretty-prints JSON text without parsing it. format splits the input into tokens with readToken,
 * then finds the longest key. It then rebuilds the text with a newline and tab indent after each
 * opening bracket and comma, " : " around colons, and keys padded to a common width. Depth is a
 * counter that only rises and falls with brackets, so unbalanced input gives wrong indentation and
 * never an error. Null or blank input returns "".
 */
package com.bravarex.wallet.utils.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Json格式化
 */
public class JsonFormatUtils {

    public static String format(String json) {
        if (json == null || json.trim().length() == 0) {
            return "";
        }
        List<String> list = new ArrayList<>();
        while (json.length() > 0) {
            String token = readToken(json);
            // The input is cut by exactly what readToken consumed, and every token has at least
            // one character, so the loop always advances. Whitespace stays attached to tokens
            // until trim.
            json = json.substring(token.length());
            list.add(token.trim());
        }
        int maxKeyLength = 0;
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            int bytes = key.getBytes().length;
            // Only tokens directly followed by ":" count as keys. Width is measured in
            // default-charset bytes, quotes included, so a CJK character counts as 3.
            if (bytes > maxKeyLength && i < list.size() - 1 && list.get(i + 1).equals(":")) {
                maxKeyLength = bytes;
            }
        }
        StringBuilder json2 = new StringBuilder();
        String indent = "\t";
        int indentCount = 0;
        for (int i = 0; i < list.size(); i++) {
            String token = list.get(i);
            if (token.equals(",")) {
                json2.append(token);
                appendIndent(json2, indentCount, indent);
            } else if (token.equals(":")) {
                json2.append(" ").append(token).append(" ");
            } else if (token.equals("{") && i < list.size() - 1 && list.get(i + 1).equals("}")) {
                json2.append("{ }");
                i++;
            } else if (token.equals("{")) {
                indentCount++;
                json2.append(token);
                appendIndent(json2, indentCount, indent);
            } else if (token.equals("}")) {
                indentCount--;
                appendIndent(json2, indentCount, indent);
                json2.append(token);
            } else if (token.equals("[") && i < list.size() - 1 && list.get(i + 1).equals("]")) {
                json2.append("[ ]");
                i++;
            } else if (token.equals("[")) {
                indentCount++;
                json2.append(token);
                appendIndent(json2, indentCount, indent);
            } else if (token.equals("]")) {
                indentCount--;
                appendIndent(json2, indentCount, indent);
                json2.append(token);
            } else {
                json2.append(token);
                if (i < list.size() - 1 && list.get(i + 1).equals(":")) {
                    // Keys are padded to the widest key's byte length. With keys "id" and "name",
                    // quotes included, "id" is 4 bytes and "name" is 6, so "id" gets 2 spaces
                    // before its colon.
                    int space = maxKeyLength - token.getBytes().length;
                    if (space > 0) {
                        for (int j = 0; j < space; j++) {
                            json2.append(" ");
                        }
                    }
                }
            }
        }
        return json2.toString();
    }

    private static String readToken(String sb) {
        StringBuilder token = new StringBuilder();
        boolean isInQuotes = false;
        while (sb.length() > 0) {
            String ch = sb.substring(0, 1);
            sb = sb.substring(1);
            // Outside quotes, a structural character ends the token. If text came before it, the
            // character is left out, so format's cut leaves it to be read next as a token of its
            // own.
            if (!isInQuotes && (ch.equals(":") || ch.equals("{")
                    || ch.equals("}") || ch.equals("[")
                    || ch.equals("]") || ch.equals(","))) {
                if (token.toString().trim().length() == 0) {
                    token.append(ch);
                }
                break;
            } else if (ch.equals("\\")) {
                token.append(ch);
                token.append(sb.substring(0, 1));
                sb = sb.substring(1);
            } else if (ch.equals("\"")) {
                token.append(ch);
                if (isInQuotes) {
                    break;
                }
                isInQuotes = true;
            } else {
                token.append(ch);
            }
        }
        return token.toString();
    }

    /**
     * Starts a new line and adds one tab per level. A count of zero or below adds no tabs.
     */
    private static void appendIndent(StringBuilder json, int count, String indent) {
        json.append("\n");
        for (int j = 0; j < count; j++) {
            json.append(indent);
        }
    }
}
