/*
 * Names a token by its text and leaf flag; for kind 0, toString prefixes the text, as in
 * "Markdown:TEXT".
 */
package markdown.token;

public class TokenType {
    public final int kind;
    public final String text;
    public final boolean leaf;

    public TokenType(String str) {
        this.kind = 0;
        this.text = str;
        this.leaf = false;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Markdown:" + this.text;
            default:
                return super.toString();
        }
    }

    public TokenType(String str, boolean leaf) {
        this.kind = 0;
        this.text = str;
        this.leaf = leaf;
    }

    /**
     * Only this constructor sets kind 1, whose toString falls back to Object's form.
     */
    public TokenType(boolean leaf, String str) {
        this.kind = 1;
        this.leaf = leaf;
        this.text = str;
    }
}
