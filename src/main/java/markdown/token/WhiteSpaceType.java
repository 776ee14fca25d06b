/*
 * A token type whose toString returns "WHITE_SPACE" without the "Markdown:" prefix.
 */
package markdown.token;

public final class WhiteSpaceType extends TokenType {
    public WhiteSpaceType(String str, boolean leaf) {
        super(str, leaf);
    }

    @Override
    public final String toString() {
        return "WHITE_SPACE";
    }
}
