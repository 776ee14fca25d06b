package app.events;

/**
 * The name is always draft_pick. Equality and hash depend on pick alone, so SelroTro2(3) equals
 * any other SelroTro2(3).
 */
public final class SelroTro2 extends Destination {
    public final int pick;

    public SelroTro2(
            int pick) {
        super("draft_pick");
        this.pick = pick;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelroTro2)) {
            return false;
        }
        SelroTro2 otherSelroTro = (SelroTro2) other;
        return pick == otherSelroTro.pick;
    }

    public int hashCode() {
        return Integer.hashCode(pick);
    }

    public String toString() {
        return "SelroTro(pick=" + pick + ")";
    }
}
