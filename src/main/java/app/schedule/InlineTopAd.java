/*
 * Value object for a top ad marker that carries one take count; equality, hashing and toString
 * (for example "Top(take=2)") depend only on that count.
 */
package app.schedule;


public final class InlineTopAd implements TopAd {

    public final int take;

    public InlineTopAd(int i) {
        this.take = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InlineTopAd)) {
            return false;
        }
        return this.take == ((InlineTopAd) obj).take;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.take);
    }

    @Override
    public final String toString() {
        return "Top(take=" + this.take + ")";
    }
}
