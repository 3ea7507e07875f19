/*
 * Stand-in for the runtime of the string obfuscator the published build went through.
 * The source keeps its literals in plain text, so decode returns its argument unchanged.
 */
package obfuse;

public class NPStringFog {
    public static String decode(String str) {
        return str;
    }
}
